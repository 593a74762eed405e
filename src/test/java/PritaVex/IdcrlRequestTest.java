package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The SharePoint Online cookie request against a local stand-in of the idcrl.svc endpoint. */
class IdcrlRequestTest {
	static String cookieFor(String token) {
		try {
			return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(token.getBytes()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void getsTheSpoIdcrlCookieForItsTokenAndRaisesItsErrors() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// the stand-in signs in a BPOSIDCRL token "valid-*" and sets a cookie derived from it
		server.createContext("/_vti_bin/idcrl.svc/", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			int status = 401;
			if (auth != null && auth.startsWith("BPOSIDCRL valid-") && exchange.getRequestMethod().equals("GET")) {
				exchange.getResponseHeaders().add("Set-Cookie", "SPOIDCRL=" + cookieFor(auth.substring(10)) + "; path=/; secure; HttpOnly");
				exchange.getResponseHeaders().add("Set-Cookie", "rtFa=second; path=/"); // the first cookie is the one taken
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		try {
			IdcrlRequest request = new IdcrlRequest(null, null);
			CodecException unset = assertThrows(CodecException.class, () -> request.config("SPOnlineCookie"));
			assertEquals(602, unset.getCode());
			assertEquals("", request.config("RawRequest") + request.config("RawResponse"));

			request.config("AppUrn=http://127.0.0.1:" + server.getAddress().getPort());
			request.config("SecurityToken=<wsse:BinarySecurityToken Id=\"Compact0\">valid-t0ken</wsse:BinarySecurityToken>");
			assertEquals("SPOIDCRL=" + cookieFor("valid-t0ken"), request.config("SPOnlineCookie"));
			assertTrue(request.config("RawRequest").contains("Authorization: BPOSIDCRL valid-t0ken\r\n"));

			request.config("SecurityToken=expired");
			CodecException failed = assertThrows(CodecException.class, () -> request.config("SPOnlineCookie"));
			assertTrue(failed.getMessage().contains("401"), failed.getMessage());
		} finally {
			server.stop(0);
		}
	}
}
