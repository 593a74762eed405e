package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A TLS session over a plain socket to a JDK TLS server with a self-signed certificate. */
class TlsSenderListenerTest {
	@Test
	void handsTheTlsEventsToItsSender(@TempDir Path dir) throws Exception {
		Path store = dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
			"-alias", "server", "-keyalg", "EC", "-dname", "CN=stun.localhost", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", store.toString(), "-storepass", "changeit").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store.toFile())) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread serverThread = new Thread(() -> {
			try (SSLSocket s = (SSLSocket) server.accept()) {
				String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
				new PrintWriter(s.getOutputStream(), true).println("echo " + line);
			} catch (Exception e) {
				// the client sees the failure
			}
		});
		serverThread.start();

		Socket socket = new Socket("127.0.0.1", server.getLocalPort());
		List<String> log = new CopyOnWriteArrayList<>();
		CountDownLatch closed = new CountDownLatch(1);
		OutputStream out = socket.getOutputStream();
		TlsSenderListener listener = new TlsSenderListener(new TlsSender() {
			public void send(byte[] data, int type) {
				try {
					out.write(data);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			public void log(String message) { log.add(message); }
			public void close() { closed.countDown(); }
		});
		StringBuilder received = new StringBuilder();
		Thread reader = new Thread(() -> {
			byte[] buf = new byte[4096];
			try (InputStream in = socket.getInputStream()) {
				for (int n; (n = in.read(buf)) > 0;) {
					received.append(new String(listener.receive(java.util.Arrays.copyOf(buf, n))));
				}
			} catch (Exception e) {
				// socket closed
			}
		});
		reader.start();
		listener.start("stun.localhost", server.getLocalPort());
		listener.write("ping\n".getBytes());
		assertTrue(closed.await(20, TimeUnit.SECONDS), log.toString());
		reader.join(10000);
		socket.close();
		server.close();

		assertEquals("echo ping\n", received.toString());
		assertTrue(log.contains("TLSSender authentication: Receive STUN server's certificate. Subject=CN=stun.localhost Issuer=CN=stun.localhost"), log.toString());
		assertTrue(log.stream().anyMatch(m -> m.startsWith("TLSSender status: Handshake complete: TLS")), log.toString());
	}
}
