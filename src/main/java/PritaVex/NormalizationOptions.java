package PritaVex;

import java.util.HashSet;

/** The names of the normalization rules a connection turns off (the NormalizationOptions setting). */
public class NormalizationOptions {
	/** Keeps unquoted identifiers in the case written, even when the SQL will quote them. */
	public static final String PRESERVE_CASE = "PRESERVECASE";
	private final HashSet<String> names = new HashSet<String>();

	public static NormalizationOptions of(String[] names) {
		NormalizationOptions options = new NormalizationOptions();
		if (names != null)
			for (String n : names)
				if (n != null)
					options.names.add(n.trim().toUpperCase());
		return options;
	}

	public boolean isEnabled(String name) {
		return names.contains(name.toUpperCase());
	}
}
