package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SerializedRecordsTest {
	@Test
	void serializedBlockRoundTripsAtAnOffset() {
		SerializedBlock block = new SerializedBlock();
		block.bytes = new byte[] { 1, 2, 3 };
		block.extras.put("charset", "UTF-8");
		block.extras.put("name", "r\u00e9sum\u00e9");
		byte[] serialized = block.serialize();

		byte[] stored = new byte[serialized.length + 5];
		System.arraycopy(serialized, 0, stored, 3, serialized.length);
		SerializedBlock read = new SerializedBlock();
		int[] offset = { 3 };
		read.deserialize(stored, offset);
		assertArrayEquals(block.bytes, read.bytes);
		assertEquals(block.extras, read.extras);
		assertEquals(3 + serialized.length, offset[0]);

		byte[] truncated = java.util.Arrays.copyOf(serialized, serialized.length - 1);
		assertEquals(1300, assertThrows(CodecException.class, () -> new SerializedBlock().deserialize(truncated, new int[1])).getCode());
	}

	@Test
	void byteArrayStreamReadsWireFields() {
		PacketReader writer = new ByteArrayStream();
		writer.writeByte((byte) 53);
		writer.writeInt(38400);
		writer.writeLength(4);
		writer.writeBytes("TERM".getBytes());
		writer.writeUnsignedByte(1);
		byte[] wire = writer.toByteArray();

		ByteArrayStream reader = new ByteArrayStream(wire);
		assertEquals(53, reader.readByte());
		assertEquals(38400, reader.readInt());
		assertEquals("TERM", reader.readString("UTF8"));
		assertTrue(reader.readFlag());
		assertThrows(CodecException.class, reader::readByte);
	}

	@Test
	void boundParameterListCopiesItsParameters() {
		BoundParameterList params = new BoundParameterList();
		params.add(new BoundParameter("SchemaName", "HR"));
		params.add(new BoundParameter("Id", java.sql.Types.INTEGER, 2, 7));
		BoundParameterList copy = (BoundParameterList) params.clone();
		assertEquals(2, copy.size());
		assertNotSame(params.get(1), copy.get(1));
		assertEquals(7, copy.get(1).getValue());
		assertEquals(2, copy.get(1).getDirection());

		// Copyable elements (here a nested list) are copied, others shared
		ObjectList<Object> mixed = new ObjectList<>();
		String shared = "shared";
		mixed.add(shared);
		mixed.add(params);
		ObjectList<?> mixedCopy = (ObjectList<?>) mixed.clone();
		assertSame(shared, mixedCopy.get(0));
		assertNotSame(params, mixedCopy.get(1));
		assertEquals(2, ((BoundParameterList) mixedCopy.get(1)).size());
		params.resize(3);
		assertNull(((BoundParameterList) params.clone()).get(2));
	}
}
