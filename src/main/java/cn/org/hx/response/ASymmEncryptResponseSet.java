/*
 * Holds one byte-array result on top of ResponseSet; the setter stores the caller's array
 * reference and the getter returns that same reference.
 */
package cn.org.hx.response;

public class ASymmEncryptResponseSet extends ResponseSet {
	/**
	 * Serialization version id for this subtype.
	 */
	private static final long serialVersionUID = 1990693241395522290L;
	private byte[] pubKeyEncrypt;

	public byte[] getPubKeyEncrypt() {
		return pubKeyEncrypt;
	}

	public void setPubKeyEncrypt(byte[] pubKeyEncrypt) {
		this.pubKeyEncrypt = pubKeyEncrypt;
	}
}
