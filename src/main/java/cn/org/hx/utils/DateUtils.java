/*
 * Hour-precision date text in the JVM's default time zone, from a new formatter on each call.
 */
package cn.org.hx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * 日期加小时，如 2026121723，用于每小时一个日志文件
	 */
	public static String getDate2HH(Date date) {
		return new SimpleDateFormat("yyyyMMddHH").format(date);
	}
}
