/*
 * Turns a server answer into the response object for one operation. The answer is a map holding
 * the body bytes and the header values under OptType keys, and the operation is the opt_type fixed
 * when the Parser is made. parse picks the response subclass by that type and puts the body into
 * its main field, reading extra headers for a few types. It then copies the certificate headers
 * shared by every known type. An unknown type does not throw: it returns a plain ResponseSet
 * carrying error C10000012, without certificate fields.
 */
package cn.org.hx.parser;

import cn.org.hx.constants.OptType;
import cn.org.hx.exception.MSException;
import cn.org.hx.response.ASymmDecryptResponseSet;
import cn.org.hx.response.ASymmEncryptResponseSet;
import cn.org.hx.response.DecryptEnvelopResponseSet;
import cn.org.hx.response.EnvelopResponseSet;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.ParseEnvelopResponseSet;
import cn.org.hx.response.ParseSignatureResponseSet;
import cn.org.hx.response.ParseTSAResponseSet;
import cn.org.hx.response.RandomResponseSet;
import cn.org.hx.response.ResponseSet;
import cn.org.hx.response.ServerCertResponseSet;
import cn.org.hx.response.SignResponseSet;
import cn.org.hx.response.SymmDecResponseSet;
import cn.org.hx.response.SymmEncResponseSet;
import cn.org.hx.response.TSASignResponseSet;
import cn.org.hx.response.TSAVerifyResponseSet;
import cn.org.hx.response.ValidateCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;
import cn.org.hx.utils.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 将服务端返回报文（响应头及body）按 opt_type 解析为对应的响应对象
 */
public class Parser {
	/**
	 * Assigned only in the constructor, so a Parser serves a single operation.
	 */
	private String optType;

	private Parser(String optType) {
		this.optType = optType;
	}

	/**
	 * Builds a new Parser on each call; instances are neither cached nor shared.
	 */
	public static Parser getInstance(String optType) {
		return new Parser(optType);
	}

