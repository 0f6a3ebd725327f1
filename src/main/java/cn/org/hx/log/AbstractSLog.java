/*
 * Base logger holding a print switch, debug/info/error flags, and a helper that writes a
 * timestamped level prefix for subclasses.
 */
package cn.org.hx.log;

import cn.org.hx.client.PropConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractSLog implements SLog {

	/**
	 * Read from PropConfig once per instance at construction; setPrintLog changes it for this
	 * instance only.
	 */
	private boolean printLog = PropConfig.getInstance().isPrintLog();

	@Override
	public boolean isPrintLog() {
		return printLog;
	}

	public void setPrintLog(boolean printLog) {
		this.printLog = printLog;
	}

	/**
	 * Writes "[<yyyy-MM-dd HH:mm:ss:SSS> LEVEL] " in UTF-8. A new SimpleDateFormat per call avoids
	 * sharing that non-thread-safe class.
	 */
	protected void writeTime2Log(OutputStream out, String logLevel)
			throws IOException {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String currentDate = df.format(new Date());
		out.write(new StringBuilder("[").append(currentDate).append(" ")
				.append(logLevel).append("] ").toString().getBytes("UTF-8"));
		out.flush();
	}

	private boolean debug;// current logger is debug enabled?
	private boolean info;// current logger is info enabled?
	private boolean error;// current logger is error enabled?

	@Override
	public boolean isDebug() {
		return debug;
	}

	@Override
	public boolean isInfo() {
		return info;
	}

	@Override
	public boolean isError() {
		return error;
	}

}
