/*
 * Integer codes, numbered 1 to 4, for attached, detached, PKCS1 and XML signatures.
 */
package cn.org.hx.constants;

public class SignType {
	/**
	 * 附带原文签名
	 */
	public static final int ATTACH_SIGN = 1;
	/**
	 * 分离式签名
	 */
	public static final int DETSCH_SIGN = 2;
	public static final int PKCS1_SIGN = 3;
	/**
	 * xml签名
	 */
	public static final int XML_SIGN = 4;
}
