/*
 * Builds the map for a random-data request, sending the length given to the constructor under
 * "r_length" with opt_type "random".
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.HashMap;
import java.util.Map;

public class RandomRequestSet implements RequestSet{
	private int randomLength;
	
	public RandomRequestSet(int randomLength) {
		this.randomLength = randomLength;
	}

	@Override
	public Map<String, Object> write2Map() throws MSException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("opt_type", "random");
		// The int is sent as decimal text, so 16 becomes "16"; no range check is made, so 0 or -5
		// goes out as "0" or "-5".
		map.put("r_length",String.valueOf(randomLength));
		return map;
	}
}
