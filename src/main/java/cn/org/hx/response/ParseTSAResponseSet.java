package cn.org.hx.response;

/**
 * Carries the time (yyyyMMddHHmmss, UTC) and the stamped digest of a time-stamp token.
 */
public class ParseTSAResponseSet extends ResponseSet {
	private static final long serialVersionUID = 14050987487334L;
	private String time;
	private byte[] sourceData;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public byte[] getSourceData() {
		return sourceData;
	}

	public void setSourceData(byte[] sourceData) {
		this.sourceData = sourceData;
	}
}
