package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class PgpSubpacketTest {
	private static byte[] subpacket(int typeOctet, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(body.length + 1);
		out.write(typeOctet);
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	void notationDataParsesAndWritesBack() {
		byte[] name = "issuer@example.org".getBytes(StandardCharsets.UTF_8);
		byte[] value = "h\u00e9llo".getBytes(StandardCharsets.UTF_8);
		java.nio.ByteBuffer body = java.nio.ByteBuffer.allocate(8 + name.length + value.length);
		body.putInt(0x80000000).putShort((short) name.length).putShort((short) value.length).put(name).put(value);
		byte[] packet = subpacket(0x80 | 20, body.array());

		FlagNameValue notation = new FlagNameValue();
		assertEquals(packet.length, notation.parse(packet, 0));
		assertEquals(0x80000000, notation.getFlags());
		assertEquals("issuer@example.org", notation.getName());
		assertEquals("h\u00e9llo", notation.getValue());
		assertArrayEquals(packet, notation.toBytes());
	}

	@Test
	void revocationKeyParsesAndWritesBack() {
		byte[] body = new byte[22];
		body[0] = (byte) 0x80;
		body[1] = 1;
		for (int i = 0; i < 20; i++) {
			body[2 + i] = (byte) (0xA0 + i);
		}
		byte[] packet = subpacket(12, body);

		PgpPublicKeyPacket key = new PgpPublicKeyPacket();
		key.parse(packet, 0);
		assertEquals(0x80, key.getPacketClass());
		assertEquals(20, key.getFingerprintLength());
		String text = key.toString();
		assertTrue(text.contains("Public-key Algorithm: RSA"), text);
		assertTrue(text.contains("Fingerprint: A0A1A2A3"), text);
		assertArrayEquals(packet, key.toBytes());
	}

	@Test
	void malformedSubpacketsFail() {
		PgpPublicKeyPacket shortBody = new PgpPublicKeyPacket();
		shortBody.parse(subpacket(12, new byte[] { (byte) 0x80, 1, 2 }), 0);
		assertThrows(CodecException.class, shortBody::getFingerprint);

		assertThrows(CodecException.class, () -> new FlagNameValue().parse(new byte[] { 30, 20, 0 }, 0));
		assertThrows(CodecException.class, () -> new FlagNameValue().parse(subpacket(12, new byte[8]), 0));
	}
}
