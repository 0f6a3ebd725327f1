/*
 * Wraps the enveloped bytes given to the constructor into a map with opt_type "p7_evp_decrypt" and
 * the bytes under "body".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class DecryptEnvelopRequestSet implements RequestSet{
	private byte[] envelopedData;
	
	public DecryptEnvelopRequestSet(byte[] envelopedData) {
		// Only the array reference is kept, so later changes to the caller's array show up in the
		// map.
		this.envelopedData = envelopedData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p7_evp_decrypt");
		map.put("body", envelopedData);
		return map;
	}

}
