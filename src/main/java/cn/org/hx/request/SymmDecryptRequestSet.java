/*
 * Builds the map for a symmetric decryption request, with opt_type "symm_decrypt". The key number
 * from the constructor goes under "cert_enc" and the encrypted bytes under "body".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class SymmDecryptRequestSet implements RequestSet{
	private String symmKeyNo;
	private byte[] encryptedData;
	
	public SymmDecryptRequestSet(String symmKeyNo, byte[] encryptedData) {
		this.symmKeyNo = symmKeyNo;
		this.encryptedData = encryptedData;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "symm_decrypt");
		// The key number uses the same "cert_enc" key that the certificate-based requests use for
		// an alias.
		map.put("cert_enc", symmKeyNo);
		map.put("body", encryptedData);
		return map;
	}

}
