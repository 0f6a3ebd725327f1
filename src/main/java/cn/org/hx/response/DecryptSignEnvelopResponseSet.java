package cn.org.hx.response;

/**
 * Carries the content of an opened and verified signed envelope.
 */
public class DecryptSignEnvelopResponseSet extends ResponseSet {
	private static final long serialVersionUID = 18512717222394L;
	private byte[] sourceData;

	public byte[] getSourceData() {
		return sourceData;
	}

	public void setSourceData(byte[] sourceData) {
		this.sourceData = sourceData;
	}
}
