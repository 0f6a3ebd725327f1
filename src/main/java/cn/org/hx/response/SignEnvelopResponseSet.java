/*
 * Adds one byte-array field to ResponseSet, stored and returned by reference through its getter
 * and setter.
 */
package cn.org.hx.response;

public class SignEnvelopResponseSet extends ResponseSet {
	private byte[] envelopedData;

	public byte[] getEnvelopedData() {
		return envelopedData;
	}

	public void setEnvelopedData(byte[] envelopedData) {
		this.envelopedData = envelopedData;
	}

}
