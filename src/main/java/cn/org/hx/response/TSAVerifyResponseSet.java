package cn.org.hx.response;

/**
 * Carries the time (yyyyMMddHHmmss, UTC) and the stamped digest of a verified time-stamp token;
 * the fields are those of a parsed one.
 */
public class TSAVerifyResponseSet extends ParseTSAResponseSet {
	private static final long serialVersionUID = 7315061424520L;
}
