/*
 * Builds the map for parsing a time-stamp result, putting the bytes from setTimeStampResult under
 * "body" with opt_type "parse_tsa".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class ParseTimeStampInfoRequestSet implements RequestSet{
	private byte[] timeStampResult;
	private String type;
	
	public byte[] getTimeStampResult() {
		return timeStampResult;
	}

	public void setTimeStampResult(byte[] timeStampResult) {
		this.timeStampResult = timeStampResult;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "parse_tsa");
		// If the setter was never called, "body" maps to null; the map always holds exactly the
		// two entries opt_type and body.
		map.put("body", timeStampResult);
		return map;
	}

}
