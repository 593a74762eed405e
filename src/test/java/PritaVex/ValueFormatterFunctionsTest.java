package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class ValueFormatterFunctionsTest {
	private static final String[] NONE = new String[0];

	@Test
	void formattersComputeTheirValues() throws FormatException {
		assertEquals("5", new DoubleFunction().format(new String[] { "2.5" }, NONE));
		assertEquals("7.5", new DoubleFunction().format("2.5", new String[] { "3" }));
		assertEquals("yes", new IsUpperCaseFunction().format("ABC", new String[] { "yes", "no" }));
		assertEquals("false", new IsUpperCaseFunction().format("AbC", null));
		assertEquals("true", new StringFlagFunction().format("Yes", null));
		assertEquals("true", new StringFlagFunction().format("maybe", new String[] { "TRUE" }));
		assertEquals("2024-03-05", new HashFunction().format("2024-03-05 13:45:00", new String[] { "yyyy-MM-dd" }));
		assertEquals(LocalDate.now().toString() + " 08:30", new HashFunction().format("08:30", new String[] { "yyyy-MM-dd HH:mm" }));
		assertEquals(String.valueOf(LocalDate.now().getYear()), new DateTimeStringFunction().format("", new String[] { "yyyy" }));
		assertEquals("164b7a7bfcf819e2e395fbe73b56e0a387bd64222e831fd610270cd7ea2505549758bf75c05a994a6d034f65f8f0e6fdcaeab1a34d4a6b4b636e070a38bce737",
				new HmacSha512Function().format(new String[] { "what do ya want for nothing?" }, new String[] { "Jefe" }));
		assertEquals("b42af09057bac1e2d41708e48a902e09b5ff7f12ab428a4fe86653c73dd248fb82f948a549f7b791a5b41915ee4d1ec3935357e4e2317250d0372afa2ebeeb3a",
				new HmacSha512Function().format("The quick brown fox jumps over the lazy dog", new String[] { "key" }));
		assertEquals("a", new AttributeValueResolver().format(new String[] { "a" }, NONE));
	}

	@Test
	void singleValuedAttributesOnly() {
		assertTrue(assertThrows(FormatException.class, () -> new DoubleFunction().format(new String[] { "1", "2" }, NONE))
				.getMessage().contains("only single valued"));
		assertTrue(assertThrows(FormatException.class, () -> new IsUpperCaseFunction().format(new String[] { null }, NONE))
				.getMessage().contains("does not exist"));
		assertThrows(FormatException.class, () -> new HmacSha512Function().format(new String[] { "data" }, NONE));
		assertTrue(assertThrows(FormatException.class, () -> new AttributeValueResolver().format(new String[] { "a", "b" }, NONE))
				.getMessage().contains("An array was accessed"));
	}

	@Test
	void extractsJsonPaths() throws FormatException {
		String json = "{\"store\": {\"book\": [{\"title\": \"A\", \"price\": 8.95}, {\"title\": \"B\\\"s\", \"price\": 12}],"
				+ " \"tags\": [\"x\", \"y\"], \"owner\": {\"Name\": \"Ann\"}}}";
		JsonPathExtractor f = new JsonPathExtractor();
		assertEquals("A", f.evaluate(new String[] { json, "$.store.book[0].title" }));
		assertEquals("B\"s", f.evaluate(new String[] { json, "$.store.book[last()].title" }));
		assertEquals("A", f.evaluate(new String[] { json, "$.store.book[last()-1].title" }));
		assertEquals("A,B\"s", f.evaluate(new String[] { json, "$.store.book[*].title" }));
		assertEquals("x,y", f.evaluate(new String[] { json, "/json/store/tags" }));
		assertEquals("{\"name\":\"Ann\"}", f.evaluate(new String[] { json, "$.store.owner" }));
		assertEquals("12", f.format(new String[] { json }, new String[] { "$.store.book[1].price" }));
		assertEquals("y", f.evaluate(new String[] { "[\"x\", \"y\"]", "$[1]" }));
		assertEquals("3", f.evaluate(new String[] { "{\"a\": [{\"b\": [1, 2]}, {\"b\": [3, 4]}]}", "$.a[1].b[0]" }));
		assertEquals("1,3", f.evaluate(new String[] { "{\"a\": [{\"b\": 1}, {\"c\": 2}, {\"b\": 3}, {\"c\": 4}]}", "$.a.b" }));
		assertEquals("Ann", f.evaluate(new String[] { json, "$.store['owner']['name']" }));
		assertEquals("Ann", f.evaluate(new String[] { json, "$['store'].owner['name']" }));
		assertNull(f.evaluate(new String[] { json, "$.store.book[5].title" }));
		assertNull(f.evaluate(new String[] { json, "$.store.nothing" }));
		assertTrue(assertThrows(FormatException.class, () -> f.evaluate(new String[] { json })).getMessage().contains("at least two"));
		assertTrue(assertThrows(FormatException.class, () -> f.evaluate(new String[] { "{\"a\": [1, }", "$.a" }))
				.getMessage().startsWith("Invalid JSON"));
	}
}
