/*
 * Runs cryptographic operations (signing, verification, digital envelopes, symmetric and
 * asymmetric encryption, random numbers, certificate, signature and time-stamp parsing, and
 * time-stamp signing) by checking arguments, building one request object per operation and sending
 * it through a per-instance Client. Each reply is cast to the response type expected for that
 * operation, and a reply of any other type is thrown as an MSException carrying its error code and
 * message. Bad arguments mostly raise code C10000001. The algorithm setters store values in
 * PropConfig.getInstance(), which SOF_Sign, SOF_VerifySign and SOF_Envelop read while building
 * requests, so a setter must run before the requests it should affect. The file overloads check
 * paths, read the whole file through FileTools, delegate to the byte-array overload and write its
 * result to another path.
 */
package cn.org.hx;

import cn.org.hx.client.Client;
import cn.org.hx.client.PropConfig;
import cn.org.hx.constants.SignType;
import cn.org.hx.constants.TSType;
import cn.org.hx.exception.MSException;
import cn.org.hx.log.SLog;
import cn.org.hx.log.SLogFactory;
import cn.org.hx.request.ASymmDecryptRequestSet;
import cn.org.hx.request.ASymmEncryptRequestSet;
import cn.org.hx.request.DecryptEnvelopRequestSet;
import cn.org.hx.request.EnvelopRequestSet;
import cn.org.hx.request.GetServerCertificateRequestSet;
import cn.org.hx.request.ParseCertInfoByOidRequestSet;
import cn.org.hx.request.ParseP7EnvelopDataRequestSet;
import cn.org.hx.request.ParseP7SignDataInfoRequestSet;
import cn.org.hx.request.ParseTimeStampInfoRequestSet;
import cn.org.hx.request.RandomRequestSet;
import cn.org.hx.request.SignRequestSet;
import cn.org.hx.request.SymmDecryptRequestSet;
import cn.org.hx.request.SymmEncryptRequestSet;
import cn.org.hx.request.TimeStampRequestSet;
import cn.org.hx.request.ValidateCertRequestSet;
import cn.org.hx.request.VerifySignRequestSet;
import cn.org.hx.request.VerifyTimeStampRequestSet;
import cn.org.hx.response.ASymmDecryptResponseSet;
import cn.org.hx.response.ASymmEncryptResponseSet;
import cn.org.hx.response.DecryptEnvelopResponseSet;
import cn.org.hx.response.DecryptSignEnvelopResponseSet;
import cn.org.hx.response.EnvelopResponseSet;
import cn.org.hx.response.ParseCertResponseSet;
import cn.org.hx.response.ParseEnvelopResponseSet;
import cn.org.hx.response.ParseSignatureResponseSet;
import cn.org.hx.response.ParseTSAResponseSet;
import cn.org.hx.response.RandomResponseSet;
import cn.org.hx.response.ResponseSet;
import cn.org.hx.response.ServerCertResponseSet;
import cn.org.hx.response.SignEnvelopResponseSet;
import cn.org.hx.response.SignResponseSet;
import cn.org.hx.response.SymmDecResponseSet;
import cn.org.hx.response.SymmEncResponseSet;
import cn.org.hx.response.TSASignResponseSet;
import cn.org.hx.response.TSAVerifyResponseSet;
import cn.org.hx.response.ValidateCertResponseSet;
import cn.org.hx.response.VerifySignResponseSet;
import cn.org.hx.utils.Base64;
import cn.org.hx.utils.FileTools;
import cn.org.hx.utils.SecurityUtil;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: 加密卡相关操作及算法接口实现
 * @Description: 加密卡相关操作及算法接口实现，所有加/解密/签名/验签/数字信封/随机数/证书解析等功能
 *               由该实现类提供
 * 
 */
public class SOF_SecurityEngineDealImpl implements SOF_SecurityEngineDeal {
	/**
	 * Shared by all instances; every log line, including the argument dumps, is guarded by
	 * isPrintLog() so the strings are only built when logging is enabled.
	 */
	private static SLog log = SLogFactory.newInstance().getDSSLog();
	/**
	 * Each engine owns one Client, and every request-based method sends through it; the composite
	 * and file methods reach it only through the byte-array methods.
	 */
	private Client client = null;

	/**
	 * The Client is created eagerly here, so a usable engine needs nothing more than construction.
	 */
	public SOF_SecurityEngineDealImpl() {
		client = new Client();
	}

