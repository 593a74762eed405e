package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class Http3HeadersTest {
	@Test
	void writesAndReadsAHeadersFrame() throws Exception {
		Http3Headers headers = new Http3Headers();
		headers.setBytes(new byte[] { 0, 0, (byte) 0xD1 }); // QPACK: no dynamic table, ":method: GET"
		assertArrayEquals(new byte[] { 1, 3, 0, 0, (byte) 0xD1 }, headers.toBytes());
		assertEquals("[Http3.Headers] Length(3), EncodedFieldSection(0000D1)", headers.toString());

		byte[] large = new byte[300]; // its length takes a two-byte variable-length integer
		large[299] = 7;
		headers.setBytes(large);
		byte[] wire = headers.toBytes();
		assertArrayEquals(new byte[] { 1, 0x41, 0x2C }, java.util.Arrays.copyOf(wire, 3));
		Http3Frame read = Http3Frame.read(new ByteArrayInputStream(wire));
		assertTrue(read instanceof Http3Headers);
		assertArrayEquals(large, ((Http3Headers) read).getBytes());
	}
}
