package PritaVex;

/** Receives the events of an LdapSession. */
public interface LdapResultListener {
	void onEntryListed(String connectionString, String name, String distinguishedName, int code, String errorMessage);
	void onConnected(int code, String description);
	void onConnectionStatus(String connectionEvent, int code, String description);
	void onDisconnected(int code, String description);
	void onEndTransfer(int code, String description);
	void onExtendedResponse(int code, String description, int messageId, String responseName, String responseType, byte[] responseValue);
	void onServerInfo(String name, String key, String value);
	void onResult(int code, String description, String dn);
	void onSearchPage(int code, String description, int messageId, String cookie);
	void onSearchReference(int code, String description, int messageId, String url);
	void onPagedResult(int code, String description, int messageId, String cookie, boolean[] cancel);
	/** An entry found by a search; its attributes are the session's current attributes. */
	void onSearchResult(int code, String dn);
	void onSearchComplete(int code, String description);
	void onMessage(String message);
	void onSslStatus(String connectionEvent, String message, String protocol, String cipherSuite, String serverCertificate);
}
