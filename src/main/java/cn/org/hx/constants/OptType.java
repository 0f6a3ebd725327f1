/*
 * Literal strings used when talking to a server-side cryptographic service: field names such as
 * opt_type, errorcode and body, and operation values such as p_sign, p7_evp_encrypt or
 * verify_cert. Apart from p1_verify_x and ENVELOP_CERT_ALIAS_REGEX, each value equals its
 * constant's name. Changing a value therefore changes the literal seen everywhere the constant is
 * referenced. The names fall into groups that mirror each other: signing under p_sign, verifying
 * under p_verify_sign, then envelope, timestamp, symmetric, key-pair, parsing and certificate
 * operations.
 */
package cn.org.hx.constants;

/**
 * 调用服务密码机接口时opt_type
 * 
 */
public class OptType {

	public static final String body = "body";

	/**
	 * Keys for the error code and error message fields.
	 */
	public static final String errorcode = "errorcode";
	public static final String errormsg = "errormsg";
	/**
	 * 操作码
	 */
	public static final String opt_type = "opt_type";

	public static final String random = "random";
	public static final String r_length = "r_length";

	/**
	 * p_sign, p1_sign and the p7_*_sign values form the signing group; p_verify_sign and the
	 * *_verify values below form the matching verify group.
	 */
	public static final String p_sign = "p_sign";
	/**
	 * 签名类型
	 */
	public static final String sign_type = "sign_type";
	/**
	 * 原文签名
	 */
	public static final String p1_sign = "p1_sign";

	public static final String p7_attach_sign = "p7_attach_sign";

	public static final String p7_detach_sign = "p7_detach_sign";

	public static final String p7_xml_sign = "p7_xml_sign";
	/**
	 * 证书签名
	 */
	public static final String cert_sign = "cert_sign";
	/**
	 * 算法
	 */
	public static final String hashalg = "hashalg";

	/**
	 * Keys for certificate identity fields: subject DN, serial number, issuer DN and the
	 * certificate itself.
	 */
	public static final String cert_dn = "cert_dn";

	public static final String cert_sn = "cert_sn";

	public static final String issuer_dn = "issuer_dn";

	public static final String cert = "cert";

	public static final String time = "time";

	public static final String p_verify_sign = "p_verify_sign";
	/**
	 * 验签类型
	 */
	public static final String verify_type = "verify_type";
	/**
	 * 原文验签
	 */
	public static final String p1_sign_verify = "p1_sign_verify";

	public static final String p7_attach_verify = "p7_attach_verify";

	public static final String p7_detach_verify = "p7_detach_verify";

	public static final String p7_xml_verify = "p7_xml_verify";

	public static final String p1_verify_p_type = "p1_verify_p_type";
	/**
	 * Unlike its neighbours, this value is descriptive text rather than one key. It lists the
	 * suffixed forms p1_verify_0, p1_verify_1 and p1_verify_3, each identifying a certificate by
	 * identifier, base64 body or issuer plus hex serial.
	 */
	public static final String p1_verify_x = "p1_verify_0 证书标识|p1_verify_1 证书实体base64|p1_verify_3 证书颁发者|SN（16进制）";

	public static final String p7_evp_encrypt = "p7_evp_encrypt";

	public static final String p7_evp_decrypt = "p7_evp_decrypt";
	/**
	 * 对称算法
	 */
	public static final String symmalg = "symmalg";

	public static final String cert_enc = "cert_enc";

	/**
	 * Timestamp sign and verify operations; tsa_type selects the timestamp format.
	 */
	public static final String p7_tsa_sign = "p7_tsa_sign";
	/**
	 * 时间戳格式
	 */
	public static final String tsa_type = "tsa_type";

	public static final String p7_tsa_verify = "p7_tsa_verify";

	/**
	 * Raw encrypt and decrypt operations, symmetric and public/private key, separate from the p7
	 * envelope pair above.
	 */
	public static final String symm_encrypt = "symm_encrypt";

	public static final String symm_decrypt = "symm_decrypt";

	public static final String pubkey_encrypt = "pubkey_encrypt";

	public static final String prikey_decrypt = "prikey_decrypt";

	/**
	 * Parsing operations for signatures, envelopes, timestamps and certificates.
	 */
	public static final String parse_signature = "parse_signature";

	public static final String p1_data = "p1_data";

	public static final String parse_envelope = "parse_envelope";

	public static final String parse_tsa = "parse_tsa";

	public static final String parse_cert = "parse_cert";

	public static final String cert_oid = "cert_oid";

	public static final String cert_oid_value = "cert_oid_value";

	public static final String cert_tim = "cert_tim";

	public static final String get_server_cert = "get_server_cert";

	public static final String cert_usage = "cert_usage";

	public static final String cert_alias = "cert_alias";
	
	/**
	 * 护照类型
	 */
	public static final String passportNumber="passportNumber";
	/**
	 * 社保号
	 */
	public static final String insurancenumber="insurancenumber";
	/**
	 * 工商登记号类型
	 */
	public static final String icregistationnumber="icregistationnumber";
	/**
	 * 组织机构代码类型
	 */
	public static final String organizationcode="organizationcode";
	/**
	 * 纳税人识别号类型
	 */
	public static final String taxationnumber="taxationnumber";
	
	/**
	 * 证书验证
	 */
	public static final String verify_cert ="verify_cert";
	/**
	 * 返回证书验证结果
	 */
	public static final String verify_cert_result ="verify_cert_result";
	/**
	 * 报文
	 */
	public static final String base64data ="base64data";
	/**
	 * A regex matching a literal pipe. The backslash is needed because a bare | means alternation,
	 * so splitting on "|" would split between every character. For example, splitting "a|b" with
	 * this yields a and b.
	 */
	public static final String ENVELOP_CERT_ALIAS_REGEX = "\\|";
	/**
	 * SM1
	 */
	public static final String SM1= "SM1";
	public static final String SM1ECB= "SM1ECB";
}
