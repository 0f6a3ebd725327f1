/*
 * Builds the map for parsing enveloped data, putting the bytes from setPkcs7EnvelopData under
 * "body" with opt_type "parse_envelope".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ParseP7EnvelopDataRequestSet implements RequestSet{
	private byte[] pkcs7EnvelopData;
	
	public byte[] getPkcs7EnvelopData() {
		return pkcs7EnvelopData;
	}

	public void setPkcs7EnvelopData(byte[] pkcs7EnvelopData) {
		this.pkcs7EnvelopData = pkcs7EnvelopData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "parse_envelope");
		// The stored array reference goes into the map directly, so later changes to that array
		// show in the map.
		map.put("body", pkcs7EnvelopData);
		return map;
	}

}
