/*
 * Builds the map for parsing signed data, putting the bytes from setPkcs7SignData under "body"
 * with opt_type "parse_signature".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ParseP7SignDataInfoRequestSet implements RequestSet{
	private byte[] pkcs7SignData;
	private String type;
	
	public byte[] getPkcs7SignData() {
		return pkcs7SignData;
	}

	public void setPkcs7SignData(byte[] pkcs7SignData) {
		this.pkcs7SignData = pkcs7SignData;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "parse_signature");
		// If the setter was never called, "body" maps to null; the map always holds exactly the
		// two entries opt_type and body.
		map.put("body", pkcs7SignData);
		return map;
	}

}
