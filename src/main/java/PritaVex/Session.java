package PritaVex;

/**
 * The sign-in session of a request: an HTTP request object whose requests carry the session
 * cookie set with setValue.
 */
class Session extends RequestBase {
	public Session(Object owner, Object connection) {
		super(owner, connection);
	}

	/** The session cookie ("name=value; ...") sent with the session's requests. */
	public void setValue(String value) {
		requestCookie = value;
	}
}
