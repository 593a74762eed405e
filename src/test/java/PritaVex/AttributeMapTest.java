package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class AttributeMapTest {
	@Test
	void cachesValuesByCaseInsensitiveKeyWithItsFillLevel() {
		AttributeMap map = new AttributeMap("attrs", new CacheConfig());
		map.put("Color", "red");
		map.put("size", 3);
		map.put("COLOR", "blue");
		assertEquals(List.of("blue"), map.get("color"));
		assertNull(map.get(null));
		assertNull(map.get("missing"));

		map.state = FillLevel.Full;
		assertEquals(List.of(3, "blue"), map.get(null));
		assertEquals(List.of(), map.get("missing"));

		map.remove("SIZE");
		assertEquals(FillLevel.Partial, map.state);
		assertNull(map.get("size"));
		map.remove(null);
		assertEquals(FillLevel.Empty, map.state);
		assertNull(map.get("color"));
	}
}
