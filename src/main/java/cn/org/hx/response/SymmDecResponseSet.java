/*
 * Result holder for symmetric decryption: Parser stores the answer body here as the same array
 * reference.
 */
package cn.org.hx.response;

/**
 * Carries the symmetric decryption output.
 */
public class SymmDecResponseSet extends ResponseSet {
	private static final long serialVersionUID = 16078107060700L;
	private byte[] decryptedData;

	public byte[] getDecryptedData() {
		return decryptedData;
	}

	public void setDecryptedData(byte[] decryptedData) {
		this.decryptedData = decryptedData;
	}
}
