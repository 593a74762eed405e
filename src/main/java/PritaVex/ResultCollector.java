package PritaVex;

/** Collects the result and checks host and port filter. */
public class ResultCollector implements ResultHandler {
	private StringBuffer output = new StringBuffer();
	//** For filtering the result by host and port
	private byte[] data;
	private String hostFilter = "";
	private String portFilter = "";
	private String sidFilter = "";
	private String certFilter = "";
	private String host;
	private String port;
	private String sid;

	/** Resets the output buffer. */
	public void reset() {
		output = new StringBuffer();
	}

	/** Checks host and port filter. */
	@Override
	public void accept(byte[] data, String sid, String host, String port, boolean[] found) {
		// The latest arguments are stored even when a match was already found.
		this.data = data;
		this.sid = sid;
		this.host = host;
		this.port = port;

		// The first match wins, and later calls change nothing.
		if (found[0]) return;

		// With no filter set, found is never set.
		if (hostFilter.length() == 0 && portFilter.length() == 0
			&& sidFilter.length() == 0 && certFilter.length() == 0)
			return;

		// Each non-empty filter needs an exact, case-sensitive match.
		if (sidFilter.length() != 0) {
			if (!sidFilter.equals(sid)) return;
		}

		if (hostFilter.length() != 0) {
			if (!hostFilter.equals(host)) return;
		}

		if (portFilter.length() != 0) {
			if (!portFilter.equals(port)) return;
		}

		if (certFilter.length() != 0) {
			try {
				SignerConfig sc = new SignerConfig(data);
				if (!certFilter.equals(sc.getCertificateId())) return;
			} catch (DriverException e) {
				//** Data that cannot be parsed is accepted
			}
		}

		// Reached only when every non-empty filter matched or the certificate data could not be
		// parsed.
		found[0] = true;
	}

	/** Appends a line to the output. */
	@Override
	 public void writeLine(String line) {
		// Lines always end with CRLF.
		output.append(line + "\r\n");
	}
}
