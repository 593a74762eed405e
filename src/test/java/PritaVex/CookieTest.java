package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CookieTest {
	@Test
	void parsesASetCookieValueAndComparesByNameDomainAndPath() {
		Cookie c = Cookie.parse("SPOIDCRL=abc; expires=Wed, 21 Oct 2026 07:28:00 GMT; Domain=x.sharepoint.com; path=/; secure; HttpOnly");
		assertEquals("SPOIDCRL", c.getName());
		assertEquals("abc", c.getValue());
		assertEquals("Wed, 21 Oct 2026 07:28:00 GMT", c.getExpires());
		assertEquals("x.sharepoint.com", c.getDomain());
		assertEquals("/", c.getPath());
		assertTrue(c.isSecure());
		assertEquals("SPOIDCRL=abc", c.toString());

		assertEquals(c, Cookie.parse("SPOIDCRL=other; domain=x.sharepoint.com; path=/"));
		assertNotEquals(c, Cookie.parse("SPOIDCRL=abc; domain=x.sharepoint.com; path=/sites"));
		assertTrue(c.equals("SPOIDCRL"));
		assertFalse(Cookie.parse("a=b").isSecure());
		assertEquals(1, new java.util.HashSet<>(java.util.List.of(c, Cookie.parse("SPOIDCRL=other; domain=x.sharepoint.com; path=/"))).size());
	}
}
