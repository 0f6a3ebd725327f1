/*
 * Appends log entries to hourly files named from a base path plus a date-hour suffix. Every
 * debug/info/error call funnels into writeMessage2LogFile. That method opens the file in append
 * mode and writes a line break unless the file is empty, then the timestamp prefix, the message
 * and the throwable's message, then closes it. I/O failures are printed, not thrown.
 */
package cn.org.hx.log;

import cn.org.hx.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class FileSLog extends AbstractSLog {

	private String logFile;

	/**
	 * With no path, String.valueOf turns null into "null", so files are named "null.<hour>".
	 */
	protected FileSLog() {
		this(null);
	}

	public FileSLog(String logFile) {
		this.logFile = logFile;
	}

	private void formatLogFile(File file, OutputStream out, String logLevel)
			throws IOException {
		// An empty file gets no leading CRLF, so its first entry starts at the top; each later
		// entry starts on a new line.
		if (file.length() == 0) {
			writeTime2Log(out, logLevel);
			return;
		}

		out.write("\r\n".getBytes());
		out.flush();
		writeTime2Log(out, logLevel);
	}

	private void writeMessage2LogFile(Object message, Throwable e,
			String logLevel) {
		// The lock is class-wide, so all instances, even those with different paths, write one at
		// a time.
		synchronized (FileSLog.class) {
			// one log file per hour: <logFile>.<date-hour>
			String time = DateUtils.getDate2HH(new Date());
			String filePath = new StringBuilder(String.valueOf(logFile))
					.append(".").append(time).toString();
			File file = new File(filePath);
			OutputStream fout = null;
			try {
				fout = new FileOutputStream(file, true);
				formatLogFile(file, fout, logLevel);
				if (message != null) {
					fout.write(message.toString().getBytes("UTF-8"));
				}

				if (e != null) {
					// Only the throwable's message is logged, not its stack trace; a null message
					// is written as "null".
					fout.write(String.valueOf(e.getMessage()).getBytes("UTF-8"));
				}
				fout.flush();
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void debug(Object message) {
		writeMessage2LogFile(message, null, "DEBUG");
	}

	@Override
	public void debug(Object message, Throwable e) {
		writeMessage2LogFile(message, e, "DEBUG");
	}

	@Override
	public void info(Object message) {
		writeMessage2LogFile(message, null, "INFO");
	}

	@Override
	public void info(Object message, Throwable e) {
		writeMessage2LogFile(message, e, "INFO");
	}

	@Override
	public void error(Object message) {
		writeMessage2LogFile(message, null, "ERROR");
	}

	@Override
	public void error(Object message, Throwable e) {
		writeMessage2LogFile(message, e, "ERROR");
	}
	
}