	public ResponseSet parse(Map<String, Object> map) throws MSException {
		// The body is cast before the type is checked, so a non-byte[] value under the body key
		// throws ClassCastException even for an unknown type. A missing body leaves null in the
		// main field.
		byte[] body = (byte[]) map.get(OptType.body);
		ResponseSet response;
		if (OptType.random.equals(optType)) {
			RandomResponseSet res = new RandomResponseSet();
			res.setRandomData(body);
			response = res;
		} else if (OptType.get_server_cert.equals(optType)) {
			// The server certificate comes only through the cert header, which the common step at
			// the end fills.
			response = new ServerCertResponseSet();
		} else if (OptType.verify_cert.equals(optType)) {
			ValidateCertResponseSet res = new ValidateCertResponseSet();
			// The result stays header text; it is not turned into a number here.
			res.setValidateCert((String) map.get(OptType.verify_cert_result));
			response = res;
		} else if (OptType.parse_cert.equals(optType)) {
			response = parseCert(map);
		} else if (OptType.p_sign.equals(optType)) {
			SignResponseSet res = new SignResponseSet();
			res.setSignedData(body);
			response = res;
		} else if (OptType.p_verify_sign.equals(optType)) {
			VerifySignResponseSet res = new VerifySignResponseSet();
			res.setSourceData(body);
			response = res;
		} else if (OptType.p7_evp_encrypt.equals(optType)) {
			EnvelopResponseSet res = new EnvelopResponseSet();
			res.setEnvelopedData(body);
			response = res;
		} else if (OptType.p7_evp_decrypt.equals(optType)) {
			DecryptEnvelopResponseSet res = new DecryptEnvelopResponseSet();
			res.setSourceData(body);
			response = res;
		} else if (OptType.parse_envelope.equals(optType)) {
			// Envelope details come only from the certificate headers (serial, issuer and so on)
			// that the common step copies.
			response = new ParseEnvelopResponseSet();
		} else if (OptType.parse_signature.equals(optType)) {
			ParseSignatureResponseSet res = new ParseSignatureResponseSet();
			res.setSourceData(body);
			// The signature value arrives as Base64 text in a header and is decoded to bytes. When
			// the header is absent, getP1Data stays null.
			String p1Data = (String) map.get(OptType.p1_data);
			if (p1Data != null) {
				res.setP1Data(Base64.decode(p1Data));
			}
			response = res;
		} else if (OptType.symm_encrypt.equals(optType)) {
			SymmEncResponseSet res = new SymmEncResponseSet();
			res.setEncryptedData(body);
			response = res;
		} else if (OptType.symm_decrypt.equals(optType)) {
			SymmDecResponseSet res = new SymmDecResponseSet();
			res.setDecryptedData(body);
			response = res;
		} else if (OptType.pubkey_encrypt.equals(optType)) {
			ASymmEncryptResponseSet res = new ASymmEncryptResponseSet();
			res.setPubKeyEncrypt(body);
			response = res;
		} else if (OptType.prikey_decrypt.equals(optType)) {
			ASymmDecryptResponseSet res = new ASymmDecryptResponseSet();
			res.setPriKeyDecrypt(body);
			response = res;
		} else if (OptType.p7_tsa_sign.equals(optType)) {
			TSASignResponseSet res = new TSASignResponseSet();
			res.setTsaData(body);
			response = res;
		} else if (OptType.p7_tsa_verify.equals(optType) || OptType.parse_tsa.equals(optType)) {
			ParseTSAResponseSet res = OptType.p7_tsa_verify.equals(optType) ? new TSAVerifyResponseSet()
					: new ParseTSAResponseSet();
			// The time is kept as the header text, not parsed into a date.
			res.setTime((String) map.get(OptType.time));
			res.setSourceData(body);
			response = res;
		} else {
			// The early return skips the certificate copy below, so this error response carries
			// only a code and a message.
			response = new ResponseSet();
			response.setErrorCode("C10000012");
			response.setErrorMsg(new StringBuilder("获取返回报文失败！未知的opt_type : ").append(optType).toString());
			return response;
		}
		// Runs for every known type. A header that is absent leaves its field null. The DN values
		// are stored as the Base64 text received.
		response.setCert((String) map.get(OptType.cert));
		response.setCertDN4B64((String) map.get(OptType.cert_dn));
		response.setCertSN((String) map.get(OptType.cert_sn));
		response.setIssuerDN4B64((String) map.get(OptType.issuer_dn));
		return response;
	}

	/**
	 * Unlike the other types, this branch ignores the body. Only the OID value is decoded, first
	 * from Base64 and then as UTF-8, so Base64 of the UTF-8 bytes of 张三 gives 张三. The other
	 * identity fields are copied as text only when present, so absent ones stay null.
	 */
	private ParseCertResponseSet parseCert(Map<String, Object> map) {
		ParseCertResponseSet res = new ParseCertResponseSet();
		String oidValue = (String) map.get(OptType.cert_oid_value);
		if (oidValue != null) {
			// java.util.Base64 throws IllegalArgumentException on text with line breaks or other
			// characters outside its alphabet.
			res.setCertInfoByOid(new String(Base64.decode(oidValue), StandardCharsets.UTF_8));
		}
		if (map.get(OptType.passportNumber) != null) {
			res.setPassportNumber((String) map.get(OptType.passportNumber));
		}
		if (map.get(OptType.insurancenumber) != null) {
			res.setInsurancenumber((String) map.get(OptType.insurancenumber));
		}
		if (map.get(OptType.icregistationnumber) != null) {
			res.setIcregistationnumber((String) map.get(OptType.icregistationnumber));
		}
		if (map.get(OptType.organizationcode) != null) {
			res.setOrganizationcode((String) map.get(OptType.organizationcode));
		}
		if (map.get(OptType.taxationnumber) != null) {
			res.setTaxationnumber((String) map.get(OptType.taxationnumber));
		}
		if (map.get(OptType.cert_tim) != null) {
			res.setCertTim((String) map.get(OptType.cert_tim));
		}
		return res;
	}
}
