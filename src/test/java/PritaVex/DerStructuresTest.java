package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class DerStructuresTest {
	private static final HexFormat HEX = HexFormat.of();

	private static byte[] der(ASN1Type type) {
		DerEncoder encoder = new DerEncoder();
		type.encode(encoder);
		return encoder.toByteArray();
	}

	@Test
	void certBagRoundTrip() {
		ContentInfoParser bag = new ContentInfoParser();
		bag.contentType.oid = "1.2.840.113549.1.9.22.1";
		CertificateValue cert = new CertificateValue();
		cert.data = HEX.parseHex("3003020105");
		bag.content.inner = cert;
		byte[] encoded = der(bag);
		assertEquals("3015060a2a864886f70d01091601a00704053003020105", HEX.formatHex(encoded));

		ContentInfoParser decoded = new ContentInfoParser();
		assertEquals(encoded.length, decoded.decode(encoded, 0));
		assertTrue(decoded.valid);
		assertEquals("1.2.840.113549.1.9.22.1", decoded.contentType.oid);
		assertArrayEquals(cert.data, decoded.content.inner.data);
		assertArrayEquals(encoded, der(decoded));
	}

	@Test
	void sequencesAndValuesRoundTrip() {
		ExtKeyUsage usage = new ExtKeyUsage();
		for (String oid : new String[] { "1.3.6.1.5.5.7.3.1", "1.3.6.1.5.5.7.3.2" }) {
			KeyPurposeId purpose = new KeyPurposeId();
			purpose.oid = oid;
			usage.items.add(purpose);
		}
		byte[] eku = der(usage);
		assertEquals("301406082b0601050507030106082b06010505070302", HEX.formatHex(eku));
		ExtKeyUsage usage2 = new ExtKeyUsage();
		usage2.decode(eku, 0);
		assertEquals("1.3.6.1.5.5.7.3.2", ((KeyPurposeId) usage2.items.get(1)).oid);
		assertArrayEquals(eku, der(usage2));

		// a list stops at its own end, before the element after it
		byte[] list = HEX.parseHex("3009020107050004024142" + "0500");
		ASN1ElementSequence elements = new ASN1ElementSequence();
		assertEquals(11, elements.decode(list, 0));
		assertEquals(3, elements.elements.size());
		assertEquals(5, ((ASN1Element) elements.elements.get(1)).tag);
		assertEquals("3009020107050004024142", HEX.formatHex(der(elements)));

		byte[] pair = HEX.parseHex("3006020107040141");
		SequenceParser sequence = new SequenceParser();
		sequence.decode(pair, 0);
		assertTrue(sequence.valid);
		assertEquals(2, sequence.firstObject.tag);
		assertArrayEquals(pair, der(sequence));

		ASN1Null nil = new ASN1Null();
		assertEquals("0500", HEX.formatHex(der(nil)));
		assertEquals(2, nil.decode(HEX.parseHex("0500"), 0));
		assertTrue(nil.valid);

		FixedCodeType fixed = new FixedCodeType();
		byte[] tagged = HEX.parseHex("a103020101");
		fixed.decode(tagged, 0);
		assertArrayEquals(tagged, der(fixed));

		byte[] octets = new byte[200];
		assertEquals("0481c8", HEX.formatHex(der(new RawBytesWriter(octets))).substring(0, 6));
	}

	@Test
	void malformedInputFails() {
		byte[] truncated = HEX.parseHex("3015060a2a864886f70d01091601a007040530030201");
		assertThrows(CodecException.class, () -> new ContentInfoParser().decode(truncated, 0));

		// an unknown content type leaves the [0] content unread
		byte[] unknown = HEX.parseHex("300e06032a0304a00704053003020105");
		assertThrows(CodecException.class, () -> new ContentInfoParser().decode(unknown, 0));

		DriverException nil = assertThrows(DriverException.class, () -> new ASN1Null().decode(HEX.parseHex("050100"), 0));
		assertEquals(446, nil.getCode());

		assertThrows(CodecException.class, () -> new ASN1ObjectId().decode(HEX.parseHex("060186"), 0));

		ExtKeyUsage usage = new ExtKeyUsage();
		usage.items.add(new ASN1Null());
		assertEquals(222, assertThrows(CodecException.class, () -> der(usage)).getCode());
	}
}
