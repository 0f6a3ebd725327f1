/*
 * Holds seven string values on top of ResponseSet: one value keyed by OID and six identifier
 * strings. The six identifier fields start as empty strings, so their getters return "" rather
 * than null until something is set.
 */
package cn.org.hx.response;

public class ParseCertResponseSet extends ResponseSet {
	/**
	 * Unlike the other fields this one has no initializer, so getCertInfoByOid returns null until
	 * the setter runs.
	 */
	private String certInfoByOid;
	private String passportNumber = "";// 护照
	private String insurancenumber = "";// 社保卡
	private String icregistationnumber = ""; // 工商营业执照
	private String organizationcode = "";// 组织机构代码证
	private String taxationnumber = "";// 税务登记证
	private String certTim = "";// 本人证件号

	public String getCertInfoByOid() {
		return certInfoByOid;
	}

	public void setCertInfoByOid(String certInfoByOid) {
		this.certInfoByOid = certInfoByOid;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	/**
	 * The setters accept null, which replaces the "" default and makes the matching getter return
	 * null.
	 */
	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public String getInsurancenumber() {
		return insurancenumber;
	}

	public void setInsurancenumber(String insurancenumber) {
		this.insurancenumber = insurancenumber;
	}

	public String getIcregistationnumber() {
		return icregistationnumber;
	}

	public void setIcregistationnumber(String icregistationnumber) {
		this.icregistationnumber = icregistationnumber;
	}

	public String getOrganizationcode() {
		return organizationcode;
	}

	public void setOrganizationcode(String organizationcode) {
		this.organizationcode = organizationcode;
	}

	public String getTaxationnumber() {
		return taxationnumber;
	}

	public void setTaxationnumber(String taxationnumber) {
		this.taxationnumber = taxationnumber;
	}

	public String getCertTim() {
		return certTim;
	}

	public void setCertTim(String certTim) {
		this.certTim = certTim;
	}
}
