package cn.org.hx;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import standin.StandInSecurityServer;

/**
 * Test helper: the factory loads its settings once per JVM, so every test shares one stand-in
 * security server on a free loopback port and one settings file pointing at it.
 */
final class StandInClient {
	static final String LOG = "target/test-security.log";
	private static SOF_SecurityEngineDeal client;

	static synchronized SOF_SecurityEngineDeal get() throws Exception {
		if (client == null) {
			Properties standIn = new Properties();
			try (InputStream in = new FileInputStream("stubs/security-server.properties")) {
				standIn.load(in);
			}
			StandInSecurityServer server = new StandInSecurityServer(standIn, 0);
			server.start();
			Properties settings = new Properties();
			try (InputStream in = StandInClient.class.getResourceAsStream("/security.properties")) {
				settings.load(in);
			}
			settings.setProperty("Server", "http://127.0.0.1:" + server.getPort() + "/");
			settings.setProperty("PrintLog", "true");
			settings.setProperty("logFilePath", LOG);
			String path = "target/test-security.properties";
			try (OutputStream out = new FileOutputStream(path)) {
				settings.store(out, null);
			}
			client = SOF_SecurityEngineDealFactory.newInstance().getClient(path);
		}
		return client;
	}

	static String file(String name) {
		return "target/test-files/" + name;
	}
}
