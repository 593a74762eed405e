package PritaVex;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TLS client session over a transport the subclass provides (the TLS work is the JDK's
 * SSLEngine): records to send go to onSend, records received are given to receive(), which returns
 * the application data. The server certificate goes to onCertificate, whose complete[0] says
 * whether it is accepted (preset to the default trust decision). Handshake results go to onStatus,
 * failures to onError, the end of the session to onClose.
 */
abstract class TlsListener {
	private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);
	private SSLEngine engine;
	private byte[] pending = new byte[0];
	/** Application data waiting for the handshake to finish. */
	private ByteBuffer outbox = ByteBuffer.allocate(0);
	private boolean closed = false;

	public abstract void onSend(byte[] data, boolean rpc);

	public abstract void onError(int errorType, String errorMessage);

	public abstract void onCertificate(byte[] data, String subject, String issuer, String serverCertHash, boolean[] complete);

	public abstract void onStatus(String message);

	public abstract void onClose();

	private class Trust implements X509TrustManager {
		private final X509TrustManager system;

		Trust() throws Exception {
			TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			f.init((KeyStore) null);
			system = (X509TrustManager) f.getTrustManagers()[0];
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			boolean[] accept = { true };
			try {
				system.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				accept[0] = false;
			}
			byte[] der = chain[0].getEncoded();
			String hash;
			try {
				hash = Codec.encode(MessageDigest.getInstance("SHA-1").digest(der));
			} catch (Exception e) {
				throw new CertificateException(e);
			}
			onCertificate(der, chain[0].getSubjectX500Principal().getName(), chain[0].getIssuerX500Principal().getName(), hash, accept);
			if (!accept[0]) {
				throw new CertificateException("The server certificate was not accepted.");
			}
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			throw new CertificateException("Client side only.");
		}

		public X509Certificate[] getAcceptedIssuers() {
			return system.getAcceptedIssuers();
		}
	}

	/** Starts the handshake with the named server (the name is sent for SNI). */
	public synchronized void start(String host, int port) {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new Trust() }, null);
			engine = context.createSSLEngine(host, port);
			engine.setUseClientMode(true);
			engine.beginHandshake();
			closed = false;
			pending = new byte[0];
			outbox = ByteBuffer.allocate(0);
			onStatus("Handshake started with " + host + ":" + port + ".");
			process(EMPTY);
		} catch (Exception e) {
			onError(1501, "Could not start TLS: " + CodecException.getDetail(e));
		}
	}

	/** Takes records from the host; returns the application data they carried. */
	public synchronized byte[] receive(byte[] data) {
		byte[] all = Arrays.copyOf(pending, pending.length + data.length);
		System.arraycopy(data, 0, all, pending.length, data.length);
		ByteBuffer in = ByteBuffer.wrap(all);
		byte[] app = process(in);
		pending = Arrays.copyOfRange(all, in.position(), all.length);
		return app;
	}

	/** Sends application data to the host (once the handshake is done). */
	public synchronized void write(byte[] data) {
		outbox = ByteBuffer.allocate(outbox.remaining() + data.length).put(outbox).put(data).flip();
		process(EMPTY);
	}

	/** Ends the session with a close_notify. */
	public synchronized void close() {
		if (engine != null && !closed) {
			engine.closeOutbound();
			process(EMPTY);
		}
	}

	private void finish() {
		if (!closed) {
			closed = true;
			onClose();
		}
	}

	private void wrap(ByteBuffer src) throws SSLException {
		ByteBuffer out = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		SSLEngineResult r = engine.wrap(src, out);
		if (out.position() > 0) {
			onSend(Arrays.copyOf(out.array(), out.position()), false);
		}
		handshakeDone(r);
		if (r.getStatus() == SSLEngineResult.Status.CLOSED) {
			finish();
		}
	}

	private void handshakeDone(SSLEngineResult r) {
		if (r.getHandshakeStatus() == HandshakeStatus.FINISHED) {
			onStatus("Handshake complete: " + engine.getSession().getProtocol() + " " + engine.getSession().getCipherSuite() + ".");
		}
	}

	private byte[] process(ByteBuffer in) {
		ByteArrayOutputStream app = new ByteArrayOutputStream();
		try {
			while (!closed) {
				HandshakeStatus hs = engine.getHandshakeStatus();
				if (hs == HandshakeStatus.NEED_TASK) {
					Runnable task;
					while ((task = engine.getDelegatedTask()) != null) {
						task.run();
					}
				} else if (hs == HandshakeStatus.NEED_WRAP) {
					wrap(EMPTY);
				} else if (hs == HandshakeStatus.NOT_HANDSHAKING && outbox.hasRemaining()) {
					wrap(outbox);
				} else if (in.hasRemaining()) {
					ByteBuffer out = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
					SSLEngineResult r = engine.unwrap(in, out);
					app.write(out.array(), 0, out.position());
					handshakeDone(r);
					if (r.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
						break;
					}
					if (r.getStatus() == SSLEngineResult.Status.CLOSED) {
						engine.closeOutbound(); // answer the close_notify, then end
					}
				} else {
					break;
				}
			}
		} catch (SSLException e) {
			onError(1502, CodecException.getDetail(e));
			finish();
		}
		return app.toByteArray();
	}
}
