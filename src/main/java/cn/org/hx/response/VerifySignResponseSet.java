package cn.org.hx.response;

/**
 * Carries the signed content returned by verification (attached and XML signatures).
 */
public class VerifySignResponseSet extends ResponseSet {
	private static final long serialVersionUID = 11606892108710L;
	private byte[] sourceData;

	public byte[] getSourceData() {
		return sourceData;
	}

	public void setSourceData(byte[] sourceData) {
		this.sourceData = sourceData;
	}
}
