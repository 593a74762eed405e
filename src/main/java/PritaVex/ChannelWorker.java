package PritaVex;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;

/**
 * Base of the SSH channel components: it connects and authenticates an SSH session (the protocol is
 * Apache MINA SSHD's client), opens channels, sends channel requests and hands each incoming channel
 * event (data, extended data, request, close) to the subclass hooks as SSH message payloads.
 * Events arrive on the transport's thread; processIncoming and waitForActivity wait for them.
 */
public abstract class ChannelWorker {
	public static final byte[] EMPTY_BYTES = new byte[0];

	protected final Object stateLock = new Object();
	protected final Object channelLock = new Object();
	/** Waited on by processIncoming and waitForActivity, notified on each channel event. */
	protected final Object waitObject = channelLock;
	protected Exception lastError = null;

	private boolean captureOutput = true;
	private boolean captureErrors = false;
	private boolean keepAliveReplySuppressed = false;
	private int timeout = 60;
	private volatile long lastActivity = System.currentTimeMillis();
	private SshClient client;
	private ClientSession session;
	private final ArrayList<SshChannel> channels = new ArrayList<SshChannel>();

	/**
	 * parent: the listener of the component's events, owner: the object it works for; the
	 * subclasses keep the listener and hand the events of the on* methods to it.
	 */
	public ChannelWorker(Object parent, Object owner) {
	}

	/** Subclasses take the listener they handle; the base keeps none. */
	public void setListener(Object listener) {
	}

	public void setCallback(Object callback) {
	}

	public void setCaptureOutput(boolean capture) {
		captureOutput = capture;
	}

	/** When set, extended (stderr) data is handed on apart; otherwise it comes with the output. */
	public void setCaptureErrors(boolean capture) {
		captureErrors = capture;
	}

