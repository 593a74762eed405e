package PritaVex;

import java.util.Hashtable;

/** An error's code, message and named details (such as "exception.server_sqlstate" and "exception.vendor_code"). */
public class ErrorInfo {
	private int code;
	private String message;
	private final Hashtable<String, String> parameters = new Hashtable<String, String>();

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() { return code; }
	public String getMessage() { return message; }
	public String getParameter(String name) { return parameters.get(name); }

	public static class Builder {
		private final ErrorInfo info = new ErrorInfo(0, null);
		public Builder setErrorCode(int code) { info.code = code; return this; }
		public Builder setMessage(String message) { info.message = message; return this; }
		public Builder addParameter(String name, String value) { if (value != null) info.parameters.put(name, value); return this; }
		public ErrorInfo build() { return info; }
	}
}
