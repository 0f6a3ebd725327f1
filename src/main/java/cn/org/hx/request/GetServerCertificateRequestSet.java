/*
 * Builds the map for fetching a certificate, with opt_type "get_server_cert". The usage and alias
 * from the setters go under "cert_usage" and "cert_alias". The fields are mutable, so the map
 * reflects whatever was set last before write2Map is called.
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class GetServerCertificateRequestSet implements RequestSet{
	private String certUsage;
	private String certAlias;
	public String getCertUsage() {
		return certUsage;
	}
	public void setCertUsage(String certUsage) {
		this.certUsage = certUsage;
	}
	public String getCertAlias() {
		return certAlias;
	}
	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}
	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "get_server_cert");
		map.put("cert_usage", certUsage);
		// Either value left unset is sent as null.
		map.put("cert_alias", certAlias);
		return map;
	}

}
