package cn.org.hx.response;

/**
 * Carries the signed data; the array reference is kept as passed, not copied.
 */
public class SignResponseSet extends ResponseSet {
	private static final long serialVersionUID = 15737470867275L;
	private byte[] signedData;

	public byte[] getSignedData() {
		return signedData;
	}

	public void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}
}
