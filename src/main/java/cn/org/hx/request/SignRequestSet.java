/*
 * Builds the map for a signing request from values fixed at construction, with opt_type always
 * "p_sign". The signing certificate alias goes under "cert_sign", the digest algorithm name under
 * "hashalg" and the source bytes under "body". A sign_type string is chosen from the int signType.
 */
package cn.org.hx.request;

import cn.org.hx.constants.SignType;
import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class SignRequestSet implements RequestSet{
	private String certAlias;
	private int signType;
	private String digestAlg;
	private byte[] sourceData;
	
	public SignRequestSet(String certAlias, int signType, String digestAlg, byte[] sourceData) {
		this.certAlias = certAlias;
		this.signType = signType;
		this.digestAlg = digestAlg;
		this.sourceData = sourceData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p_sign");
		// Starts empty, so a signType matching none of the four SignType constants still produces
		// a "sign_type" entry holding an empty string.
		String sign_type = "";
		// The int is compared against each SignType constant in order, and the first match wins.
		if(signType == SignType.ATTACH_SIGN){
			sign_type = "p7_attach_sign";
		}else if(signType == SignType.DETSCH_SIGN){
			sign_type = "p7_detach_sign";
		}else if(signType == SignType.PKCS1_SIGN){
			sign_type = "p1_sign";
		}else if(signType == SignType.XML_SIGN){
			sign_type = "p7_xml_sign";
		}
		map.put("sign_type", sign_type);
		map.put("cert_sign", certAlias);
		map.put("hashalg", digestAlg);
		map.put("body", sourceData);
		return map;
	}

}
