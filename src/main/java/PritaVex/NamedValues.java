package PritaVex;

import java.util.List;

/** Reads properties kept as a list of name, value, name, value, ... */
class NamedValues {
	static String get(List<String> properties, String name) {
		if (properties != null)
			for (int i = 0; i + 1 < properties.size(); i += 2)
				if (StringUtils.equalsIgnoreCase(properties.get(i), name))
					return properties.get(i + 1);
		return null;
	}
}
