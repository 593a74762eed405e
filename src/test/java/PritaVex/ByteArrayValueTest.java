package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ByteArrayValueTest {
	@Test
	void printsItsBytesAsHex() {
		ByteArrayValue value = new ByteArrayValue();
		value.setBytes(new byte[] { 0x0A, (byte) 0xFF, 0 });
		assertEquals("      ByteArrayValue [type 11, kind 4, 3 bytes], 0A, FF, 00", value.toString());
	}
}
