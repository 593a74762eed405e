package PritaVex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * An HTTP request object: it sends one request with the method, authorization, content type and
 * post data set on it (the HTTP work is the JDK's), then keeps the status line, response headers,
 * body and the cookies the server set. A status of 400 or more raises an error. Unless silent, it
 * reports the response headers to its callback.
 */
public class RequestBase {
	/** setHttpMethod codes. */
	private static final String[] METHODS = { "POST", "GET", "PUT", "DELETE", "HEAD", "PATCH" };

	protected byte[] defaultPostData = new byte[0];
	protected byte[] postData = null;
	/** The request line and headers as last sent. */
	protected Headers requestHeaders = new Headers();
	/** Sent as the Cookie header when not empty. */
	protected String requestCookie = "";

	private RequestCallback callback;
	private boolean silent = false;
	private String httpMethod = "POST";
	private String charset = "utf-8";
	private String authorization = "";
	private String contentType = "";
	private int timeout = 60;
	private String statusLine = "";
	private String responseHeaders = "";
	private byte[] responseBody = new byte[0];
	private final Vector<Cookie> cookies = new Vector<Cookie>();

	protected static class Headers {
		private final StringBuilder text = new StringBuilder();

		void clear() {
			text.setLength(0);
		}

		void add(String line) {
			text.append(line).append("\r\n");
		}

		public byte[] toBytes() {
			return Codec.encode(text.toString() + "\r\n");
		}
	}

	/** owner: the receiver of the request's events, when it is a RequestCallback (else this object). */
	public RequestBase(Object owner, Object connection) {
		if (owner instanceof RequestCallback) {
			callback = (RequestCallback) owner;
		} else if (this instanceof RequestCallback) {
			callback = (RequestCallback) this;
		}
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPostData(byte[] data) {
		postData = data;
	}

	public void setHttpMethod(int method) {
		httpMethod = METHODS[method];
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getStatusLine() {
		return statusLine;
	}

	public String getResponseHeaders() {
		return responseHeaders;
	}

	public byte[] getResponseBody() {
		return responseBody;
	}

	public int getCookieCount() {
		return cookies.size();
	}

	public Cookie getCookie(int index) {
		return cookies.elementAt(index);
	}

	/** Sends the request to url and reads the whole response. */
	public void sendRequest(String url) {
		statusLine = "";
		responseHeaders = "";
		responseBody = new byte[0];
		cookies.clear();
		requestHeaders.clear();
		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setInstanceFollowRedirects(false);
			conn.setConnectTimeout(timeout * 1000);
			conn.setReadTimeout(timeout * 1000);
			conn.setRequestMethod(httpMethod);
			requestHeaders.add(httpMethod + " " + (u.getFile().length() == 0 ? "/" : u.getFile()) + " HTTP/1.1");
			requestHeaders.add("Host: " + u.getAuthority());
			if (authorization.length() > 0) {
				conn.setRequestProperty("Authorization", authorization);
				requestHeaders.add("Authorization: " + authorization);
			}
			if (requestCookie.length() > 0) {
				conn.setRequestProperty("Cookie", requestCookie);
				requestHeaders.add("Cookie: " + requestCookie);
			}
			byte[] body = postData != null ? postData : defaultPostData;
			if (contentType.length() > 0) {
				String type = contentType + (contentType.contains("charset") ? "" : "; charset=" + charset);
				conn.setRequestProperty("Content-Type", type);
				requestHeaders.add("Content-Type: " + type);
			}
			if (body.length > 0 && !"GET".equals(httpMethod) && !"HEAD".equals(httpMethod)) {
				conn.setDoOutput(true);
				requestHeaders.add("Content-Length: " + body.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			int status = conn.getResponseCode();
			statusLine = conn.getHeaderField(0);
			StringBuilder headers = new StringBuilder();
			// by index, in the order they arrived (getHeaderFields lists a repeated header's values last-first)
			for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
				String key = conn.getHeaderFieldKey(i), value = conn.getHeaderField(i);
				headers.append(key).append(": ").append(value).append("\r\n");
				if (callback != null && !silent) {
					callback.onPair(key, value);
				}
				if (key.equalsIgnoreCase("Set-Cookie")) {
					Cookie cookie = Cookie.parse(value);
					if (cookie != null) {
						cookies.add(cookie);
					}
				}
			}
			responseHeaders = headers.toString();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try (InputStream i = in) {
					i.transferTo(bytes);
				}
				responseBody = bytes.toByteArray();
			}
			if (status >= 400) {
				throw new CodecException(151, "HTTP protocol error. " + statusLine);
			}
		} catch (IOException e) {
			throw new CodecException(151, "HTTP request to " + url + " failed: " + CodecException.getDetail(e));
		}
	}

	/** "Name=value" sets a setting and returns ""; "Name" returns its value. */
	public String config(String setting) {
		return getProperty(ConfigSetting.parse(setting));
	}

	protected String getProperty(PropertyRequest property) throws CodecException {
		if (property.is("Timeout")) {
			if (property.isGet()) {
				return "" + timeout;
			}
			timeout = property.getIntValue();
			return "";
		}
		throw new CodecException(201, "Unknown setting: " + property.getName() + ".");
	}
}
