package cn.org.hx.response;

/**
 * Carries the content of an opened envelope.
 */
public class DecryptEnvelopResponseSet extends ResponseSet {
	private static final long serialVersionUID = 26360572563105L;
	private byte[] sourceData;

	public byte[] getSourceData() {
		return sourceData;
	}

	public void setSourceData(byte[] sourceData) {
		this.sourceData = sourceData;
	}
}
