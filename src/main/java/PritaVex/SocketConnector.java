/*
 * Opens TCP sockets from a local host to a remote host. setAddresses classifies the host strings
 * as IPv4 or IPv6 literals and sets the valid and ipv6 flags. connect resolves both hosts, binds a
 * local address when one is needed and connects with a timeout. It then sets ipv6 from the remote
 * address family. A failure returns null instead of throwing.
 */
package PritaVex;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

class SocketConnector {
	/**
	 * The connect timeout in milliseconds, as Socket.connect takes it.
	 */
	private int timeout = 300;
	private boolean valid = false;
	private boolean ipv6 = false;
	private String localHost = "";
	private String remoteHost = "";

	public boolean isValid() {
		return this.valid;
	}

	public void setValid( boolean valid ) {
		this.valid = valid;
	}

	public boolean isIpv6() {
		return this.ipv6;
	}

	public void setIpv6( boolean ipv6 ) {
		this.ipv6 = ipv6;
	}

	public void setAddresses(String local, String remote) {
		if (!(this.localHost.equals(local)) || (!(this.remoteHost.equals(remote)))) {
			this.localHost = local;
			this.remoteHost = remote;

			boolean localEmpty = local.length() == 0;
			boolean localIpv4 = isIpv4Address(local);
			boolean localIpv6 = isIpv6Address(local);
			boolean remoteIpv4 = isIpv4Address(remote);
			boolean remoteIpv6 = isIpv6Address(remote);

			if ((localEmpty) && ((remoteIpv4) || (remoteIpv6))) {
				this.valid = true;
				this.ipv6 = remoteIpv6;
			} else if ((!(localEmpty)) && ((localIpv4) || (localIpv6) || (remoteIpv4) || (remoteIpv6))) {
				this.valid = true;
				this.ipv6 = ((localIpv6) && (remoteIpv6));
			} else {
				this.valid = false;
				this.ipv6 = true;
			}
		}
	}

	public void reset() {
		this.valid = false;
		this.ipv6 = false;
		this.localHost = "";
		this.remoteHost = "";
	}

	// When a local port is requested without a local host, a local address of the remote address's family is used.
	public Socket connect(int localPort, int remotePort, boolean reuseAddress, boolean noProxy) {
		Socket socket = null;
		try {
			InetAddress localAddress = null;
			if ( !( Codec.isEmpty( this.localHost ) ) ) {
				localAddress = HostLookup.resolve(this.localHost, true);
			}
			InetAddress remoteAddress = HostLookup.resolve(this.remoteHost, true);
			// Matching the runtime class picks an Inet4Address or Inet6Address like the remote
			// one. If none exists, the CodecException raised is caught below and the call returns
			// null.
			if ((localAddress == null) && (localPort != 0)) {
				InetAddress[] candidates = InetAddress.getAllByName(remoteAddress.isLoopbackAddress() ? "localhost" : InetAddress.getLocalHost().getHostName());
				for (int i = 0; i < candidates.length; ++i) {
					if (candidates[i].getClass() == remoteAddress.getClass()) {
						localAddress = candidates[i];
						break;
					}
				}

				if (localAddress == null) {
					throw new CodecException(1118, "Failed to get a local address for socket");
				}

			}

			if (noProxy)
				socket = new Socket(Proxy.NO_PROXY);
			else {
				socket = new Socket();
			}

			// Address reuse has to be set before bind to take effect.
			if (reuseAddress) {
				socket.setReuseAddress(true);
			}
			if (localAddress != null) {
				socket.bind(new InetSocketAddress(localAddress, localPort));
			}
			socket.connect(new InetSocketAddress(remoteAddress, remotePort), this.timeout);

			this.ipv6 = remoteAddress instanceof Inet6Address;
			this.valid = true;
		} catch (Exception e) {
			// Any failure closes the partly opened socket, clears ipv6, leaves valid unchanged and
			// returns null.
			this.ipv6 = false;
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception ignored) {
				}
			}
			socket = null;
		}

		return socket;
	}

	private boolean isIpv4Address(String address) {
		String[] parts = Codec.split(address, ".");
		if (parts.length != 4) {
			return false;
		}
		for (int i = 0; i < parts.length; ++i) {
			try {
				long l = Codec.parseLong(parts[i]);
				if ((l < 0L) || (l > 255L))
					return false;
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A loose test: the string needs a colon and may hold only ASCII letters, digits, ':' or '%'.
	 * So fe80::1%eth0 passes, and any letter is accepted.
	 */
	private boolean isIpv6Address(String address) {
		if ((Codec.isEmpty( address ) ) || (!(address.contains(":")))) {
			return false;
		}
		for (int i = 0; i < address.length(); ++i) {
			char c = address.charAt(i);
			if ((((c < '0') || (c > '9'))) && (((c < 'a') || (c > 'z'))) && (((c < 'A') || (c > 'Z'))) && (c != ':') && (c != '%')) {
				return false;
			}
		}
		return true;
	}
}
