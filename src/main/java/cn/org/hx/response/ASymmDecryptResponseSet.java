/*
 * Holds one byte-array result on top of ResponseSet; the setter stores the caller's array
 * reference and the getter returns that same reference.
 */
package cn.org.hx.response;

public class ASymmDecryptResponseSet extends ResponseSet {
	/**
	 * Serialization version id for this subtype.
	 */
	private static final long serialVersionUID = -3787469686611703042L;
	private byte[] priKeyDecrypt;

	public byte[] getPriKeyDecrypt() {
		return priKeyDecrypt;
	}

	public void setPriKeyDecrypt(byte[] priKeyDecrypt) {
		this.priKeyDecrypt = priKeyDecrypt;
	}
}
