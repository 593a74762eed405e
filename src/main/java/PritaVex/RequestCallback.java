package PritaVex;

/**
 * Events of an HTTP request object (RequestBase) and of the sign-in session it drives: the log
 * events of LogSink plus the request's own.
 */
public interface RequestCallback extends LogSink {
	void onMessage(String value);

	void onEvent(String eventName, String eventKey, String eventValue, boolean cancel);

	void onArguments(String tag, String[] values);

	void onTrace(String value);

	/** A response header. */
	void onPair(String key, String value);

	void onDetailedEvent(String eventName, String eventKey, String eventValue, boolean cancel);

	void onKeyValue(String key, String value);
}
