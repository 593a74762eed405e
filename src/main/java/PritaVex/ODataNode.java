package PritaVex;

import java.util.Hashtable;
import java.util.Vector;

/** An item of a script: attributes (names without regard to case), each with one or more values. */
public class ODataNode {
	private final Hashtable<String, Vector<String>> attributes = new Hashtable<>();

	/** The first value of an attribute, or null. */
	public String getAttribute(String name) {
		Vector<String> values = attributes.get(name.toLowerCase());
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/** The values of an attribute; when it has none, an empty list if create is set, else null. */
	public Vector<String> getList(String name, boolean create) {
		Vector<String> values = attributes.get(name.toLowerCase());
		if (values == null && create) {
			values = new Vector<>();
			attributes.put(name.toLowerCase(), values);
		}
		return values;
	}

	/** Adds a value to an attribute. */
	public void add(String name, String value) {
		getList(name, true).add(value);
	}

	/** Sets an attribute to one value (on the _httpheaders item, an HTTP header of the response). */
	public void setHeader(String name, String value) {
		getList(name, true).clear();
		add(name, value);
	}
}
