package PritaVex;

/**
 * Receives the events of a JsonParser: the document is reported as an element named "json"; an
 * object member starts with its name and ends with it; with brackets reported, "{" "[" "}" "]" start
 * and end objects and arrays; a scalar value comes as its text (strings with their quotes), and an
 * array item as its text followed by an end with an empty name.
 */
public interface JsonHandler {
	void onStartDocument();
	void onEndDocument();
	void onStartElement(String name);
	void onEndElement(String name);
	void onCharacters(String text);
	void onComment(String text);
	void onMeta(String text);
	void onError(int code, String message);
}
