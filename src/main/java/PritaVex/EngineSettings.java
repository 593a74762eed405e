package PritaVex;

import java.util.Map;
import java.util.TreeMap;

/** The named settings of an engine; names ignore case, and an unknown name is an error. */
class EngineSettings {
	private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	protected void set(String name, Object value) {
		values.put(name, String.valueOf(value));
	}

	protected String get(String name) {
		String value = values.get(name);
		if (value == null)
			throw new DriverException(201, "Unknown setting: " + name + ".");
		return value;
	}
}
