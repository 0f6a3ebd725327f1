/*
 * JUnit 4 tests of the failure paths of the client that StandInClient builds against a local
 * server. They cover argument checks that throw MSException with C-prefixed codes, and server E
 * codes arriving with their decoded text. They also cover a failed verification, a missing URL and
 * an empty request in RequestClient, missing settings, and Parser's unknown-type answer and
 * certificate fields. UtilTool line-break removal and MSException printing are covered too. All
 * tests share one static client set up once in connect. One test clears the server URL in the
 * shared PropConfig and restores it in finally.
 */
package cn.org.hx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.org.hx.client.PropConfig;
import cn.org.hx.constants.SignType;
import cn.org.hx.client.RequestClient;
import cn.org.hx.exception.MSException;
import cn.org.hx.parser.Parser;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.ResponseSet;
import cn.org.hx.utils.Base64;
import cn.org.hx.utils.UtilTool;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** The argument checks, error answers and helpers that the operations rest on. */
public class ErrorPathsTest {
	/**
	 * A single instance for the whole class; StandInClient also hands the same instance to the
	 * other test class.
	 */
	private static SOF_SecurityEngineDeal client;
	private static final byte[] DATA = "abc".getBytes(StandardCharsets.UTF_8);

	@BeforeClass
	public static void connect() throws Exception {
		client = StandInClient.get();
	}

	/**
	 * Fails the test unless the call throws MSException, then returns the exception so callers can
	 * check its code or description.
	 */
	private static MSException thrown(ThrowingRunnable call) {
		return assertThrows(MSException.class, call);
	}

	private static void assertCode(String code, ThrowingRunnable call) {
		assertEquals(code, thrown(call).getCode());
	}

	@Test
	public void emptyArgumentsAreRefusedBeforeAnyRequest() throws Exception {
		// Usage 3 is outside the two usages (1 signing, 2 encryption), so the client refuses it
		// with its own code rather than a server code.
		assertCode("C10000001", () -> client.SOF_GetServerCertificate(3, "alice"));
		assertCode("C10000001", () -> client.SOF_Sign(SignType.ATTACH_SIGN, "", DATA));
		// A PKCS#1 verification with null certificate information is refused with the same code as
		// empty arguments.
		assertCode("C10000001", () -> client.SOF_VerifySign(SignType.PKCS1_SIGN, DATA, DATA, null));
		assertCode("C10000001", () -> client.SOF_Envelop("alice", new byte[0]));
		assertCode("C10000001", () -> client.SOF_GenRandom(0));
		assertCode("C10000001", () -> client.SOF_TSASign("1234", DATA));
		// A missing source file counts as a bad argument too, with the same C10000001 as empty
		// values.
		assertCode("C10000001", () -> client.SOF_Sign(SignType.ATTACH_SIGN, "alice", "target/no-such-file", "target/out"));
		// A blank key index of one space is refused like an empty one, with a separate code for
		// each argument and direction: C10000025 to C10000028.
		assertCode("C10000025", () -> client.SOF_SymmEncrypt(" ", DATA));
		assertCode("C10000026", () -> client.SOF_SymmEncrypt("1", new byte[0]));
		assertCode("C10000027", () -> client.SOF_SymmDecrypt("", DATA));
		assertCode("C10000028", () -> client.SOF_SymmDecrypt("1", new byte[0]));
	}

	/**
	 * The E codes come from the server. Its message travels as Base64 of UTF-8 in a header, and
	 * the client decodes it into the description compared here.
	 */
	@Test
	public void serverErrorsComeBackWithTheirCodeAndDecodedMessage() throws Exception {
		// mallory is an alias the server does not know, so the answer is E1002 with the alias
		// named in the text.
		MSException alias = thrown(() -> client.SOF_Sign(SignType.ATTACH_SIGN, "mallory", DATA));
		assertEquals("E1002", alias.getCode());
		assertEquals("证书别名不存在：mallory", alias.getDescription());
		MSException key = thrown(() -> client.SOF_SymmEncrypt("99", DATA));
		assertEquals("E1003", key.getCode());
		assertEquals("密钥号不存在：99", key.getDescription());
	}

	@Test
	public void aChangedSignedByteFailsVerification() throws Exception {
		// A detached signature of abc is checked against abd; one changed byte makes verification
		// fail with E1006.
		byte[] signature = client.SOF_Sign(SignType.DETSCH_SIGN, "alice", DATA).getSignedData();
		assertCode("E1006", () -> client.SOF_VerifySign(SignType.DETSCH_SIGN, "abd".getBytes(StandardCharsets.UTF_8), signature, null));
	}

