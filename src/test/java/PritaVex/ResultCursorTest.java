package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ResultCursorTest {
	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	@Test
	void exchangesTheBytesOfItsStatement() throws Exception {
		ResultCursor cursor = new ResultCursor();
		cursor.loadStatement(3);
		cursor.sendBytes(bytes("ab"));
		cursor.sendBytesPair(bytes("c"), bytes("de"));
		assertArrayEquals(bytes("abcde"), cursor.getBytes());

		byte[] first = new byte[3];
		cursor.receiveBytes(first);
		assertArrayEquals(bytes("abc"), first);

		ResultCursor other = new ResultCursor();
		other.setStatement(cursor.statement);
		cursor.sendBytes(bytes("f"));
		byte[] rest = new byte[2];
		other.receiveBytes(rest);
		assertArrayEquals(bytes("de"), rest);
		assertArrayEquals(bytes("abcde"), other.getBytes());

		assertEquals(0L, cursor.nextId());
		assertEquals(1L, cursor.nextId());
		cursor.markClosed();
		assertEquals(0L, cursor.nextId());
	}
}
