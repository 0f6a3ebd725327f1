/*
 * JUnit 4 tests that run each operation of the shared client against the local server
 * StandInClient starts, mostly as round trips. The pairs are sign and verify, encrypt and decrypt,
 * envelop and open, and time-stamp with verify and parse. Most operations run twice, once on byte
 * arrays and once on files under target/test-files, with file results read back through FileTools.
 * Expected certificates are fetched with SOF_GetServerCertificate and compared with what each
 * answer carries; usage 1 is the signing certificate and 2 the encryption one. One test changes
 * algorithm settings that stay in the shared client and restores them in finally; another reads
 * the hourly log file.
 */
package cn.org.hx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.org.hx.client.PropConfig;
import cn.org.hx.constants.SignType;
import cn.org.hx.constants.TSType;
import cn.org.hx.exception.MSException;
import cn.org.hx.response.EnvelopResponseSet;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.ParseSignatureResponseSet;
import cn.org.hx.response.ParseTSAResponseSet;
import cn.org.hx.response.SignEnvelopResponseSet;
import cn.org.hx.response.SignResponseSet;
import cn.org.hx.response.TSAVerifyResponseSet;
import cn.org.hx.utils.Base64;
import cn.org.hx.utils.DateUtils;
import cn.org.hx.utils.FileTools;
import cn.org.hx.utils.SecurityUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Each operation of SOF_SecurityEngineDeal, through the factory's client and the stand-in. */
public class SecurityEngineDealTest {
	private static SOF_SecurityEngineDeal client;
	/**
	 * Mixed Chinese and ASCII, so multi-byte UTF-8 content goes through every round trip.
	 */
	private final byte[] data = "签名验签 sign and verify".getBytes(StandardCharsets.UTF_8);

	@BeforeClass
	public static void connect() throws Exception {
		client = StandInClient.get();
	}

	/**
	 * Decodes the Base64 text that certificate fields such as the DN carry.
	 */
	private static String text(String base64) {
		return new String(Base64.decode(base64), StandardCharsets.UTF_8);
	}

	/**
	 * Writes the content to a file under target/test-files and returns its path for use as a
	 * source argument.
	 */
	private static String write(String name, byte[] content) throws MSException {
		String path = StandInClient.file(name);
		FileTools.writeByteToFile(path, content);
		return path;
	}

	@Test
	public void clientFromTheSettingsFileGivesRandomBytesOfTheAskedLength() throws Exception {
		byte[] first = client.SOF_GenRandom(24);
		assertEquals(24, first.length);
		// Two 24-byte draws are expected to differ; equal draws would need the same 192 random
		// bits twice.
		assertFalse(Arrays.equals(first, client.SOF_GenRandom(24)));
	}

	@Test
	public void serverCertificatesOfBothUsagesParseToTheAliasSubject() throws Exception {
		String signCert = client.SOF_GetServerCertificate(1, "alice");
		String encCert = client.SOF_GetServerCertificate(2, "alice");
		// One alias has separate signing and encryption certificates, so the two usages must give
		// different certificates.
		assertNotEquals(signCert, encCert);
		for (String cert : new String[] { signCert, encCert }) {
			ParseCertResponseSet parsed = client.SOF_ParseCertInfo(cert, "");
			assertTrue(text(parsed.getCertDN()).contains("CN=alice"));
			// The serial the client reports must be the lowercase hex that BigInteger.toString(16)
			// gives.
			assertEquals(SecurityUtil.getX509Cert(cert).getSerialNumber().toString(16), parsed.getCertSN());
		}
	}

	@Test
	public void parseCertInfoReadsTheValueOfAnOid() throws Exception {
		String cert = client.SOF_GetServerCertificate(1, "bob");
		assertEquals("bob", client.SOF_ParseCertInfo(cert, "2.5.4.3").getCertInfoByOid());
	}

	@Test
	public void validateCertKnowsItsOwnCertificatesFromOthers() throws Exception {
		assertEquals(0, client.SOF_ValidateCert(client.SOF_GetServerCertificate(1, "alice")));
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit RSA key keeps generation short; only the issuer matters to this check.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		X500Name name = new X500Name("CN=outsider");
		// A self-signed certificate valid from now for 86400000 ms (one day). Only the issuer
		// check can fail, so the expected result is -1, not -2.
		byte[] outsider = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
				new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
		assertEquals(-1, client.SOF_ValidateCert(Base64.encodeBytes(outsider)));
	}

	@Test
	public void base64EncodesBytesAndFiles() throws Exception {
		// 中文ab is 8 UTF-8 bytes (two 3-byte characters plus a and b). Three Base64 groups give 12
		// characters, with one = pad because the last group holds 2 bytes.
		assertEquals("5Lit5paHYWI=", client.SOF_Base64("中文ab".getBytes(StandardCharsets.UTF_8)));
		String out = StandInClient.file("base64.txt");
		client.SOF_Base64(write("base64.bin", data), out);
		// The file form writes Base64 text, so it is read as US-ASCII and decoded before
		// comparing.
		assertArrayEquals(data, Base64.decode(new String(FileTools.readFile(out), StandardCharsets.US_ASCII)));
	}

