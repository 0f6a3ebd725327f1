package cn.org.hx.response;

/**
 * Carries the time (yyyyMMddHHmmss, UTC) and the stamped digest of a verified time-stamp token.
 */
public class TSAVerifyResponseSet extends ResponseSet {
	private static final long serialVersionUID = 30432214554058L;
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
