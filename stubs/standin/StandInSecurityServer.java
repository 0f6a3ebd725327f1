/*
 * Stand-in for the security server device (the server cipher machine) that the library sends its
 * requests to. It is not that device: it makes its CA, time-stamping, signing and encryption keys in
 * memory at start, does the cryptography with BouncyCastle and the JDK, and answers over HTTP as
 * ../shared/protocol.md fixes. Settings: stubs/security-server.properties.
 */
package standin;

import cn.org.hx.constants.OptType;
import cn.org.hx.constants.TSType;
import cn.org.hx.utils.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

public class StandInSecurityServer {

	/** An answer with a non-zero errorcode. */
	static class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		Failure(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static final ASN1ObjectIdentifier TSA_POLICY = new ASN1ObjectIdentifier("1.2.3.4.1");
	private static final byte[] EMPTY = new byte[0];

	private final ServerSocket serverSocket;
	private final SecureRandom random = new SecureRandom();
	private final AtomicLong serials = new AtomicLong(System.currentTimeMillis());
	private final KeyPair caKeys;
	private final X509Certificate caCert;
	private final KeyPair tsaKeys;
	private final X509Certificate tsaCert;
	/** alias -> { signing, encryption } key pairs and certificates */
	private final Map<String, KeyPair[]> aliasKeys = new LinkedHashMap<String, KeyPair[]>();
	private final Map<String, X509Certificate[]> aliasCerts = new LinkedHashMap<String, X509Certificate[]>();
	private final Map<String, SecretKey> symmKeys = new HashMap<String, SecretKey>();

	/** Makes the keys and certificates and binds the loopback port; port 0 takes a free one. */
	public StandInSecurityServer(Properties settings, int port) throws Exception {
		caKeys = newKeyPair();
		X500Name caName = new X500Name("CN=Stand-in CA,O=Stand-in Security Server");
		caCert = issue(caName, caKeys, new BasicConstraints(true), null);
		tsaKeys = newKeyPair();
		tsaCert = issue(new X500Name("CN=Stand-in TSA,O=Stand-in Security Server"), tsaKeys, null,
				new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		for (String alias : settings.getProperty("aliases", "").split(",")) {
			alias = alias.trim();
			if (alias.length() == 0) {
				continue;
			}
			X500Name subject = new X500Name("CN=" + alias + ",O=Stand-in Security Server");
			KeyPair[] keys = { newKeyPair(), newKeyPair() };
			aliasKeys.put(alias, keys);
			aliasCerts.put(alias, new X509Certificate[] { issue(subject, keys[0], null, null),
					issue(subject, keys[1], null, null) });
		}
		for (String name : settings.stringPropertyNames()) {
			if (name.startsWith("symmkey.")) {
				symmKeys.put(name.substring("symmkey.".length()),
						KeyGenerator.getInstance(settings.getProperty(name).trim()).generateKey());
			}
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Serves in a daemon thread, for tests. */
	public void start() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		}, "stand-in-security-server");
		thread.setDaemon(true);
		thread.start();
	}

	/** One request per connection, answered in turn. */
	public void serve() {
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				try {
					answer(socket);
				} finally {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/security-server.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		StandInSecurityServer server = new StandInSecurityServer(settings,
				Integer.parseInt(settings.getProperty("port").trim()));
		System.out.println("stand-in security server listening on 127.0.0.1:" + server.getPort());
		server.serve();
	}

	// ---------------------------------------------------------------- HTTP

	private void answer(Socket socket) throws IOException {
		InputStream in = new BufferedInputStream(socket.getInputStream());
		String head = readHead(in);
		Map<String, String> headers = new HashMap<String, String>();
		String[] lines = head.split("\r\n");
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) {
				headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT),
						lines[i].substring(colon + 1).trim());
			}
		}
		String length = headers.get("content-length");
		byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
		for (int read = 0; read < body.length;) {
			int n = in.read(body, read, body.length - read);
			if (n < 0) {
				throw new IOException("request body cut short");
			}
			read += n;
		}
		String optType = headers.containsKey(OptType.opt_type) ? headers.get(OptType.opt_type) : "";
		Map<String, String> out = new LinkedHashMap<String, String>();
		out.put(OptType.opt_type, optType);
		byte[] result;
		try {
			result = handle(optType, headers, body, out);
			out.put(OptType.errorcode, "0");
		} catch (Failure f) {
			out.put(OptType.errorcode, f.code);
			out.put(OptType.errormsg, text(f.getMessage()));
			result = EMPTY;
		} catch (Exception e) {
			out.put(OptType.errorcode, "E1009");
			out.put(OptType.errormsg, text("处理失败：" + e));
			result = EMPTY;
		}
		StringBuilder response = new StringBuilder("HTTP/1.1 200 OK\r\n");
		for (Map.Entry<String, String> header : out.entrySet()) {
			response.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
		}
		response.append("Content-Type: application/octet-stream\r\nContent-Length: ").append(result.length)
				.append("\r\nConnection: close\r\n\r\n");
		OutputStream os = socket.getOutputStream();
		os.write(response.toString().getBytes(StandardCharsets.ISO_8859_1));
		os.write(result);
		os.flush();
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int matched = 0;
		while (matched < 4) {
			int b = in.read();
			if (b < 0) {
				throw new IOException("request head cut short");
			}
			head.write(b);
			matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
		}
		return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	// ---------------------------------------------------------------- operations

	private byte[] handle(String optType, Map<String, String> in, byte[] body, Map<String, String> out)
			throws Exception {
		if (OptType.random.equals(optType)) {
			byte[] bytes = new byte[Integer.parseInt(in.get(OptType.r_length))];
			random.nextBytes(bytes);
			return bytes;
		} else if (OptType.get_server_cert.equals(optType)) {
			String usage = in.get(OptType.cert_usage);
			if (!"1".equals(usage) && !"2".equals(usage)) {
				throw new Failure("E1001", "证书用途不正确：" + usage);
			}
			certInfo(out, certsOf(in.get(OptType.cert_alias))["1".equals(usage) ? 0 : 1]);
			return EMPTY;
		} else if (OptType.verify_cert.equals(optType)) {
			out.put(OptType.verify_cert_result, validate(parseCert(in.get(OptType.cert))));
			return EMPTY;
		} else if (OptType.parse_cert.equals(optType)) {
			X509Certificate cert = parseCert(in.get(OptType.cert));
			certInfo(out, cert);
			String oid = in.get(OptType.cert_oid);
			if (oid != null && oid.length() > 0) {
				out.put(OptType.cert_oid_value, text(valueOf(cert, oid)));
			}
			return EMPTY;
		} else if (OptType.p_sign.equals(optType)) {
			return sign(in, body, out);
		} else if (OptType.p_verify_sign.equals(optType)) {
			return verify(in, body, out);
		} else if (OptType.p7_evp_encrypt.equals(optType)) {
			return envelop(in, body, out);
		} else if (OptType.p7_evp_decrypt.equals(optType)) {
			CMSEnvelopedData enveloped = new CMSEnvelopedData(body);
			for (String alias : aliasKeys.keySet()) {
				RecipientInformation recipient = enveloped.getRecipientInfos()
						.get(new JceKeyTransRecipientId(aliasCerts.get(alias)[1]));
				if (recipient != null) {
					return recipient.getContent(new JceKeyTransEnvelopedRecipient(aliasKeys.get(alias)[1].getPrivate()));
				}
			}
			throw new Failure("E1007", "没有可以打开该数字信封的密钥");
		} else if (OptType.parse_envelope.equals(optType)) {
			RecipientInformation recipient = new CMSEnvelopedData(body).getRecipientInfos().getRecipients().iterator().next();
			if (!(recipient.getRID() instanceof KeyTransRecipientId)) {
				throw new Failure("E1001", "不支持的接收者类型");
			}
			KeyTransRecipientId rid = (KeyTransRecipientId) recipient.getRID();
			out.put(OptType.cert_sn, rid.getSerialNumber().toString(16));
			out.put(OptType.issuer_dn, text(rid.getIssuer().toString()));
			X509Certificate own = ownCert(rid.getIssuer(), rid.getSerialNumber());
			if (own != null) {
				certInfo(out, own);
			}
			return EMPTY;
		} else if (OptType.parse_signature.equals(optType)) {
			CMSSignedData signed = new CMSSignedData(body);
			SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
			certInfo(out, signerCert(signed, signer));
			out.put(OptType.p1_data, Base64.encodeBytes(signer.getSignature()));
			return signed.getSignedContent() == null ? EMPTY : (byte[]) signed.getSignedContent().getContent();
		} else if (OptType.symm_encrypt.equals(optType) || OptType.symm_decrypt.equals(optType)) {
			SecretKey key = symmKeys.get(in.get(OptType.cert_enc));
			if (key == null) {
				throw new Failure("E1003", "密钥号不存在：" + in.get(OptType.cert_enc));
			}
			Cipher cipher = Cipher.getInstance(key.getAlgorithm());
			if (OptType.symm_encrypt.equals(optType)) {
				cipher.init(Cipher.ENCRYPT_MODE, key);
				return cipher.doFinal(body);
			}
			cipher.init(Cipher.DECRYPT_MODE, key);
			try {
				return cipher.doFinal(body);
			} catch (GeneralSecurityException e) {
				throw new Failure("E1007", "该密钥不能解密此数据");
			}
		} else if (OptType.pubkey_encrypt.equals(optType)) {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, encryptionCert(in.get(OptType.cert_enc)).getPublicKey());
			return cipher.doFinal(body);
		} else if (OptType.prikey_decrypt.equals(optType)) {
			for (KeyPair[] keys : aliasKeys.values()) {
				try {
					Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
					cipher.init(Cipher.DECRYPT_MODE, keys[1].getPrivate());
					return cipher.doFinal(body);
				} catch (GeneralSecurityException e) {
					// not this key: try the next
				}
			}
			throw new Failure("E1007", "没有可以解密此数据的密钥");
		} else if (OptType.p7_tsa_sign.equals(optType)) {
			return timeStamp(in, body);
		} else if (OptType.p7_tsa_verify.equals(optType) || OptType.parse_tsa.equals(optType)) {
			TimeStampToken token = new TimeStampToken(new CMSSignedData(body));
			if (OptType.p7_tsa_verify.equals(optType)) {
				try {
					token.validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsaCert));
				} catch (TSPException e) {
					throw new Failure("E1006", "时间戳验证失败：" + e.getMessage());
				}
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			out.put(OptType.time, format.format(token.getTimeStampInfo().getGenTime()));
			Collection<X509CertificateHolder> certs = token.getCertificates().getMatches(token.getSID());
			if (!certs.isEmpty()) {
				certInfo(out, new JcaX509CertificateConverter().getCertificate(certs.iterator().next()));
			}
			return token.getTimeStampInfo().getMessageImprintDigest();
		}
		throw new Failure("E1008", "不支持的操作类型：" + optType);
	}

	private byte[] sign(Map<String, String> in, byte[] body, Map<String, String> out) throws Exception {
		String signType = in.get(OptType.sign_type);
		String alias = in.get(OptType.cert_sign);
		X509Certificate cert = certsOf(alias)[0];
		PrivateKey key = aliasKeys.get(alias)[0].getPrivate();
		String algorithm = hashAlg(in.get(OptType.hashalg)) + "withRSA";
		byte[] result;
		if (OptType.p1_sign.equals(signType)) {
			Signature signature = Signature.getInstance(algorithm);
			signature.initSign(key);
			signature.update(body);
			result = signature.sign();
		} else if (OptType.p7_attach_sign.equals(signType) || OptType.p7_xml_sign.equals(signType)
				|| OptType.p7_detach_sign.equals(signType)) {
			CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
			generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
					.build(new JcaContentSignerBuilder(algorithm).build(key), cert));
			generator.addCertificate(new JcaX509CertificateHolder(cert));
			result = generator.generate(new CMSProcessableByteArray(body), !OptType.p7_detach_sign.equals(signType))
					.getEncoded();
		} else {
			throw new Failure("E1005", "不支持的签名类型：" + signType);
		}
		certInfo(out, cert);
		return result;
	}

	private byte[] verify(Map<String, String> in, byte[] body, Map<String, String> out) throws Exception {
		String verifyType = in.get(OptType.verify_type);
		if (OptType.p7_attach_verify.equals(verifyType) || OptType.p7_xml_verify.equals(verifyType)
				|| OptType.p7_detach_verify.equals(verifyType)) {
			boolean attached = !OptType.p7_detach_verify.equals(verifyType);
			CMSSignedData signed = attached ? new CMSSignedData(body)
					: new CMSSignedData(new CMSProcessableByteArray(body), Base64.decode(in.get(OptType.base64data)));
			SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
			X509Certificate cert = signerCert(signed, signer);
			boolean valid;
			try {
				valid = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert));
			} catch (CMSException e) {
				valid = false;
			}
			if (!valid) {
				throw new Failure("E1006", "签名验证失败");
			}
			certInfo(out, cert);
			return attached ? (byte[]) signed.getSignedContent().getContent() : EMPTY;
		} else if (OptType.p1_sign_verify.equals(verifyType)) {
			String certType = in.get(OptType.p1_verify_p_type);
			String certInfo = certType == null ? null : in.get(certType.toLowerCase(Locale.ROOT));
			X509Certificate cert;
			if ("p1_verify_0".equals(certType)) {
				cert = certsOf(certInfo)[0];
			} else if ("p1_verify_1".equals(certType)) {
				cert = parseCert(certInfo);
			} else if ("p1_verify_3".equals(certType) && certInfo != null && certInfo.indexOf('|') > 0) {
				int bar = certInfo.lastIndexOf('|');
				cert = ownCert(new X500Name(certInfo.substring(0, bar)), new BigInteger(certInfo.substring(bar + 1), 16));
				if (cert == null) {
					throw new Failure("E1002", "证书不存在：" + certInfo);
				}
			} else {
				throw new Failure("E1001", "证书信息类型不正确：" + certType);
			}
			Signature signature = Signature.getInstance(hashAlg(in.get(OptType.hashalg)) + "withRSA");
			signature.initVerify(cert);
			signature.update(body);
			if (!signature.verify(Base64.decode(in.get(OptType.base64data)))) {
				throw new Failure("E1006", "签名验证失败");
			}
			certInfo(out, cert);
			return EMPTY;
		}
		throw new Failure("E1005", "不支持的验签类型：" + verifyType);
	}

	private byte[] envelop(Map<String, String> in, byte[] body, Map<String, String> out) throws Exception {
		String symmAlg = in.get(OptType.symmalg);
		ASN1ObjectIdentifier algorithm;
		if (symmAlg == null || symmAlg.length() == 0 || "DESede".equals(symmAlg)) {
			algorithm = CMSAlgorithm.DES_EDE3_CBC;
		} else if ("DES".equals(symmAlg)) {
			algorithm = CMSAlgorithm.DES_CBC;
		} else if ("AES".equals(symmAlg)) {
			algorithm = CMSAlgorithm.AES128_CBC;
		} else {
			throw new Failure("E1004", "不支持的算法：" + symmAlg);
		}
		String recipients = in.get(OptType.cert_enc);
		if (recipients == null || recipients.length() == 0) {
			throw new Failure("E1001", "接收者证书为空");
		}
		CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
		X509Certificate first = null;
		for (String recipient : recipients.split(OptType.ENVELOP_CERT_ALIAS_REGEX)) {
			X509Certificate cert = encryptionCert(recipient);
			first = first == null ? cert : first;
			generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
		}
		byte[] enveloped = generator.generate(new CMSProcessableByteArray(body),
				new JceCMSContentEncryptorBuilder(algorithm).build()).getEncoded();
		certInfo(out, first);
		return enveloped;
	}

	private byte[] timeStamp(Map<String, String> in, byte[] digest) throws Exception {
		String tsaType = in.get(OptType.tsa_type);
		if (!TSType.RFC_2630.equals(tsaType) && !TSType.RFC_3161.equals(tsaType)) {
			throw new Failure("E1001", "时间戳格式不正确：" + tsaType);
		}
		if (!"SHA1".equals(hashAlg(in.get(OptType.hashalg)))) {
			throw new Failure("E1004", "时间戳只支持SHA1摘要");
		}
		TimeStampRequest request = new TimeStampRequestGenerator().generate(TSPAlgorithms.SHA1, digest);
		request.validate(TSPAlgorithms.ALLOWED, null, null);
		TimeStampTokenGenerator generator = new TimeStampTokenGenerator(
				new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", tsaKeys.getPrivate(), tsaCert),
				new JcaDigestCalculatorProviderBuilder().build().get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
				TSA_POLICY);
		List<X509Certificate> certs = new ArrayList<X509Certificate>();
		certs.add(tsaCert);
		generator.addCertificates(new JcaCertStore(certs));
		return generator.generate(request, BigInteger.valueOf(serials.incrementAndGet()), new Date()).getEncoded();
	}

	// ---------------------------------------------------------------- keys and certificates

	private static KeyPair newKeyPair() throws GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	/** A certificate for the subject, signed by the CA (self-signed while the CA is made). */
	private X509Certificate issue(X500Name subject, KeyPair keys, BasicConstraints constraints,
			ExtendedKeyUsage usage) throws Exception {
		long now = System.currentTimeMillis();
		X500Name issuer = caCert == null ? subject : new JcaX509CertificateHolder(caCert).getSubject();
		JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer,
				BigInteger.valueOf(serials.incrementAndGet()), new Date(now - 3600000L),
				new Date(now + 3650L * 24 * 3600000L), subject, keys.getPublic());
		if (constraints != null) {
			builder.addExtension(Extension.basicConstraints, true, constraints);
		}
		if (usage != null) {
			builder.addExtension(Extension.extendedKeyUsage, true, usage);
		}
		PrivateKey signer = caKeys.getPrivate();
		return new JcaX509CertificateConverter()
				.getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
	}

	private X509Certificate[] certsOf(String alias) throws Failure {
		X509Certificate[] certs = alias == null ? null : aliasCerts.get(alias);
		if (certs == null) {
			throw new Failure("E1002", "证书别名不存在：" + alias);
		}
		return certs;
	}

	/** An alias's encryption certificate, or a Base64 certificate given in its place. */
	private X509Certificate encryptionCert(String aliasOrCert) throws Failure {
		if (aliasOrCert != null && aliasCerts.containsKey(aliasOrCert)) {
			return aliasCerts.get(aliasOrCert)[1];
		}
		try {
			return parseCert(aliasOrCert);
		} catch (Exception e) {
			throw new Failure("E1002", "证书别名不存在：" + aliasOrCert);
		}
	}

	private X509Certificate ownCert(X500Name issuer, BigInteger serial) throws Exception {
		List<X509Certificate> own = new ArrayList<X509Certificate>();
		own.add(caCert);
		own.add(tsaCert);
		for (X509Certificate[] certs : aliasCerts.values()) {
			own.add(certs[0]);
			own.add(certs[1]);
		}
		for (X509Certificate cert : own) {
			if (cert.getSerialNumber().equals(serial) && new JcaX509CertificateHolder(cert).getIssuer().equals(issuer)) {
				return cert;
			}
		}
		return null;
	}

	private static X509Certificate signerCert(CMSSignedData signed, SignerInformation signer) throws Exception {
		Collection<X509CertificateHolder> certs = signed.getCertificates().getMatches(signer.getSID());
		if (certs.isEmpty()) {
			throw new Failure("E1002", "签名中没有签名者证书");
		}
		return new JcaX509CertificateConverter().getCertificate(certs.iterator().next());
	}

	private String validate(X509Certificate cert) {
		try {
			cert.verify(caKeys.getPublic());
		} catch (Exception e) {
			return "-1";
		}
		try {
			cert.checkValidity();
		} catch (Exception e) {
			return "-2";
		}
		return "0";
	}

	/** The subject attribute with that OID, else the extension's string value. */
	private static String valueOf(X509Certificate cert, String oid) throws Exception {
		ASN1ObjectIdentifier id = new ASN1ObjectIdentifier(oid);
		RDN[] rdns = new JcaX509CertificateHolder(cert).getSubject().getRDNs(id);
		if (rdns.length > 0) {
			return IETFUtils.valueToString(rdns[0].getFirst().getValue());
		}
		byte[] extension = cert.getExtensionValue(oid);
		if (extension == null) {
			throw new Failure("E1001", "证书中没有该OID：" + oid);
		}
		ASN1Primitive value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extension).getOctets());
		return value instanceof ASN1String ? ((ASN1String) value).getString() : value.toString();
	}

	private static void certInfo(Map<String, String> out, X509Certificate cert) throws Exception {
		JcaX509CertificateHolder holder = new JcaX509CertificateHolder(cert);
		out.put(OptType.cert, Base64.encodeBytes(cert.getEncoded()));
		out.put(OptType.cert_dn, text(holder.getSubject().toString()));
		out.put(OptType.cert_sn, cert.getSerialNumber().toString(16));
		out.put(OptType.issuer_dn, text(holder.getIssuer().toString()));
	}

	/** Base64 of the text's UTF-8, as header values carry text. */
	private static String text(String text) {
		return Base64.encodeBytes(text.getBytes(StandardCharsets.UTF_8));
	}

	private static X509Certificate parseCert(String base64) throws Exception {
		if (base64 == null || base64.length() == 0) {
			throw new Failure("E1001", "证书为空");
		}
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.decode(base64)));
	}

	/** SHA1 or MD5 (empty: SHA1); SM3 and the rest are not held here. */
	private static String hashAlg(String hashAlg) throws Failure {
		if (hashAlg == null || hashAlg.length() == 0 || "SHA1".equalsIgnoreCase(hashAlg)) {
			return "SHA1";
		}
		if ("MD5".equalsIgnoreCase(hashAlg)) {
			return "MD5";
		}
		throw new Failure("E1004", "不支持的摘要算法：" + hashAlg);
	}
}
