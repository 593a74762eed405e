package PritaVex;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.sshd.client.channel.ChannelSession;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.channel.Channel;
import org.apache.sshd.common.channel.ChannelListener;
import org.apache.sshd.common.channel.RequestHandler;
import org.apache.sshd.common.util.EventNotifier;
import org.apache.sshd.common.util.buffer.Buffer;

/**
 * One SSH channel of a ChannelWorker. The transport (key exchange, ciphers, channel windows) is
 * Apache MINA SSHD's; this class hands the channel's data, extended data, requests and close to
 * the worker as SSH message payloads, and sends data, EOF and channel requests.
 */
class SshChannel {
	private final ChannelWorker worker;
	private final Session channel;

	/** The sshd session channel, with the worker's request handler ahead of sshd's own. */
	private static class Session extends ChannelSession {
		SshChannel owner;

		@Override
		protected void addChannelSignalRequestHandlers(EventNotifier<String> notifier) {
			addRequestHandler(new RequestHandler<Channel>() {
				@Override
				public Result process(Channel ch, String request, boolean wantReply, Buffer buffer) {
					if (owner == null) {
						return Result.Unsupported;
					}
					boolean[] reply = { wantReply };
					owner.worker.dispatchRequest(owner, request, Arrays.copyOfRange(buffer.array(), buffer.rpos(), buffer.wpos()), reply);
					// a suppressed reply is taken as answered; otherwise sshd answers as usual
					return reply[0] ? Result.Unsupported : Result.Replied;
				}
			});
			super.addChannelSignalRequestHandlers(notifier);
		}
	}

	/** Hands channel data to the worker; extendedType 0 for plain data. */
	private class DataStream extends OutputStream {
		private final int extendedType;

		DataStream(int extendedType) {
			this.extendedType = extendedType;
		}

		@Override
		public void write(int b) {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) {
			ByteBuffer bb = ByteBuffer.allocate(len + (extendedType == 0 ? 4 : 8));
			if (extendedType != 0) {
				bb.putInt(extendedType);
			}
			bb.putInt(len).put(b, off, len);
			worker.dispatchData(SshChannel.this, bb.array(), extendedType != 0);
		}
	}

	SshChannel(ChannelWorker worker, org.apache.sshd.client.session.ClientSession session, boolean separateErrors, long timeoutMillis) throws IOException {
		this.worker = worker;
		channel = new Session();
		channel.owner = this;
		channel.setOut(new DataStream(0));
		channel.setErr(new DataStream(1));
		channel.setRedirectErrorStream(!separateErrors);
		channel.addChannelListener(new ChannelListener() {
			@Override
			public void channelClosed(Channel ch, Throwable reason) {
				SshChannel.this.worker.dispatchClosed(SshChannel.this);
			}
		});
		session.getService(org.apache.sshd.common.session.ConnectionService.class).registerChannel(channel);
		channel.open().verify(timeoutMillis);
	}

	public boolean isClosed() {
		return channel.isClosing() || !channel.isOpen();
	}

	public void send(byte[] data, int offset, int length) {
		try {
			OutputStream in = channel.getInvertedIn();
			in.write(data, offset, length);
			in.flush();
		} catch (IOException e) {
			throw new CodecException(304, "Could not send channel data: " + CodecException.getDetail(e));
		}
	}

	/** Tells the other side that no more data will be sent. */
	public void sendEof() {
		if (!isClosed()) {
			try {
				channel.getInvertedIn().close();
			} catch (IOException e) {
				throw new CodecException(304, "Could not send EOF: " + CodecException.getDetail(e));
			}
		}
	}

	/** Sends a channel request whose type-specific fields are already encoded in data. */
	void request(String type, boolean wantReply, byte[] data) {
		try {
			Buffer buffer = channel.getSession().createBuffer(SshConstants.SSH_MSG_CHANNEL_REQUEST, type.length() + data.length + 32);
			buffer.putUInt(channel.getRecipient());
			buffer.putString(type);
			buffer.putBoolean(wantReply);
			buffer.putRawBytes(data);
			channel.writePacket(buffer);
		} catch (IOException e) {
			throw new CodecException(304, "Could not send the \"" + type + "\" request: " + CodecException.getDetail(e));
		}
	}

	void close() {
		channel.close(false);
	}
}
