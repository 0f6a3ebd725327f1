/*
 * Client-side error codes, each a "C"-prefixed string paired with a matching _DESC constant
 * holding its Chinese description. A code and its description fit the (code, description)
 * constructors of MSException, which exposes them again through getCode and getDescription.
 */
package cn.org.hx.exception;

/**
 * 本地异常及其描述
 * 
 */

public class MSErrorCode {
	// ---------------客户端调用接口错误编码开始-------------------------------
	
	/**接口传入参数不正确*/
	public final static String CLIENT_10000001 = "C10000001";
	public final static String CLIENT_10000001_DESC = "接口传入参数不正确！";
	
	/**时间戳摘要错误*/
	public final static String CLIENT_10000002 = "C10000002";
	public final static String CLIENT_10000002_DESC = "时间戳摘要错误！";
	
	/**文件未找到*/
	public final static String CLIENT_10000003 = "C10000003";
	public final static String CLIENT_10000003_DESC = "没有找到相应的文件";
	
	/**IO错误*/
	public final static String CLIENT_10000004 = "C10000004";
	public final static String CLIENT_10000004_DESC = "IO流错误";
	
	/**算法错误*/
	public final static String CLIENT_10000005 = "C10000005";
	public final static String CLIENT_10000005_DESC = "没有相应的算法";
	
	/**
	 * Request-path errors: empty URL, then empty input message.
	 */
	public final static String CLIENT_10000009 = "C10000009";
	public final static String CLIENT_10000009_DESC = "url为空！";
	
	public final static String CLIENT_10000010 = "C10000010";
	public final static String CLIENT_10000010_DESC = "报文输入为空！";
	
	/**
	 * Transport errors: the request could not be sent, the response could not be read, or reading
	 * the response timed out.
	 */
	public final static String CLIENT_10000011 = "C10000011";
	public final static String CLIENT_10000011_DESC = "发送请求失败！";
	
	public final static String CLIENT_10000012 = "C10000012";
	public final static String CLIENT_10000012_DESC = "获取返回报文失败！";
	
	public final static String CLIENT_10000013 = "C10000013";
	public final static String CLIENT_10000013_DESC = "获取返回报文超时！";
	
	/**
	 * CLIENT_10000025 and CLIENT_10000027 carry identical description text, so only the code tells
	 * the two cases apart.
	 */
	public final static String CLIENT_10000025 = "C10000025";
	public final static String CLIENT_10000025_DESC = "密钥号不能为空";
	
	/**
	 * Empty original data or empty encrypted data.
	 */
	public final static String CLIENT_10000026 = "C10000026";
	public final static String CLIENT_10000026_DESC = "原文数据不能为空";
	
	public final static String CLIENT_10000027 = "C10000027";
	public final static String CLIENT_10000027_DESC = "密钥号不能为空";
	
	public final static String CLIENT_10000028 = "C10000028";
	public final static String CLIENT_10000028_DESC = "加密数据不能为空";
	
	/**
	 * File-not-found text, close in meaning to CLIENT_10000003.
	 */
	public final static String CLIENT_10000029 = "C10000029";
	public final static String CLIENT_10000029_DESC = "没有找到该文件";
	
	/**
	 * Base64 encoding failure, then an IO failure close in meaning to CLIENT_10000004.
	 */
	public final static String CLIENT_10000030 = "C10000030";
	public final static String CLIENT_10000030_DESC = "Base64编码异常";
	
	public final static String CLIENT_10000031 = "C10000031";
	public final static String CLIENT_10000031_DESC = "IO操作异常";
	// ---------------客户端调用接口错误编码结束--------------------------------
	
}
