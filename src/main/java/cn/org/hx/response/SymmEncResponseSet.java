/*
 * Result holder for symmetric encryption: Parser puts the raw answer body here without copying or
 * decoding.
 */
package cn.org.hx.response;

/**
 * Carries the symmetric encryption output.
 */
public class SymmEncResponseSet extends ResponseSet {
	private static final long serialVersionUID = 20190957176060L;
	private byte[] encryptedData;

	public byte[] getEncryptedData() {
		return encryptedData;
	}

	public void setEncryptedData(byte[] encryptedData) {
		this.encryptedData = encryptedData;
	}
}
