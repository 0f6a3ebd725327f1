/*
 * Builds the map for a signature verification request, with opt_type always "p_verify_sign". The
 * int verifySignType selects the verify_type string and which of sourceData or signedData becomes
 * "body". For the detached and PKCS1 types, signedData also goes Base64-encoded under
 * "base64data". The PKCS1 branch also reads a key name from the PropConfig singleton.
 */
package cn.org.hx.request;

import cn.org.hx.client.PropConfig;
import cn.org.hx.constants.SignType;
import cn.org.hx.exception.MSException;
import cn.org.hx.utils.Base64;

import java.util.HashMap;
import java.util.Map;

public class VerifySignRequestSet implements RequestSet {
	private byte[] sourceData;
	private byte[] signedData;
	private int verifySignType;
	private String p1CertInfo;
	private String digestAlg;

	public VerifySignRequestSet(int verifySignType, byte[] sourceData, byte[] signedData,String p1CertInfo,String digestAlg) {
		this.sourceData = sourceData;
		this.signedData = signedData;
		this.verifySignType = verifySignType;
		this.p1CertInfo = p1CertInfo;
		this.digestAlg = digestAlg;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p_verify_sign");
		String verify_type = "";
		// If verifySignType matches none of the four constants, body stays null and verify_type
		// stays empty, but hashalg, verify_type and body are still put.
		byte[] body = null;
		// For the attach and XML types, signedData alone is sent as body and sourceData is not
		// used.
		if (verifySignType == SignType.ATTACH_SIGN) {
			verify_type = "p7_attach_verify";
			body = signedData;
		} else if (verifySignType == SignType.DETSCH_SIGN) {
			verify_type = "p7_detach_verify";
			body = sourceData;
			map.put("base64data", Base64.encodeBytes(signedData));
		} else if (verifySignType == SignType.PKCS1_SIGN) {
			verify_type = "p1_sign_verify";
			body = sourceData;
			map.put("base64data", Base64.encodeBytes(signedData));
			// The PropConfig value is used twice: as the p1_verify_p_type entry and as the key
			// holding p1CertInfo; if it returned "abc", the map would get p1_verify_p_type=abc and
			// abc=p1CertInfo.
			map.put("p1_verify_p_type", PropConfig.getInstance().getPkcs1VerifyType());
			map.put(PropConfig.getInstance().getPkcs1VerifyType(), p1CertInfo);
		} else if (verifySignType == SignType.XML_SIGN) {
			verify_type = "p7_xml_verify";
			body = signedData;
		}
		map.put("hashalg", digestAlg);
		map.put("verify_type", verify_type);
		map.put("body", body);

		return map;
	}
}
