/*
 * Integer codes telling envelope operations apart from signature operations.
 */
package cn.org.hx.constants;

public class Constant {
    /**数字信封是1*/
	public final static int ENVELOP=1;
	/**数字签名时2*/
	public final static int SIGN=2;
}
