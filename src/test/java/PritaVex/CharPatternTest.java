package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CharPatternTest {
	@Test
	void keepsMatchingCharactersUpToTheRepeatCount() throws Exception {
		assertEquals("abc9", new CharPattern("[a-z0-9]{1,4}").filter("ab-c9xyz"));
		// an excluded class lets '_' through, so it pads the characters it drops
		assertEquals("_a_", new CharPattern("[^0-9]{3}").filter("1a2b3c"));
		// without a repeat count the whole value is filtered
		assertEquals("xyz", new CharPattern("[x-z]").filter("axyz"));
	}
}
