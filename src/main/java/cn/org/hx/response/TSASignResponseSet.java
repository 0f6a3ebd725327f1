/*
 * Adds one byte-array field to ResponseSet, stored and returned by reference.
 */
package cn.org.hx.response;

public class TSASignResponseSet extends ResponseSet {
	private byte[] tsaData;

	public byte[] getTsaData() {
		return tsaData;
	}

	public void setTsaData(byte[] tsaData) {
		this.tsaData = tsaData;
	}
}