	/**
	 * 获取服务器端证书
	 */
	@Override
	public String SOF_GetServerCertificate(int certUsage, String certAlias) throws MSException {
		// Argument logging happens before validation, so rejected calls still leave their inputs
		// in the log.
		if (log.isPrintLog()) {
			log.info("method : SOF_GetServerCertificate");
			log.info(new StringBuilder().append("certUsage : ").append(certUsage).toString());
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
		}
		// certUsage accepts exactly 1 or 2; for example 0 or 3 fails here with C10000001 before
		// any request is sent, as does a null or empty alias.
		if ((certUsage != 1 && certUsage != 2) || StringUtils.isEmpty(certAlias)) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		try {
			GetServerCertificateRequestSet req = new GetServerCertificateRequestSet();
			req.setCertAlias(certAlias);
			req.setCertUsage(String.valueOf(certUsage));
			// Any reply other than ServerCertResponseSet is taken as an error reply whose code and
			// message become the exception.
			ResponseSet response = client.request(req);
			if (!(response instanceof ServerCertResponseSet)) {
				if (log.isPrintLog()) {
					log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
							.append("errorDesc : ").append(response.getErrorMsg()).toString());
				}
				// This exception is caught by the handler below, so a failed reply is logged once
				// here and again there before being rethrown.
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
			return ((ServerCertResponseSet) response).getCert();
		} catch (MSException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("errorCode : ").append(e.getCode()).append("|")
						.append("errorDesc : ").append(e.getDescription()).toString());
			}
			// A new MSException is thrown with the same code and description, so callers see the
			// code and text but not the original stack trace.
			throw new MSException(e.getCode(), e.getDescription());
		}
	}

	/**
	 * 验证证书的有效性
	 */
	@Override
	public int SOF_ValidateCert(String base64EncodeCert) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_ValidateCert");
			// The full Base64 certificate text is written to the log when logging is on.
			log.info(new StringBuilder().append("base64EncodeCert : ").append(base64EncodeCert).toString());
		}
		if (StringUtils.isEmpty(base64EncodeCert)) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		// 设置请求报文内容
		ValidateCertRequestSet request = new ValidateCertRequestSet();
		request.setBase64EncodeCert(base64EncodeCert);

		// 通过Client类实现数据的请求和响应
		ResponseSet response = client.request(request);

		if (response instanceof ValidateCertResponseSet) {
			// The validation result arrives as a string and is parsed to int; a non-numeric value
			// raises NumberFormatException, which is unchecked and is not turned into MSException.
			return Integer.parseInt(((ValidateCertResponseSet) response).getValidateCert());

		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		// Unlike the methods with a try block, this method logs the error reply once and lets the
		// exception go straight to the caller.
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 获取PKCS7签名字符串
	 */
	@Override
	public SignResponseSet SOF_Sign(int signType, String certAlias, byte[] sourceData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Sign");
			log.info(new StringBuilder().append("signType : ").append(signType).toString());
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
			// The source bytes are Base64-encoded just for the log line, which costs a full copy
			// of the data when logging is on.
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(sourceData)).toString());
		}
		// signType must lie between 0 and SignType.XML_SIGN inclusive, and an alias and at least
		// one byte of data are required.
		if (signType < 0 || signType > SignType.XML_SIGN || certAlias == null || certAlias.length() == 0
				|| sourceData == null || sourceData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// Assigned only on the success branch; every other path leaves by an exception, so the
		// return below never sees it unset.
		SignResponseSet responseSet;
		try {
			// 设置签名请求所需参数
			SignRequestSet request = new SignRequestSet(certAlias, signType,
					PropConfig.getInstance().getDigestAlg(), sourceData);

			// 通过Client类实现数据的请求和响应
			ResponseSet response = client.request(request);

			if (response instanceof SignResponseSet) {
				responseSet = (SignResponseSet) response;
			} else {
				if (log.isPrintLog()) {
					log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
							.append("errorDesc : ").append(response.getErrorMsg()).toString());
				}
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
		} catch (MSException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("errorCode : ").append(e.getCode()).append("|")
						.append("errorDesc : ").append(e.getDescription()).toString());
			}
			// The caught exception is logged and replaced by a fresh one with the same code and
			// description.
			throw new MSException(e.getCode(), e.getDescription());
		}
		return responseSet;

	}

	/**
	 * 验证PKCS7签名字符串的有效性
	 */
	@Override
	public VerifySignResponseSet SOF_VerifySign(int signType, byte[] sourceData, byte[] signedData, String p1CertInfo)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_VerifySign");
			log.info(new StringBuilder().append("signType : ").append(signType).toString());
			// sourceData may legally be null here (attached signatures carry their own content),
			// so the log line prints the text "null" instead of encoding it.
			log.info(new StringBuilder().append("sourceData : ").append(sourceData == null ? "null" : Base64.encodeBytes(sourceData)).toString());
			// Appending a byte array to a StringBuilder records the array's type-and-hash text,
			// not its bytes; the same holds for the other raw byte[] log lines below.
			log.info(new StringBuilder().append("signedData : ").append(signedData).toString());
			log.info(new StringBuilder().append("p1CertInfo : ").append(p1CertInfo).toString());
		}
		// Only signedData is always required; p1CertInfo is required only when signType is
		// SignType.PKCS1_SIGN, and sourceData is not checked here at all.
		if (signType < 0 || signType > SignType.XML_SIGN || signedData == null || signedData.length == 0
				|| (signType == SignType.PKCS1_SIGN && (p1CertInfo == null || p1CertInfo.length() == 0))) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// 设置验签请求所需参数
		VerifySignRequestSet request = new VerifySignRequestSet(signType, sourceData, signedData, p1CertInfo,
				PropConfig.getInstance().getDigestAlg());

		// 通过Client类实现数据的请求和响应
		ResponseSet response = client.request(request);

		if (response instanceof VerifySignResponseSet) {
			return (VerifySignResponseSet) response;
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 获取PKCS7数字信封字符串
	 */
	@Override
	public EnvelopResponseSet SOF_Envelop(String certAlias, byte[] sourceData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Envelop");
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(sourceData)).toString());
		}
		// StringUtils.isEmpty treats null and "" alike, so both reject the alias; whitespace-only
		// aliases pass.
		if (StringUtils.isEmpty(certAlias) || sourceData == null || sourceData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// The symmetric algorithm for the envelope comes from PropConfig, which
		// SOF_SetEncryptMethod sets.
		EnvelopRequestSet request = new EnvelopRequestSet(certAlias, PropConfig.getInstance().getSymmAlg(), sourceData);

		ResponseSet response = client.request(request);
		if (response instanceof EnvelopResponseSet) {
			return (EnvelopResponseSet) response;
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 解析PKCS7数字信封字符串
	 */
	@Override
	public DecryptEnvelopResponseSet SOF_DecryptEnvelop(byte[] envelopedData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DecryptEnvelop");
			log.info(new StringBuilder().append("envelopedData : ").append(envelopedData).toString());
		}
		// Only emptiness is checked locally; whether the bytes are a well-formed envelope is left
		// to the reply.
		if (envelopedData == null || envelopedData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		DecryptEnvelopRequestSet request = new DecryptEnvelopRequestSet(envelopedData);

		ResponseSet response = client.request(request);
		if (response instanceof DecryptEnvelopResponseSet) {
			return (DecryptEnvelopResponseSet) response;
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 对称加密
	 */
	@Override
	public byte[] SOF_SymmEncrypt(String symmKeyNo, byte[] sourceData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SymmEncrypt");
			log.info(new StringBuilder().append("symmKeyNo : ").append(symmKeyNo).toString());
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(sourceData)).toString());
		}
		// The key number is trimmed before the length test, so a value of only spaces is rejected
		// with its own code C10000025 rather than C10000001.
		if (symmKeyNo == null || symmKeyNo.trim().length() == 0) {
			throw new MSException("C10000025", "密钥号不能为空");
		}
		// Empty source data gets code C10000026; neither check here writes an error log line.
		if (sourceData == null || sourceData.length <= 0) {
			throw new MSException("C10000026", "原文数据不能为空");
		}
		SymmEncryptRequestSet request = new SymmEncryptRequestSet(symmKeyNo, sourceData);

		ResponseSet response = client.request(request);
		if (response instanceof SymmEncResponseSet) {
			byte[] encryptData = ((SymmEncResponseSet) response).getEncryptedData();
			// A success-typed reply with null or empty ciphertext is still treated as a failure
			// and thrown with whatever error code and message that reply carries.
			if (encryptData != null && encryptData.length > 0) {
				return encryptData;
			}
			throw new MSException(response.getErrorCode(), response.getErrorMsg());
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 对称解密
	 */
	@Override
	public byte[] SOF_SymmDecrypt(String symmKeyNo, byte[] encryptedData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SymmDecrypt");
			log.info(new StringBuilder().append("symmKeyNo : ").append(symmKeyNo).toString());
			log.info(new StringBuilder().append("encryptedData : ").append(Base64.encodeBytes(encryptedData)).toString());
		}
		// Mirrors the encrypt checks but with codes C10000027 for the key number and C10000028 for
		// the ciphertext.
		if (symmKeyNo == null || symmKeyNo.trim().length() == 0) {
			throw new MSException("C10000027", "密钥号不能为空");
		}
		if (encryptedData == null || encryptedData.length <= 0) {
			throw new MSException("C10000028", "加密数据不能为空");
		}
		SymmDecryptRequestSet request = new SymmDecryptRequestSet(symmKeyNo, encryptedData);

		ResponseSet response = client.request(request);

		if (response instanceof SymmDecResponseSet) {
			// Unlike encryption, an empty or null plaintext in a success-typed reply is returned
			// as it is.
			return ((SymmDecResponseSet) response).getDecryptedData();
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 设置硬件密码机对称加密算法
	 */
	@Override
	public void SOF_SetEncryptMethod(String encryptMethod) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SetEncryptMethod");
			log.info(new StringBuilder().append("encryptMethod : ").append(encryptMethod).toString());
		}
		// Names are matched exactly and case-sensitively against DESede, DES, AES and SM1; a null
		// argument raises NullPointerException from equals before any check can log.
		if (!encryptMethod.equals("DESede") && !encryptMethod.equals("DES") && !encryptMethod.equals("AES")
				&& !encryptMethod.equals("SM1")) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// The new value stays in PropConfig and changes the algorithm that later SOF_Envelop calls
		// (and SOF_SignEnvelop through it) put into their requests.
		PropConfig.getInstance().setSymmAlg(encryptMethod);
	}

	/**
	 * 设置硬件密码机摘要算法
	 */
	@Override
	public void SOF_SetDigestMethod(String digestMethod) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SetDigestMethod");
			log.info(new StringBuilder().append("digestMethod : ").append(digestMethod).toString());
		}
		// Accepts only SHA1, MD5 or SM3, case-sensitively; "sha1" in lowercase is rejected with
		// C10000001.
		if (!digestMethod.equals("SHA1") && !digestMethod.equals("MD5") && !digestMethod.equals("SM3")) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// Affects the digest named by every later SOF_Sign and SOF_VerifySign request, including
		// those made by the composite and file methods.
		PropConfig.getInstance().setDigestAlg(digestMethod);
	}

	/**
	 * 设置硬件密码机非对称加密算法
	 */
	@Override
	public void SOF_SetDisEncryptMethod(String disEncryptMethod) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SetDisEncryptMethod");
			log.info(new StringBuilder().append("disEncryptMethod : ").append(disEncryptMethod).toString());
		}
		// Only RSA or SM2 is accepted; the setting is stored in PropConfig but no method in this
		// class reads it back.
		if (!disEncryptMethod.equals("RSA") && !disEncryptMethod.equals("SM2")) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		PropConfig.getInstance().setAsymmAlg(disEncryptMethod);
	}

	/**
	 * 通过证书OID解析证书,获取证书相关信息
	 */
	@Override
	public ParseCertResponseSet SOF_ParseCertInfo(String base64EncodeCert, String oid) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_GetCertInfoByOid");
			log.info(new StringBuilder().append("base64EncodeCert : ").append(base64EncodeCert).toString());
			log.info(new StringBuilder().append("oid : ").append(oid).toString());
		}
		// Only the certificate is required; oid is passed through unchecked, so a null or empty
		// oid reaches the request unchanged.
		if (base64EncodeCert == null || base64EncodeCert.equals("")) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		try {
			// 设置证书解析请求所需参数
			ParseCertInfoByOidRequestSet req = new ParseCertInfoByOidRequestSet();
			req.setBase64EncodeCert(base64EncodeCert);
			req.setOid(oid);

			// 通过Client类实现数据的请求和响应
			ResponseSet response = client.request(req);

			if (!(response instanceof ParseCertResponseSet)) {
				if (log.isPrintLog()) {
					log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
							.append("errorDesc : ").append(response.getErrorMsg()).toString());
				}
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}

			return (ParseCertResponseSet) response;
		} catch (MSException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("errorCode : ").append(e.getCode()).append("|")
						.append("errorDesc : ").append(e.getDescription()).toString());
			}
			// Here the caught exception itself is rethrown, keeping its stack trace, unlike most
			// other handlers in this class.
			throw e;
		}
	}

	/**
	 * 获取随机数
	 */
	@Override
	public byte[] SOF_GenRandom(int length) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_GenRandom");
			log.info(new StringBuilder().append("length : ").append(length).toString());
		}
		// Any length of 1 or more passes; there is no upper limit locally, so large lengths are
		// left for the reply to accept or refuse.
		if (length < 1) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		RandomRequestSet request = new RandomRequestSet(length);

		ResponseSet response = client.request(request);
		if (response instanceof RandomResponseSet) {
			return ((RandomResponseSet) response).getRandomData();
		}
		if (log.isPrintLog()) {
			log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
					.append("errorDesc : ").append(response.getErrorMsg()).toString());
		}
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 获取时间戳信息
	 */
	public ParseTSAResponseSet SOF_ParseTimeStampInfo(byte[] tsData) throws MSException {
		// The log label differs from the method name; search logs for SOF_GetTimeStampInfo when
		// tracing this call.
		if (log.isPrintLog()) {
			log.info("method : SOF_GetTimeStampInfo");
			log.info(new StringBuilder().append("tsData : ").append(tsData).toString());
		}
		if (tsData == null || tsData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		try {
			// 设置时间戳解析请求所需参数
			ParseTimeStampInfoRequestSet req = new ParseTimeStampInfoRequestSet();
			req.setTimeStampResult(tsData);

			// 通过Client类实现数据的请求和响应
			ResponseSet response = client.request(req);

			// Failure replies are thrown without an error log line, and the handler below only
			// rewraps them.
			if (!(response instanceof ParseTSAResponseSet)) {
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}

			return (ParseTSAResponseSet) response;
		} catch (MSException e) {
			throw new MSException(e.getCode(), e.getDescription());
		}
	}

	/**
	 * Base64编码
	 */
	@Override
	public String SOF_Base64(byte[] sourceData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Base64");
		}
		// Empty input is rejected even though encoding zero bytes needs no server; the encoding
		// itself runs locally through the Base64 utility and no request is sent.
		if (sourceData == null || sourceData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		try {
			return Base64.encodeBytes(sourceData);
		} catch (Exception e) {
			// Any failure from the encoder is wrapped in an MSException built from an empty
			// string, so the original cause and message are dropped.
			throw new MSException("");
		}
	}

	/**
	 * 公钥加密
	 */
	@Override
	public byte[] SOF_ASymmEncrypt(String certAlias, byte[] inData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DisEncrypt");
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(inData)).toString());
		}
		// inData must be non-null but may have zero length, unlike most byte-array checks in this
		// class.
		if (StringUtils.isEmpty(certAlias) || inData == null) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		ASymmEncryptRequestSet request = new ASymmEncryptRequestSet();
		request.setCertAlias(certAlias);
		request.setInData(inData);

		ResponseSet response = client.request(request);
		if (response instanceof ASymmEncryptResponseSet) {
			return ((ASymmEncryptResponseSet) response).getPubKeyEncrypt();
		}
		// Error replies are thrown without logging, so failures here appear only through the
		// caller.
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 私钥解密
	 */
	@Override
	public byte[] SOF_ASymmDecrypt(byte[] inData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DisDecrypt");
			log.info(new StringBuilder().append("inData : ").append(inData).toString());
		}
		// Decryption names no key or certificate; the request carries only the ciphertext.
		if (inData == null || inData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		ASymmDecryptRequestSet request = new ASymmDecryptRequestSet();
		request.setInData(inData);

		ResponseSet response = client.request(request);
		if (response instanceof ASymmDecryptResponseSet) {
			return ((ASymmDecryptResponseSet) response).getPriKeyDecrypt();
		}

		// As in asymmetric encryption, a failure reply is thrown without an error log line.
		throw new MSException(response.getErrorCode(), response.getErrorMsg());
	}

	/**
	 * 获取PKCS7证书签名的数字信封PKCS7串
	 */
	@Override
	public SignEnvelopResponseSet SOF_SignEnvelop(String signCertAlias, String envelopCertAlias, byte[] sourceData)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SignEnvelop");
			log.info(new StringBuilder().append("signCertAlias : ").append(signCertAlias).toString());
			log.info(new StringBuilder().append("envelopCertAlias : ").append(envelopCertAlias).toString());
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(sourceData)).toString());
		}
		if (signCertAlias == null || signCertAlias.length() == 0 || envelopCertAlias == null
				|| envelopCertAlias.length() == 0 || sourceData == null || sourceData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// Signing runs first with an attached signature so the signed blob carries its own
		// content; the envelope below then wraps that blob, and a failure in either step leaves by
		// its MSException before any result is built.
		SignResponseSet signedData = this.SOF_Sign(SignType.ATTACH_SIGN, signCertAlias, sourceData);
		EnvelopResponseSet envelopedData = this.SOF_Envelop(envelopCertAlias, signedData.getSignedData());
		SignEnvelopResponseSet ser = new SignEnvelopResponseSet();
		// The certificate fields copied into the result come from the envelope reply, so they
		// describe the envelope certificate, not the signing one.
		ser.setEnvelopedData(envelopedData.getEnvelopedData());
		ser.setCert(envelopedData.getCert());
		ser.setCertDN4B64(envelopedData.getCertDN());
		ser.setCertSN(envelopedData.getCertSN());
		ser.setIssuerDN4B64(envelopedData.getIssuerDN());
		return ser;
	}

	/**
	 * 解析PKCS7证书签名的数字信封PKCS7串
	 */
	@Override
	public DecryptSignEnvelopResponseSet SOF_DecryptSignEnvelop(byte[] envelopedData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DecryptSignEnvelop");
			log.info(new StringBuilder().append("envelopedData : ").append(envelopedData).toString());
		}
		if (envelopedData == null || envelopedData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// Reverses SOF_SignEnvelop: the envelope is opened first, then its content is checked as
		// an attached signature.
		DecryptEnvelopResponseSet decEnvResponse = this.SOF_DecryptEnvelop(envelopedData);
		if (log.isPrintLog()) {
			// Logged as Base64, so this line writes the decrypted, still-signed content to the log
			// when logging is on.
			log.info(new StringBuilder().append("decryptedData : ").append(Base64.encodeBytes(decEnvResponse.getSourceData())).toString());
		}
		// Null source and null p1CertInfo pass validation because the type is ATTACH_SIGN, not
		// PKCS1_SIGN; the original data is recovered from the signature itself.
		VerifySignResponseSet response = this.SOF_VerifySign(SignType.ATTACH_SIGN, null, decEnvResponse.getSourceData(), null);
		DecryptSignEnvelopResponseSet res = new DecryptSignEnvelopResponseSet();
		// The certificate fields here come from the verification reply, so they describe the
		// signer, not the envelope recipient.
		res.setSourceData(response.getSourceData());
		res.setCert(response.getCert());
		res.setCertDN4B64(response.getCertDN());
		res.setCertSN(response.getCertSN());
		res.setIssuerDN4B64(response.getIssuerDN());
		return res;
	}

	/**
	 * 解析PKCS7签名数据字符串
	 */
	@Override
	public ParseSignatureResponseSet SOF_ParseP7SignDataInfo(byte[] pkcs7SignData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_GetP7SignDataInfo");
			log.info(new StringBuilder().append("pkcs7SignData : ").append(pkcs7SignData).toString());
		}
		if (pkcs7SignData == null || pkcs7SignData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		try {
			// 设置签名数据解析请求所需参数
			ParseP7SignDataInfoRequestSet req = new ParseP7SignDataInfoRequestSet();
			req.setPkcs7SignData(pkcs7SignData);

			// 通过Client类实现数据的请求和响应
			ResponseSet response = client.request(req);

			// Like the other parse methods, a failure reply is thrown without being logged and
			// then rewrapped by the handler.
			if (!(response instanceof ParseSignatureResponseSet)) {
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
			return (ParseSignatureResponseSet) response;
		} catch (MSException e) {
			throw new MSException(e.getCode(), e.getDescription());
		}
	}

	/**
	 * Verifies an attached signature from the signed bytes alone, delegating to SOF_VerifySign
	 * with ATTACH_SIGN and null source and certificate info; the local check repeats the emptiness
	 * test SOF_VerifySign also makes.
	 */
	@Override
	public VerifySignResponseSet SOF_LaterVerifySign(byte[] signedData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_LaterVerifySign");
			log.info(new StringBuilder().append("signedData : ").append(signedData).toString());
		}
		if (signedData == null || signedData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		return this.SOF_VerifySign(SignType.ATTACH_SIGN, null, signedData, null);
	}
	
	/**
	 * Base64编码
	 */
	@Override
	public void SOF_Base64(String sourceFilePath, String outFilePath) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Base64");
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		if (sourceFilePath == null || sourceFilePath.length() == 0 || outFilePath == null
				|| outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		// A missing path or a directory is rejected with the same C10000001 code as a bad
		// argument, so the code alone does not tell the two apart.
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// The whole file is read into memory and then Base64-encoded as one string, so memory use
		// grows with file size.
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		String res = this.SOF_Base64(sourceData);
		// The encoded text, not raw bytes, is written to outFilePath through FileTools.
		FileTools.writeByteToFile(outFilePath, res);
	}

	/**
	 * 采用指定的对称密钥对文件加密
	 */
	@Override
	public void SOF_SymmEncrypt(String symmKeyNo, String sourceFilePath, String outFilePath) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SymmEncrypt");
			log.info(new StringBuilder().append("symmKeyNo : ").append(symmKeyNo).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		// Unlike the byte-array overload, the key number is not trimmed here, but the delegated
		// call below trims and rejects a blank key with C10000025.
		if (symmKeyNo == null || symmKeyNo.length() == 0 || sourceFilePath == null || sourceFilePath.length() == 0
				|| outFilePath == null || outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		// Any MSException from encryption, including an empty ciphertext reply, leaves before the
		// output file is written.
		byte[] res = this.SOF_SymmEncrypt(symmKeyNo, sourceData);
		FileTools.writeByteToFile(outFilePath, res);
	}

	/**
	 * 采用指定的对称密钥对文件解密
	 */
	@Override
	public void SOF_SymmDecrypt(String symmKeyNo, String encryptedDataFilePath, String srcFilePath)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SymmEncrypt");
			log.info(new StringBuilder().append("symmKeyNo : ").append(symmKeyNo).toString());
			log.info(new StringBuilder().append("encryptedDataFilePath : ").append(encryptedDataFilePath).toString());
			log.info(new StringBuilder().append("srcFilePath : ").append(srcFilePath).toString());
		}
		if (symmKeyNo == null || symmKeyNo.length() == 0 || encryptedDataFilePath == null
				|| encryptedDataFilePath.length() == 0 || srcFilePath == null || srcFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(encryptedDataFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// The whole ciphertext file is read in and the plaintext returned by SOF_SymmDecrypt is
		// written to srcFilePath, replacing whatever that path held.
		byte[] sourceData = FileTools.readFile(encryptedDataFilePath);
		byte[] res = this.SOF_SymmDecrypt(symmKeyNo, sourceData);
		FileTools.writeByteToFile(srcFilePath, res);
	}

	/**
	 * 非对称加密文件
	 */
	@Override
	public void SOF_DisEncrypt(String base64EncodeCert, String sourceFilePath, String outFilePath) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DisEncrypt");
			log.info(new StringBuilder().append("base64EncodeCert : ").append(base64EncodeCert).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		if (base64EncodeCert == null || base64EncodeCert.length() == 0 || sourceFilePath == null
				|| sourceFilePath.length() == 0 || outFilePath == null || outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		// The base64EncodeCert argument is handed on as the certAlias of SOF_ASymmEncrypt, so it
		// is used as whatever that method sends as the alias.
		byte[] res = this.SOF_ASymmEncrypt(base64EncodeCert, sourceData);
		FileTools.writeByteToFile(outFilePath, res);
	}

	/**
	 * 非对称解密文件
	 */
	@Override
	public void SOF_DisDecrypt(String encryptedDataFilePath, String srcFilePath) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DisDecrypt");
			log.info(new StringBuilder().append("encryptedDataFilePath : ").append(encryptedDataFilePath).toString());
			log.info(new StringBuilder().append("srcFilePath : ").append(srcFilePath).toString());
		}
		if (encryptedDataFilePath == null || encryptedDataFilePath.length() == 0 || srcFilePath == null
				|| srcFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(encryptedDataFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(encryptedDataFilePath);
		// The decrypted bytes go to srcFilePath; the ciphertext file itself is left unchanged.
		byte[] res = this.SOF_ASymmDecrypt(sourceData);
		FileTools.writeByteToFile(srcFilePath, res);
	}

	/**
	 * 对文件签名
	 */
	@Override
	public SignResponseSet SOF_Sign(int signType, String certAlias, String sourceFilePath, String outFilePath)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Sign");
			log.info(new StringBuilder().append("signType : ").append(signType).toString());
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		if (signType < 0 || signType > SignType.XML_SIGN || certAlias == null || certAlias.length() == 0
				|| sourceFilePath == null || sourceFilePath.length() == 0 || outFilePath == null || outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		// The source file is signed with the same rules as the byte-array SOF_Sign, including the
		// PropConfig digest.
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		SignResponseSet res = this.SOF_Sign(signType, certAlias, sourceData);
		// Only the signature bytes go to outFilePath; the certificate details stay in the returned
		// response.
		FileTools.writeByteToFile(outFilePath, res.getSignedData());
		return res;
	}

	/**
	 * 对签名文件验签
	 */
	@Override
	public VerifySignResponseSet SOF_VerifySign(int signType, String sourceFilePath, String signedDataFilePath,
			String p1CertInfo) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_VerifySign");
			log.info(new StringBuilder().append("signType : ").append(signType).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("signedDataFilePath : ").append(signedDataFilePath).toString());
			log.info(new StringBuilder().append("p1CertInfo : ").append(p1CertInfo).toString());
		}
		// sourceFilePath must be non-empty for every signature type because it is either read from
		// or written to below.
		if (signType < 0 || signType > SignType.XML_SIGN || signedDataFilePath == null || signedDataFilePath.length() == 0
				|| sourceFilePath == null || sourceFilePath.length() == 0
				|| (signType == SignType.PKCS1_SIGN && (p1CertInfo == null || p1CertInfo.length() == 0))) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File signedFile = new File(signedDataFilePath);
		if (signedFile.isDirectory() || !signedFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = null;
		// Only detached and PKCS1 signatures need the original data, so only then must the source
		// file exist and be non-empty; for other types sourceData stays null and the signed file
		// alone is sent.
		if (signType == SignType.DETSCH_SIGN || signType == SignType.PKCS1_SIGN) {
			File srcFile = new File(sourceFilePath);
			if (srcFile.isDirectory() || !srcFile.exists()) {
				if (log.isPrintLog()) {
					log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
				}
				throw new MSException("C10000001", "接口传入参数不正确！");
			}
			sourceData = FileTools.readFile(sourceFilePath);
			if (sourceData == null || sourceData.length == 0) {
				if (log.isPrintLog()) {
					log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
				}
				throw new MSException("C10000001", "接口传入参数不正确！");
			}
		}
		byte[] signedData = FileTools.readFile(signedDataFilePath);
		VerifySignResponseSet res = this.SOF_VerifySign(signType, sourceData, signedData, p1CertInfo);
		// For attached and XML signatures the recovered content is written to sourceFilePath, so
		// here that path is an output and any existing file there is replaced.
		if (signType == SignType.ATTACH_SIGN || signType == SignType.XML_SIGN) {
			FileTools.writeByteToFile(sourceFilePath, res.getSourceData());
		}
		return res;
	}

	/**
	 * 对文件加密
	 */
	@Override
	public EnvelopResponseSet SOF_Envelop(String certAlias, String sourceFilePath, String outFilePath)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_Envelop");
			log.info(new StringBuilder().append("certAlias : ").append(certAlias).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		if (certAlias == null || certAlias.length() == 0 || sourceFilePath == null || sourceFilePath.length() == 0
				|| outFilePath == null || outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		// Envelope creation uses the PropConfig symmetric algorithm, as in the byte-array
		// overload.
		EnvelopResponseSet res = this.SOF_Envelop(certAlias, sourceData);
		// Only the enveloped bytes are written to the output file; certificate details are
		// returned to the caller.
		FileTools.writeByteToFile(outFilePath, res.getEnvelopedData());
		return res;
	}

	/**
	 * 对文件解密
	 */
	@Override
	public DecryptEnvelopResponseSet SOF_DecryptEnvelop(String envelopedDataFilePath, String srcFilePath)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DecryptEnvelop");
			log.info(new StringBuilder().append("envelopedDataFilePath : ").append(envelopedDataFilePath).toString());
			log.info(new StringBuilder().append("srcFilePath : ").append(srcFilePath).toString());
		}
		if (envelopedDataFilePath == null || envelopedDataFilePath.length() == 0 || srcFilePath == null
				|| srcFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(envelopedDataFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(envelopedDataFilePath);
		// The plaintext recovered from the envelope is written to srcFilePath after the server
		// reply succeeds.
		DecryptEnvelopResponseSet res = this.SOF_DecryptEnvelop(sourceData);
		FileTools.writeByteToFile(srcFilePath, res.getSourceData());
		return res;
	}

	/**
	 * 获取PKCS7证书签名数字信封文件
	 */
	@Override
	public SignEnvelopResponseSet SOF_SignEnvelop(String signCertAlias, String envelopCertAlias, String sourceFilePath,
			String outFilePath) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_SignEnvelop");
			log.info(new StringBuilder().append("signCertAlias : ").append(signCertAlias).toString());
			log.info(new StringBuilder().append("envelopCertAlias : ").append(envelopCertAlias).toString());
			log.info(new StringBuilder().append("sourceFilePath : ").append(sourceFilePath).toString());
			log.info(new StringBuilder().append("outFilePath : ").append(outFilePath).toString());
		}
		if (signCertAlias == null || signCertAlias.length() == 0 || envelopCertAlias == null
				|| envelopCertAlias.length() == 0 || sourceFilePath == null || sourceFilePath.length() == 0
				|| outFilePath == null || outFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(sourceFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(sourceFilePath);
		// Runs the sign-then-envelop chain on the file contents; a failure in either step leaves
		// before outFilePath is touched.
		SignEnvelopResponseSet res = this.SOF_SignEnvelop(signCertAlias, envelopCertAlias, sourceData);
		FileTools.writeByteToFile(outFilePath, res.getEnvelopedData());
		return res;
	}

	/**
	 * 解析PKCS7证书签名数字信封文件
	 */
	@Override
	public DecryptSignEnvelopResponseSet SOF_DecryptSignEnvelop(String signEnvelopedDataFilePath, String srcFilePath)
			throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_DecryptSignEnvelop");
			log.info(new StringBuilder().append("signEnvelopedDataFilePath : ").append(signEnvelopedDataFilePath).toString());
			log.info(new StringBuilder().append("srcFilePath : ").append(srcFilePath).toString());
		}
		if (signEnvelopedDataFilePath == null || signEnvelopedDataFilePath.length() == 0 || srcFilePath == null
				|| srcFilePath.length() == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		File srcFile = new File(signEnvelopedDataFilePath);
		if (srcFile.isDirectory() || !srcFile.exists()) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		byte[] sourceData = FileTools.readFile(signEnvelopedDataFilePath);
		// The file goes through decrypt-then-verify, and only the content recovered from the
		// signature reaches srcFilePath.
		DecryptSignEnvelopResponseSet res = this.SOF_DecryptSignEnvelop(sourceData);
		FileTools.writeByteToFile(srcFilePath, res.getSourceData());
		return res;
	}

	/**
	 * 解析PKCS7数字信封数据
	 */
	@Override
	public ParseEnvelopResponseSet SOF_ParseP7EnvelopDataInfo(byte[] pkcs7EnvelopData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_ParseP7EnvelopDataInfo");
			log.info(new StringBuilder().append("pkcs7EnvelopData : ").append(pkcs7EnvelopData).toString());
		}
		if (pkcs7EnvelopData == null || pkcs7EnvelopData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}

		try {
			// 设置数字信封解析请求所需参数
			ParseP7EnvelopDataRequestSet req = new ParseP7EnvelopDataRequestSet();
			req.setPkcs7EnvelopData(pkcs7EnvelopData);

			// 通过Client类实现数据的请求和响应
			ResponseSet response = client.request(req);

			// As in the other parse methods, a failure reply is neither logged here nor in the
			// handler, which only rewraps it.
			if (!(response instanceof ParseEnvelopResponseSet)) {
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
			return (ParseEnvelopResponseSet) response;
		} catch (MSException e) {
			throw new MSException(e.getCode(), e.getDescription());
		}
	}

	/**
	 * 时间戳签名
	 * 
	 * @param tsaType
	 *            ：时间戳签名协议
	 * @param 2630：
	 *            RFC2630
	 * @param 3161：
	 *            RFC3161
	 * @param sourceData
	 *            ：源数据
	 */
	@Override
	public TSASignResponseSet SOF_TSASign(String tsaType, byte[] sourceData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_TSASign");
			log.info(new StringBuilder().append("tsaType : ").append(tsaType).toString());
			log.info(new StringBuilder().append("sourceData : ").append(Base64.encodeBytes(sourceData)).toString());
		}
		// The constant's equals is called, so a null tsaType is rejected with C10000001 rather
		// than raising NullPointerException.
		if ((!TSType.RFC_2630.equals(tsaType) && !TSType.RFC_3161.equals(tsaType)) || sourceData == null
				|| sourceData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		TSASignResponseSet responseSet;
		try {
			// The time-stamp request carries a digest of the data, not the data, and that digest
			// always uses "sha1" regardless of the PropConfig digest setting.
			TimeStampRequestSet request = new TimeStampRequestSet(SecurityUtil.doDigest(sourceData, "sha1"), tsaType);
			ResponseSet response = client.request(request);
			if (response instanceof TSASignResponseSet) {
				responseSet = (TSASignResponseSet) response;
			} else {
				if (log.isPrintLog()) {
					log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
							.append("errorDesc : ").append(response.getErrorMsg()).toString());
				}
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
		} catch (MSException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("errorCode : ").append(e.getCode()).append("|")
						.append("errorDesc : ").append(e.getDescription()).toString());
			}
			throw new MSException(e.getCode(), e.getDescription());
		} catch (NoSuchAlgorithmException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("error : ").append(e.getMessage()).toString());
			}
			throw new MSException("C10000005", "没有相应的算法");
		}
		return responseSet;

	}

	/**
	 * Verifies a time-stamp token for one of the two accepted protocols; the log line below labels
	 * it SOF_TSASign, so both time-stamp calls share that label in logs.
	 */
	@Override
	public TSAVerifyResponseSet SOF_TSAVerifySign(String tsaType, byte[] tsaData) throws MSException {
		if (log.isPrintLog()) {
			log.info("method : SOF_TSASign");
			log.info(new StringBuilder().append("tsaType : ").append(tsaType).toString());
			log.info(new StringBuilder().append("tsaData : ").append(Base64.encodeBytes(tsaData)).toString());
		}
		if ((!TSType.RFC_2630.equals(tsaType) && !TSType.RFC_3161.equals(tsaType)) || tsaData == null
				|| tsaData.length == 0) {
			if (log.isPrintLog()) {
				log.error("errorCode : C10000001|errorDesc : 接口传入参数不正确！");
			}
			throw new MSException("C10000001", "接口传入参数不正确！");
		}
		TSAVerifyResponseSet responseSet;
		try {
			// The token is sent as given, with no local digest or parsing, and the reply decides
			// whether it is valid.
			VerifyTimeStampRequestSet request = new VerifyTimeStampRequestSet(tsaData, tsaType);
			ResponseSet response = client.request(request);
			if (response instanceof TSAVerifyResponseSet) {
				responseSet = (TSAVerifyResponseSet) response;
			} else {
				if (log.isPrintLog()) {
					log.error(new StringBuilder().append("errorCode : ").append(response.getErrorCode()).append("|")
							.append("errorDesc : ").append(response.getErrorMsg()).toString());
				}
				throw new MSException(response.getErrorCode(), response.getErrorMsg());
			}
		} catch (MSException e) {
			if (log.isPrintLog()) {
				log.error(new StringBuilder().append("errorCode : ").append(e.getCode()).append("|")
						.append("errorDesc : ").append(e.getDescription()).toString());
			}
			throw new MSException(e.getCode(), e.getDescription());
		}
		return responseSet;
	}

}
