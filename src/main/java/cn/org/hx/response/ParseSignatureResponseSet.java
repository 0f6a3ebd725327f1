package cn.org.hx.response;

/**
 * Carries the content (empty when detached) and the signature value of a PKCS#7 signature.
 */
public class ParseSignatureResponseSet extends ResponseSet {
	private static final long serialVersionUID = 4187204463560L;
	private byte[] sourceData;
	private byte[] p1Data;

	public byte[] getSourceData() {
		return sourceData;
	}

	public void setSourceData(byte[] sourceData) {
		this.sourceData = sourceData;
	}

	public byte[] getP1Data() {
		return p1Data;
	}

	public void setP1Data(byte[] p1Data) {
		this.p1Data = p1Data;
	}
}
