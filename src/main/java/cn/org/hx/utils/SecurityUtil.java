/*
 * Hashes data from a byte array or an input stream with a MessageDigest algorithm chosen by name,
 * and parses a Base64-encoded X.509 certificate. Empty or missing input and a blank algorithm name
 * yield null rather than an exception. An unknown algorithm name throws NoSuchAlgorithmException,
 * while getX509Cert turns every failure into a null result.
 */
package cn.org.hx.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SecurityUtil {
	public static byte[] doDigest(byte[] _srcData, String _hashAlgId)
	throws NoSuchAlgorithmException {
		// A null or zero-length array returns null, not the digest of empty input.
		if (_srcData == null || _srcData.length == 0)
			return null;
		if (_hashAlgId == null || _hashAlgId.trim().length() == 0)
			return null;
		MessageDigest mdigest = MessageDigest.getInstance(_hashAlgId);
		return mdigest.digest(_srcData);
	}

	/**
	 * Reads the stream in 1024-byte chunks until end of stream and feeds each chunk to the digest;
	 * the finally block closes any non-null stream, including on early return or failure, so the
	 * caller cannot reuse it.
	 */
	public static byte[] doDigest(InputStream _srcData, String _hashAlgId)
	throws NoSuchAlgorithmException, IOException {
		if (_hashAlgId == null || _hashAlgId.trim().length() == 0)
			return null;
		byte[] buffer = null;
		byte[] tmpbuffer = null;
		byte[] rtnbuffer = null;
		MessageDigest mdigest = null;
		int reallen = 0;
		int readedlen = 0;
		try {
			// A stream whose available() is zero or less returns null without reading anything.
			if (_srcData == null || _srcData.available() <= 0)
				return null;
			mdigest = MessageDigest.getInstance(_hashAlgId);
			buffer = new byte[1024];

			while ((reallen = _srcData.read(buffer, readedlen, buffer.length)) != -1) {
				// A short read passes only the reallen bytes that were filled, so stale bytes from
				// an earlier chunk are not hashed; e.g. a 2500-byte stream read in full chunks is
				// hashed as 1024 + 1024 + 452.
				if (reallen < buffer.length) {
					if (tmpbuffer != null) {
						tmpbuffer = null;
					}
					tmpbuffer = new byte[reallen];
					System.arraycopy(buffer, 0, tmpbuffer, 0, reallen);
					mdigest.update(tmpbuffer);
				} else {
					mdigest.update(buffer);
				}
			}

		} catch (IOException ioe) {
			throw ioe;
		} finally {
			if (_srcData != null) {
				try {
					_srcData.close();

				} catch (IOException _ioe) {
				}
				_srcData = null;
			}
		}
		rtnbuffer = mdigest.digest();
		if (tmpbuffer != null) {
			tmpbuffer = null;
		}
		if (buffer != null) {
			buffer = null;
		}
		return rtnbuffer;
	}

	/**
	 * Decodes the Base64 text with the package's Base64 helper and builds the certificate through
	 * the X.509 CertificateFactory; any exception, including bad Base64, returns null, as does
	 * null or empty input.
	 */
	public static X509Certificate getX509Cert(String base64CertStr) {
		CertificateFactory certfactory = null;
		byte[] tbyte = null;
		InputStream in = null;
		if (base64CertStr == null || base64CertStr.length() == 0)
			return null;
		try {
			tbyte = Base64.decode(base64CertStr);
			in = new ByteArrayInputStream(tbyte);
			certfactory = CertificateFactory.getInstance("X.509");
			return (X509Certificate) certfactory.generateCertificate(in);
		} catch (CertificateException cex) {
			return null;
		} catch (Exception ex) {
			return null;
		}
	}
}
