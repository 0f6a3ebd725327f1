/*
 * Builds the parameter map for a public-key encryption request, with opt_type "pubkey_encrypt".
 * The certificate alias set by setCertAlias goes under "cert_enc" and the input bytes go under
 * "body".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名验签中心－非对称加密
 *
 */
public class ASymmEncryptRequestSet implements RequestSet{
	private String certAlias;
	private byte[] inData;
	public String getCertAlias() {
		return certAlias;
	}
	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}
	public byte[] getInData() {
		return inData;
	}
	public void setInData(byte[] inData) {
		this.inData = inData;
	}
	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "pubkey_encrypt");
		// An unset alias or unset data is put as a null value; nothing here checks for it.
		map.put("cert_enc", certAlias);
		map.put("body", inData);
		return map;
	}	
}
