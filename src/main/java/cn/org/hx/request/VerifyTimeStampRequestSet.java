/*
 * Builds the map for verifying a time-stamp, with opt_type "p7_tsa_verify". The tsa bytes go under
 * "body" and the tsa type string under "tsa_type". Both come from the constructor and are stored
 * without copying.
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class VerifyTimeStampRequestSet implements RequestSet{
	private byte[] tsaData;
	private String tsaType;
	
	public VerifyTimeStampRequestSet(byte[] tsaData, String tsaType) {
		this.tsaData = tsaData;
		this.tsaType = tsaType;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p7_tsa_verify");
		map.put("tsa_type", tsaType);
		map.put("body", tsaData);
		return map;
	}
}
