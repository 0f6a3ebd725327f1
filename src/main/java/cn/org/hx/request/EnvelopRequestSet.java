/*
 * Builds the map for an envelope encryption request from values fixed at construction, with
 * opt_type "p7_evp_encrypt". The certificate alias goes under "cert_enc", the algorithm name under
 * "symmalg" and the source bytes under "body".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class EnvelopRequestSet implements RequestSet{
	private String certAlias;
	private String encryptAlg;
	private byte[] sourceData;
	
	public EnvelopRequestSet(String certAlias, String encryptAlg, byte[] sourceData) {
		this.certAlias = certAlias;
		this.encryptAlg = encryptAlg;
		this.sourceData = sourceData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p7_evp_encrypt");
		map.put("cert_enc", certAlias);
		// The algorithm name is passed through as given; nothing here checks it.
		map.put("symmalg", encryptAlg);
		map.put("body", sourceData);
		return map;
	}

}
