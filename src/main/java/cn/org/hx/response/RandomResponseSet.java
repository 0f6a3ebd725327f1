/*
 * Adds one byte-array field to ResponseSet, stored and returned by reference.
 */
package cn.org.hx.response;

public class RandomResponseSet extends ResponseSet {
	private byte[] randomData;

	public byte[] getRandomData() {
		return randomData;
	}

	public void setRandomData(byte[] randomData) {
		this.randomData = randomData;
	}
}