	@Test
	public void symmetricEncryptionRoundTrips() throws Exception {
		byte[] encrypted = client.SOF_SymmEncrypt("1", data);
		// Key index 1 must change the bytes and decrypt back with the same index.
		assertFalse(Arrays.equals(data, encrypted));
		assertArrayEquals(data, client.SOF_SymmDecrypt("1", encrypted));
		String enc = StandInClient.file("symm.enc");
		String dec = StandInClient.file("symm.dec");
		// The file form uses key index 2, so two server keys are exercised.
		client.SOF_SymmEncrypt("2", write("symm.src", data), enc);
		client.SOF_SymmDecrypt("2", enc, dec);
		assertArrayEquals(data, FileTools.readFile(dec));
	}

	@Test
	public void asymmetricEncryptionRoundTrips() throws Exception {
		byte[] encrypted = client.SOF_ASymmEncrypt("alice", data);
		// RSA PKCS#1 v1.5 output is as long as the modulus; 256 bytes means a 2048-bit key.
		assertEquals(256, encrypted.length);
		assertArrayEquals(data, client.SOF_ASymmDecrypt(encrypted));
		String enc = StandInClient.file("asymm.enc");
		String dec = StandInClient.file("asymm.dec");
		// The file form takes bob's Base64 encryption certificate instead of an alias. Decryption
		// takes no key reference, so the server must find the key itself.
		client.SOF_DisEncrypt(client.SOF_GetServerCertificate(2, "bob"), write("asymm.src", data), enc);
		client.SOF_DisDecrypt(enc, dec);
		assertArrayEquals(data, FileTools.readFile(dec));
	}

	@Test
	public void everySignTypeVerifies() throws Exception {
		String signerCert = client.SOF_GetServerCertificate(1, "alice");
		// Covers every int from ATTACH_SIGN to XML_SIGN, so each code in that range must be
		// accepted by both sign and verify.
		for (int type = SignType.ATTACH_SIGN; type <= SignType.XML_SIGN; type++) {
			byte[] signature = client.SOF_Sign(type, "alice", data).getSignedData();
			byte[] content = client.SOF_VerifySign(type, data, signature, "alice").getSourceData();
			// Attached and XML signatures return the signed content on verification; every other
			// type in the range must return an empty array.
			assertArrayEquals("type " + type, type == SignType.ATTACH_SIGN || type == SignType.XML_SIGN ? data : new byte[0], content);

			String source = write("sign" + type + ".src", data);
			String signed = StandInClient.file("sign" + type + ".p7");
			SignResponseSet res = client.SOF_Sign(type, "alice", source, signed);
			// The signing answer carries the alias's usage-1 certificate.
			assertEquals(signerCert, res.getCert());
			// For attached and XML types, the verify file argument receives the extracted content.
			// For the others it is the original source, read as input. Either way the file must
			// hold data afterwards.
			String verified = type == SignType.ATTACH_SIGN || type == SignType.XML_SIGN ? StandInClient.file("sign" + type + ".out") : source;
			assertEquals(signerCert, client.SOF_VerifySign(type, verified, signed, "alice").getCert());
			assertArrayEquals(data, FileTools.readFile(verified));
		}
	}

	@Test
	public void laterVerifyAndParseReadAnAttachedSignature() throws Exception {
		byte[] signature = client.SOF_Sign(SignType.ATTACH_SIGN, "bob", data).getSignedData();
		// Later verification takes only the signature and returns the content embedded in it.
		assertArrayEquals(data, client.SOF_LaterVerifySign(signature).getSourceData());
		ParseSignatureResponseSet parsed = client.SOF_ParseP7SignDataInfo(signature);
		assertArrayEquals(data, parsed.getSourceData());
		assertEquals(client.SOF_GetServerCertificate(1, "bob"), parsed.getCert());
		// The raw signature value is 256 bytes, the size of a 2048-bit RSA signature.
		assertEquals(256, parsed.getP1Data().length);
	}

	@Test
	public void envelopesOpenAndNameTheirRecipient() throws Exception {
		EnvelopResponseSet envelope = client.SOF_Envelop("bob", data);
		assertArrayEquals(data, client.SOF_DecryptEnvelop(envelope.getEnvelopedData()).getSourceData());
		String bobSerial = SecurityUtil.getX509Cert(client.SOF_GetServerCertificate(2, "bob")).getSerialNumber().toString(16);
		// The envelope names its recipient by serial, which must equal the serial of bob's
		// encryption certificate in hex.
		assertEquals(bobSerial, client.SOF_ParseP7EnvelopDataInfo(envelope.getEnvelopedData()).getCertSN());

		String enveloped = StandInClient.file("envelop.p7");
		String opened = StandInClient.file("envelop.out");
		client.SOF_Envelop("alice", write("envelop.src", data), enveloped);
		client.SOF_DecryptEnvelop(enveloped, opened);
		assertArrayEquals(data, FileTools.readFile(opened));
	}

