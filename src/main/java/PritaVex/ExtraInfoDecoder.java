package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** Reads the ExtraInfo text of a cached row: one "name=value" property a line, as the name, value list of the properties. */
class ExtraInfoDecoder {
	List<String> decode(String text) {
		List<String> properties = new ArrayList<String>();
		if (text != null)
			for (String line : text.split("\r?\n")) {
				int eq = line.indexOf('=');
				if (eq > 0) {
					properties.add(line.substring(0, eq));
					properties.add(line.substring(eq + 1));
				}
			}
		return properties;
	}
}
