/*
 * Builds the map for a certificate validation request, sending the certificate string from
 * setBase64EncodeCert under "cert" with opt_type "verify_cert".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ValidateCertRequestSet implements RequestSet{
	private String base64EncodeCert;

	public String getBase64EncodeCert() {
		return base64EncodeCert;
	}

	public void setBase64EncodeCert(String base64EncodeCert) {
		this.base64EncodeCert = base64EncodeCert;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "verify_cert");
		// If the setter was never called, "cert" maps to null.
		map.put("cert", base64EncodeCert);
		return map;
	}

}
