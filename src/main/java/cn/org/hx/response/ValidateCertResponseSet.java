package cn.org.hx.response;

/**
 * Carries the certificate validation result as text: 0 valid, -1 not issued by the server's CA, -2 outside its validity.
 */
public class ValidateCertResponseSet extends ResponseSet {
	private static final long serialVersionUID = 18329339192797L;
	private String validateCert;

	public String getValidateCert() {
		return validateCert;
	}

	public void setValidateCert(String validateCert) {
		this.validateCert = validateCert;
	}
}
