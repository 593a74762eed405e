package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class StringInternerTest {
	@Test
	void returnsOneInstanceForEqualSlices() {
		StringInterner interner = new StringInterner();
		String first = interner.intern(new StringBuilder("<name>"), 1, 5);
		assertEquals("name", first);
		assertSame(first, interner.intern(new StringBuilder("name"), 0, 4));
		for (int i = 0; i < 100; i++)
			interner.intern(new StringBuilder("key" + i), 0, 3 + String.valueOf(i).length());
		assertSame(first, interner.intern(new StringBuilder("a name"), 2, 6));
		assertEquals("", interner.intern(new StringBuilder("x"), 1, 1));
	}
}