	@Test
	public void signedEnvelopesOpenToTheSignedText() throws Exception {
		// The first alias signs and the second receives. Sealing reports the recipient's
		// encryption certificate, and opening reports the signer's signing certificate, as the
		// file form below checks with the roles swapped.
		SignEnvelopResponseSet envelope = client.SOF_SignEnvelop("alice", "bob", data);
		assertEquals(client.SOF_GetServerCertificate(2, "bob"), envelope.getCert());
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to prove that opening prints nothing. Restoring it in
		// finally keeps console output for later tests even when the assertion fails.
		System.setOut(new PrintStream(printed));
		try {
			assertArrayEquals(data, client.SOF_DecryptSignEnvelop(envelope.getEnvelopedData()).getSourceData());
		} finally {
			System.setOut(console);
		}
		assertEquals("the opened content is not printed", 0, printed.size());

		String enveloped = StandInClient.file("signenvelop.p7");
		String opened = StandInClient.file("signenvelop.out");
		client.SOF_SignEnvelop("bob", "alice", write("signenvelop.src", data), enveloped);
		assertEquals(client.SOF_GetServerCertificate(1, "bob"),
				client.SOF_DecryptSignEnvelop(enveloped, opened).getCert());
		assertArrayEquals(data, FileTools.readFile(opened));
	}

	@Test
	public void timeStampsVerifyAndParseToTheDigestOfTheData() throws Exception {
		// The time-stamp token must carry this SHA-1 digest of the data as its message imprint,
		// both when verified and when parsed.
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
		byte[] token = client.SOF_TSASign(TSType.RFC_3161, data).getTsaData();
		TSAVerifyResponseSet verified = client.SOF_TSAVerifySign(TSType.RFC_3161, token);
		assertArrayEquals(digest, verified.getSourceData());
		// Fourteen digits starting with 20: yyyyMMddHHmmss in this century.
		assertTrue(verified.getTime().matches("20\\d{12}"));
		// The parse method is reached through a cast, so the factory's client must be a
		// SOF_SecurityEngineDealImpl.
		ParseTSAResponseSet parsed = ((SOF_SecurityEngineDealImpl) client).SOF_ParseTimeStampInfo(token);
		assertArrayEquals(digest, parsed.getSourceData());
		assertEquals(verified.getTime(), parsed.getTime());
	}

	@Test
	public void setMethodsChangeWhatTheNextRequestCarries() throws Exception {
		// These settings persist in the shared client, so finally restores SHA1, DESede and RSA
		// for the other tests.
		try {
			client.SOF_SetDigestMethod("MD5");
			byte[] md5Signature = client.SOF_Sign(SignType.PKCS1_SIGN, "alice", data).getSignedData();
			client.SOF_VerifySign(SignType.PKCS1_SIGN, data, md5Signature, "alice");
			client.SOF_SetDigestMethod("SHA1");
			// An MD5 signature verifies while MD5 is set but fails once SHA1 is set, showing that
			// each request carries the current digest setting.
			assertThrows(MSException.class, () -> client.SOF_VerifySign(SignType.PKCS1_SIGN, data, md5Signature, "alice"));
			client.SOF_SetEncryptMethod("AES");
			byte[] envelope = client.SOF_Envelop("alice", data).getEnvelopedData();
			// AES yields AES-128-CBC as the envelope's content algorithm, read back with
			// BouncyCastle's CMSEnvelopedData.
			assertEquals(CMSAlgorithm.AES128_CBC.getId(), new CMSEnvelopedData(envelope).getEncryptionAlgOID());
			assertArrayEquals(data, client.SOF_DecryptEnvelop(envelope).getSourceData());
			client.SOF_SetDisEncryptMethod("SM2");
			// SM2 is only checked as stored in PropConfig; no request uses it here.
			assertEquals("SM2", PropConfig.getInstance().getAsymmAlg());
		} finally {
			client.SOF_SetDigestMethod("SHA1");
			client.SOF_SetEncryptMethod("DESede");
			client.SOF_SetDisEncryptMethod("RSA");
		}
		for (ThrowingRunnable outsideTheList : new ThrowingRunnable[] { () -> client.SOF_SetDigestMethod("SHA256"),
				() -> client.SOF_SetEncryptMethod("RC4"), () -> client.SOF_SetDisEncryptMethod("DSA") }) {
			// Names outside each accepted list (SHA256, RC4, DSA) give C10000001.
			assertEquals("C10000001", assertThrows(MSException.class, outsideTheList).getCode());
		}
	}

	@Test
	public void callsAreLoggedToTheHourlyFile() throws Exception {
		// The file name is LOG, a dot and the current hour as DateUtils formats it.
		String log = StandInClient.LOG + "." + DateUtils.getDate2HH(new Date());
		// File.length() gives 0 when the file does not exist yet. The offset marks where this
		// call's output starts, so only new text is searched.
		int before = (int) new File(log).length();
		client.SOF_GenRandom(8);
		byte[] all = FileTools.readFile(log);
		String written = new String(all, before, all.length - before, StandardCharsets.UTF_8);
		assertTrue(written.contains("method : SOF_GenRandom"));
	}
}
