/*
 * Holds the result fields that all operations share: an error code and message, and the
 * certificate with its subject DN, serial number and issuer DN. Parser fills the certificate
 * fields from answer headers and sets the error fields only for an unknown type. The fields are
 * plain strings with no checks or conversion.
 */
package cn.org.hx.response;

import java.io.Serializable;

/**
 * Base of every response set. The DN fields hold the Base64 text as received and are returned
 * unchanged.
 */
public class ResponseSet implements Serializable {
	private static final long serialVersionUID = 2402838375125781541L;
	private String errorCode;
	private String errorMsg;
	private String cert;
	private String certDN;
	private String certSN;
	private String issuerDN;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public String getCertDN() {
		return certDN;
	}

	/**
	 * Named for Base64 input: getCertDN returns the same text, which callers must decode
	 * themselves, as the tests do before looking for CN=alice.
	 */
	public void setCertDN4B64(String certDN) {
		this.certDN = certDN;
	}

	public String getCertSN() {
		return certSN;
	}

	public void setCertSN(String certSN) {
		this.certSN = certSN;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN4B64(String issuerDN) {
		this.issuerDN = issuerDN;
	}
}