	protected boolean isKeepAliveReplySuppressed() {
		return keepAliveReplySuppressed;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Connection
	// ////////////////////////////////////////////////////////////////////////

	/** Connects and authenticates with a password, then opens the component's session. */
	public void connect(String host, int port, String user, String password) {
		synchronized (stateLock) {
			if (isConnected()) {
				throw new CodecException(1100, "Already connected.");
			}
			lastError = null;
			try {
				client = SshClient.setUpDefaultClient();
				client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
				client.start();
				session = client.connect(user, host, port).verify(timeout * 1000L).getSession();
				session.addPasswordIdentity(password);
				session.auth().verify(timeout * 1000L);
			} catch (IOException e) {
				disconnect();
				throw new CodecException(1101, "Could not connect to " + host + ":" + port + ": " + CodecException.getDetail(e));
			}
			onInfo(1, "Connected to " + host + ":" + port + " as " + user + ".");
		}
		openSession();
	}

	public boolean isConnected() {
		ClientSession s = session;
		return s != null && s.isOpen() && !s.isClosing();
	}

	/** Opens what the component works on; by default makes sure the session is ready for channels. */
	public void openSession() throws CodecException {
		openChannel();
	}

	/** Makes sure the session is connected and authenticated, ready for channels. */
	protected void openChannel() {
		if (!isConnected()) {
			throw new CodecException(1001, "Not connected.");
		}
		lastActivity = System.currentTimeMillis();
	}

	/** Opens a channel of the given type ("session"). */
	protected SshChannel openChannel(String type) {
		openChannel();
		if (!"session".equals(type)) {
			throw new CodecException(1102, "Unsupported channel type: " + type + ".");
		}
		try {
			SshChannel channel = new SshChannel(this, session, captureErrors, timeout * 1000L);
			synchronized (channels) {
				channels.add(channel);
			}
			log("Channel opened.");
			return channel;
		} catch (IOException e) {
			throw new CodecException(1102, "Could not open the channel: " + CodecException.getDetail(e));
		}
	}

	/** Ends the connect step; a session lost during it is released. */
	protected void finishConnect() {
		lastActivity = System.currentTimeMillis();
		if (session != null && !isConnected()) {
			disconnect();
		}
	}

	/** Closes the channels opened by this worker. */
	public void closeSession() {
		ArrayList<SshChannel> open;
		synchronized (channels) {
			open = new ArrayList<SshChannel>(channels);
			channels.clear();
		}
		for (SshChannel channel : open) {
			channel.close();
		}
	}

	public void disconnect() {
		ClientSession s = session;
		SshClient c = client;
		session = null;
		client = null;
		synchronized (channels) {
			channels.clear();
		}
		// closed without waiting: this may run on the transport's own thread (a channel closed by the server)
		if (s != null) {
			s.close(true);
		}
		if (c != null) {
			c.close(true);
		}
		if (s != null) {
			onInfo(1, "Disconnected.");
		}
		HostLookup.notifyWaiters(waitObject);
	}

	public void close() {
		disconnect();
	}

	public void clearState() {
		disconnect();
		lastError = null;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Channel requests
	// ////////////////////////////////////////////////////////////////////////

	private static byte[] fields(Object... values) {
		PacketReader out = new PacketReader();
		for (Object v : values) {
			if (v instanceof Integer) {
				out.writeInt((Integer) v);
			} else {
				byte[] b = v instanceof byte[] ? (byte[]) v : Codec.toBytes((String) v);
				out.writeLength(b.length);
				out.writeBytes(b);
			}
		}
		return out.toByteArray();
	}

	/** Sends a request with an optional string argument ("shell", "exec" with its command, ...). */
	protected void sendChannelRequest(SshChannel channel, String request, String argument) {
		lastActivity = System.currentTimeMillis();
		channel.request(request, false, argument == null ? EMPTY_BYTES : fields(argument));
	}

	/** Asks for a pseudo-terminal; size is in pixels when usePixel is set, else in characters. */
	protected void requestPty(SshChannel channel, String terminalType, int width, int height, boolean usePixel, String modes) {
		channel.request("pty-req", false, fields(terminalType, usePixel ? 0 : width, usePixel ? 0 : height,
			usePixel ? width : 0, usePixel ? height : 0, Codec.encode(modes)));
	}

	protected void sendWindowChange(SshChannel channel, int width, int height, boolean usePixel) {
		channel.request("window-change", false, fields(usePixel ? 0 : width, usePixel ? 0 : height,
			usePixel ? width : 0, usePixel ? height : 0));
	}

	public abstract void writeData(byte[] data);

	// ////////////////////////////////////////////////////////////////////////
	// Incoming events
	// ////////////////////////////////////////////////////////////////////////

	/** Waits for a channel event; the session must still be connected. */
	protected void processIncoming() {
		if (!isConnected()) {
			throw new CodecException(1001, "Connection lost.");
		}
		synchronized (waitObject) {
			waitForActivity();
		}
	}

	/**
	 * Waits (briefly) for a channel event; throws when nothing has arrived for the timeout
	 * (0 = no limit).
	 */
	protected void waitForActivity() {
		if (timeout > 0 && System.currentTimeMillis() - lastActivity > timeout * 1000L) {
			throw new CodecException(301, "Timeout: no data for " + timeout + " seconds.");
		}
		synchronized (waitObject) {
			try {
				waitObject.wait(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new CodecException(302, "Interrupted.");
			}
		}
	}

	void dispatchData(SshChannel channel, byte[] payload, boolean extended) {
		lastActivity = System.currentTimeMillis();
		try {
			if (extended) {
				onStdErrData(channel, new PacketReader(payload));
			} else if (captureOutput) {
				onStdOutData(channel, new PacketReader(payload));
			}
		} catch (RuntimeException e) {
			reportError(304, CodecException.getDetail(e));
		}
		HostLookup.notifyWaiters(waitObject);
	}

	void dispatchRequest(SshChannel channel, String request, byte[] payload, boolean[] wantReply) {
		lastActivity = System.currentTimeMillis();
		log("Channel request: " + request);
		try {
			onChannelRequest(channel, request, new PacketReader(payload), wantReply);
		} catch (RuntimeException e) {
			reportError(304, CodecException.getDetail(e));
		}
		HostLookup.notifyWaiters(waitObject);
	}

	void dispatchClosed(SshChannel channel) {
		lastActivity = System.currentTimeMillis();
		synchronized (channels) {
			channels.remove(channel);
		}
		log("Channel closed.");
		onChannelClosed(channel);
		HostLookup.notifyWaiters(waitObject);
	}

	protected void onStdOutData(SshChannel channel, PacketReader pr) {
	}

	protected void onStdErrData(SshChannel channel, PacketReader pr) {
	}

	/** A channel request from the server; clear wantReply[0] to send no reply. */
	protected void onChannelRequest(SshChannel channel, String request, PacketReader pr, boolean[] wantReply) {
	}

	protected void onChannelClosed(SshChannel channel) {
	}

	public void onInfo(int level, String message) {
	}

	public void onDebug(int level, String message) {
	}

	public void onWarning(int code, String message) {
	}

	public void onError(int code, String message) {
	}

	protected void log(String message) {
		onDebug(2, message);
	}

	protected void reportError(int code, String message) {
		lastError = new CodecException(code, message);
		onError(code, message);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Settings
	// ////////////////////////////////////////////////////////////////////////

	/** "Name=value" sets a setting and returns ""; "Name" returns its value. */
	public String config(String setting) {
		return getOrSetProperty(ConfigSetting.parse(setting));
	}

	protected String getOrSetProperty(PropertyRequest pair) {
		if (pair.is("Timeout")) {
			if (pair.isGet()) {
				return "" + timeout;
			}
			timeout = pair.getIntValue();
		} else if (pair.is("SuppressKeepAliveReply")) {
			if (pair.isGet()) {
				return "" + keepAliveReplySuppressed;
			}
			keepAliveReplySuppressed = pair.getBooleanValue();
		} else {
			throw new CodecException(201, "Unknown setting: " + pair.getName() + ".");
		}
		return "";
	}
}
