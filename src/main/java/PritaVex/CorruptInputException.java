package PritaVex;

import java.io.IOException;

/** Compressed data that cannot be valid: a distance past the decoded data, a bad coder start or end. */
public class CorruptInputException extends IOException {
	public CorruptInputException() {
		super("Compressed data is corrupt");
	}
}
