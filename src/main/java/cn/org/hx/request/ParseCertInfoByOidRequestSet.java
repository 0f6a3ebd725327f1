/*
 * Builds the map for a certificate parsing request, with opt_type "parse_cert". The certificate
 * string from setBase64EncodeCert goes under "cert" and the OID under "cert_oid".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ParseCertInfoByOidRequestSet implements RequestSet{
	private String base64EncodeCert;
	private String oid;
	public ParseCertInfoByOidRequestSet(){
		// Because oid starts as an empty string, "cert_oid" has a non-null value even when setOid
		// is never called; setOid(null) still puts null.
		oid = "";
	}
	public String getBase64EncodeCert() {
		return base64EncodeCert;
	}

	public void setBase64EncodeCert(String base64EncodeCert) {
		this.base64EncodeCert = base64EncodeCert;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "parse_cert");
		map.put("cert_oid", oid);
		map.put("cert", base64EncodeCert);
		return map;
	}

}
