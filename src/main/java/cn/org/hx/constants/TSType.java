/*
 * Timestamp formats, held as strings naming RFC 2630 and RFC 3161.
 */
package cn.org.hx.constants;

/**
 * 时间戳类型
 *
 */
public class TSType {

	public final static String RFC_2630 = "2630";
	public final static String RFC_3161 = "3161";

}
