package cn.org.hx.log;

import cn.org.hx.client.PropConfig;

/**
 * Creates {@link SLog} instances writing to the configured log file.
 * 
 *
 */
public class SLogFactory {

	private String logFilePath = PropConfig.getInstance().getLogFilePath();

	private static SLogFactory factory;

	protected SLogFactory() {
		
	}

	public static SLogFactory newInstance() {
		if (factory == null) {
			factory = new SLogFactory();
		}
		return factory;
	}

	/**
	 * Each call returns a new FileSLog, and all of them share the path read once when the factory
	 * was built.
	 */
	public SLog getDSSLog() {
		return new FileSLog(logFilePath);
	}
}
