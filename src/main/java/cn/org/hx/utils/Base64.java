/*
 * Thin wrappers over the java.util.Base64 basic codec: output has no line breaks, and decode
 * rejects them.
 */
package cn.org.hx.utils;

/**
 * Base64编解码，不换行（报文头中传输）
 */
public class Base64 {

	public static String encodeBytes(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
