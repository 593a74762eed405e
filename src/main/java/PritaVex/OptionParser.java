package PritaVex;

/** Reads the values of an option text in turn: whole numbers separated by commas or spaces. */
class OptionParser {
	private final String[] values;
	private int next;

	OptionParser(String text) {
		values = text.trim().split("[,\\s]+");
	}

	int readInt() {
		if (next >= values.length)
			throw new IllegalArgumentException("Missing option value.");
		String value = values[next++];
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Invalid option value: " + value + ".");
		}
	}
}
