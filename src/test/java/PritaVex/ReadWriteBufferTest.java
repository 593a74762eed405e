package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ReadWriteBufferTest {
	private static String read(ReadWriteBuffer buffer) {
		byte[] out = new byte[buffer.available()];
		assertEquals(out.length, buffer.readInto(out, 0, out.length));
		return new String(out, StandardCharsets.US_ASCII);
	}

	@Test
	void copiesBackReferences() {
		ReadWriteBuffer buffer = new ReadWriteBuffer();
		buffer.setLimit(100);
		byte[] abcd = "abcd".getBytes(StandardCharsets.US_ASCII);
		assertTrue(buffer.writeFrom(abcd, 0, 4));
		assertTrue(buffer.copyBack(4, 8));
		assertEquals("abcdabcdabcd", read(buffer));

		// a run from distance 1, a 16-byte fast copy and a literal through the fast path
		assertTrue(buffer.copyBack(1, 5));
		assertTrue(buffer.copyBack(12, 10));
		byte[] literal = "0123456789abcdefghijklmnop".getBytes(StandardCharsets.US_ASCII);
		assertTrue(buffer.writeMatch(literal, 0, literal.length, 7));
		assertEquals("ddddd" + "bcdabcdddd" + "0123456", read(buffer));

		assertFalse(buffer.copyBack(0, 4));
		assertFalse(buffer.copyBack(-3, 4));
		assertFalse(buffer.copyBack(35, 4));
		assertFalse(buffer.copyBack(4, 100));
		assertFalse(buffer.writeFrom(new byte[80], 0, 80));
	}
}
