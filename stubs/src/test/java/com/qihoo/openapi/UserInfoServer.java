/*
 * Stand-in for 360's OpenAPI user-info server, for tests: HTTPS on this machine's loopback with a key that the JDK's
 * keytool makes at start. /user/me.json?access_token=T answers the id, name and avatar registered for T, and 404 for
 * an unknown token. trust() makes HttpsURLConnection trust its certificate.
 */
package com.qihoo.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * Unlike 360's public OpenAPI host, this server listens only on the loopback address, at a port
 * the system picks because port 0 is bound, and serves a self-signed certificate valid for one
 * day, so HttpsURLConnection accepts it only after trust() installs a socket factory trusting that
 * certificate as the default for connections opened afterwards in the JVM.
 */
public class UserInfoServer {
	private static final char[] PASSWORD = "stand-in".toCharArray();
	private final ConcurrentHashMap<String, String> users = new ConcurrentHashMap<String, String>();
	private final HttpsServer server;
	private final KeyStore trusted;

	public UserInfoServer() throws Exception {
		File store = new File(Files.createTempDirectory("openapi").toFile(), "key.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost", "-ext",
				"SAN=dns:localhost,ip:127.0.0.1,ip:::1", "-validity", "1", "-storetype", "PKCS12", "-keystore",
				store.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, PASSWORD);
		}
		trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("server", keys.getCertificate("server"));

		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/user/me.json", this::answer);
		server.start();
	}

	public void register(String token, String id, String name, String avatar) throws Exception {
		users.put(token, new JSONObject().put("id", id).put("name", name).put("avatar", avatar).toString());
	}

	/** The user-info address up to the token, as DCHelper.QIHOO_GET_ACCOUNT_INFO_URL holds it. */
	public String url() {
		return "https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
				+ "/user/me.json?access_token=";
	}

	public void trust() throws Exception {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws java.io.IOException {
		String query = exchange.getRequestURI().getQuery();
		String user = query != null && query.startsWith("access_token=")
				? users.get(query.substring("access_token=".length())) : null;
		byte[] body = (user != null ? user : "{\"error\":\"invalid access_token\"}").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(user != null ? HttpsURLConnection.HTTP_OK : HttpsURLConnection.HTTP_NOT_FOUND, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
