/*
 * Builds the map for a time-stamp signing request, with opt_type "p7_tsa_sign". The tsa type and
 * source bytes both come from the constructor.
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class TimeStampRequestSet implements RequestSet{
	private byte[] sourceData;
	private String tsaType;
	
	public TimeStampRequestSet(byte[] sourceData, String tsaType) {
		this.sourceData = sourceData;
		this.tsaType = tsaType;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "p7_tsa_sign");
		map.put("tsa_type", tsaType);
		// The hash algorithm is fixed to "SHA1" for every request of this type; no field or
		// argument changes it.
		map.put("hashalg", "SHA1");
		map.put("body", sourceData);
		return map;
	}

}