	@Test
	public void requestClientNamesAMissingUrlAndAnEmptyRequest() throws Exception {
		// The URL lives in the PropConfig singleton shared by every test. Restoring it in finally
		// keeps later tests from failing with C10000009.
		URL url = PropConfig.getInstance().getServerUrl();
		PropConfig.getInstance().setServerUrl(null);
		try {
			assertCode("C10000009", () -> client.SOF_GenRandom(4));
		} finally {
			PropConfig.getInstance().setServerUrl(url);
		}
		// An empty request map is refused by RequestClient with its own code, C10000010.
		assertCode("C10000010", () -> RequestClient.send(new HashMap<String, Object>()));
	}

	@Test
	public void settingsMustBeFound() throws Exception {
		// A missing path gives C10000029. The second argument is only passed as false here.
		assertCode("C10000029", () -> PropConfig.getInstance().loadConfig("target/no-such.properties", false));
		// Only some MSException is required for an empty settings path; its code is not checked.
		thrown(() -> SOF_SecurityEngineDealFactory.newInstance().getClient(""));
	}

	@Test
	public void parserAnswersAnUnknownOptTypeWithAnError() throws Exception {
		// sm9_sign is not among Parser's types. An empty map is enough, since the unknown-type
		// answer needs no body.
		ResponseSet response = Parser.getInstance("sm9_sign").parse(new HashMap<String, Object>());
		// An exact class check: the error answer is a plain ResponseSet, not a subclass.
		assertEquals(ResponseSet.class, response.getClass());
		assertEquals("C10000012", response.getErrorCode());
		assertTrue(response.getErrorMsg().contains("sm9_sign"));
	}

	@Test
	public void parserFillsTheIdentityFieldsOfAParsedCertificate() throws Exception {
		// Headers are keyed by their literal names. The OID value goes in as Base64 and must come
		// out decoded, while the other identity fields pass through unchanged.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("body", new byte[0]);
		map.put("cert_oid_value", Base64.encodeBytes("张三".getBytes(StandardCharsets.UTF_8)));
		map.put("passportNumber", "P1");
		map.put("insurancenumber", "I2");
		map.put("icregistationnumber", "R3");
		map.put("organizationcode", "O4");
		map.put("taxationnumber", "T5");
		map.put("cert_tim", "M6");
		map.put("cert_dn", "Q049eA==");
		ParseCertResponseSet parsed = (ParseCertResponseSet) Parser.getInstance("parse_cert").parse(map);
		assertEquals("张三", parsed.getCertInfoByOid());
		// The six identity fields are compared at once by joining them in order.
		assertEquals("P1I2R3O4T5M6", parsed.getPassportNumber() + parsed.getInsurancenumber()
				+ parsed.getIcregistationnumber() + parsed.getOrganizationcode() + parsed.getTaxationnumber()
				+ parsed.getCertTim());
		// cert_dn stays Base64 text. cert_sn was never put in the map, so its field is null.
		assertEquals("Q049eA==", parsed.getCertDN());
		assertNull(parsed.getCertSN());
	}

	@Test
	public void lineBreaksAreRemovedFromBase64TextWhereverTheyStand() {
		// Breaks are removed at the start and in the middle, in both the String and the byte[]
		// form. In the byte case only byte 10 (line feed) is dropped, while 0xFF is kept.
		assertEquals("abcd", UtilTool.convertBase64("\r\nab\r\ncd"));
		assertArrayEquals(new byte[] { 1, (byte) 0xFF, 2 }, UtilTool.convertBase64(new byte[] { 1, (byte) 0xFF, 10, 2 }));
		assertEquals("abcd", UtilTool.removeODOA("ab\r\ncd"));
	}

	@Test
	public void msExceptionPrintsWithoutOverflow() {
		MSException e = new MSException("C10000001", "接口传入参数不正确！");
		// getMessage gives the class name, not the description passed in.
		assertEquals(MSException.class.getName(), e.getMessage());
		// Printing to a discarded stream only checks that printStackTrace completes.
		e.printStackTrace(new PrintStream(new ByteArrayOutputStream()));
		// With the one-argument constructor, toString is the class name, a colon and the argument.
		assertEquals(MSException.class.getName() + ": url", new MSException("url").toString());
	}
}
