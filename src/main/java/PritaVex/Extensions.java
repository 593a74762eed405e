package PritaVex;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named extra properties stored with serialized data: a count, then each name and value
 * as length-prefixed UTF-8 strings.
 */
class Extensions extends LinkedHashMap<String, String> {
	void readFrom(PacketReader reader) {
		clear();
		for (int n = reader.readInt(); n > 0; n--) {
			String name = reader.readString("UTF-8");
			put(name, reader.readString("UTF-8"));
		}
	}

	byte[] toBytes() {
		PacketReader writer = new ByteArrayStream();
		writer.writeInt(size());
		for (Map.Entry<String, String> e : entrySet()) {
			for (String s : new String[] { e.getKey(), e.getValue() }) {
				byte[] b = s.getBytes(StandardCharsets.UTF_8);
				writer.writeLength(b.length);
				writer.writeBytes(b);
			}
		}
		return writer.toByteArray();
	}
}
