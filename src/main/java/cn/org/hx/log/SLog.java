/*
 * Logging contract with a print switch, three level checks, and a message method per level that
 * optionally takes a Throwable.
 */
package cn.org.hx.log;

/**
 * 日志接口，由 {@link SLogFactory} 创建
 */
public interface SLog {

	boolean isPrintLog();

	boolean isDebug();

	boolean isInfo();

	boolean isError();

	void debug(Object message);

	void debug(Object message, Throwable e);

	void info(Object message);

	void info(Object message, Throwable e);

	void error(Object message);

	void error(Object message, Throwable e);
}
