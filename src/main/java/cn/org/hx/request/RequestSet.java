/*
 * Contract for the request types: write2Map returns their fields as a string-keyed map and may
 * throw MSException.
 */
package cn.org.hx.request;

import cn.org.hx.exception.MSException;

import java.util.Map;

public interface RequestSet {
	Map<String, Object> write2Map() throws MSException;
}
