/*
 * Builds the parameter map for a private-key decryption request, sending the bytes set through
 * setInData under "body" with the fixed opt_type "prikey_decrypt".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ASymmDecryptRequestSet implements RequestSet{
	private byte[] inData;
	public byte[] getInData() {
		return inData;
	}
	public void setInData(byte[] inData) {
		this.inData = inData;
	}
	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "prikey_decrypt");
		// If setInData was never called, "body" maps to null, since HashMap accepts null values.
		map.put("body", inData);
		return map;
	}	
}
