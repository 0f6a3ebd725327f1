/*
 * Builds the map for a symmetric encryption request, with opt_type "symm_encrypt". The key number
 * from the constructor goes under "cert_enc" and the source bytes under "body".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class SymmEncryptRequestSet implements RequestSet{
	private String symmKeyNo;
	private byte[] sourceData;
	
	public SymmEncryptRequestSet(String symmKeyNo, byte[] sourceData) {
		this.symmKeyNo = symmKeyNo;
		this.sourceData = sourceData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "symm_encrypt");
		// The key number shares the "cert_enc" key with the alias-based requests.
		map.put("cert_enc", symmKeyNo);
		map.put("body", sourceData);
		return map;
	}

}
