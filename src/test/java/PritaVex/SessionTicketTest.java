package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SessionTicketTest {
	@Test
	void sealsOpensAndRefusesAChangedByte() throws Exception {
		byte[] secret = "resumption master secret".getBytes();
		SessionTicket ticket = new SessionTicket(772, 0x1301, secret);
		ticket.ageAdd = 12345;
		byte[] sealed = ticket.encrypt();

		SessionTicket opened = new SessionTicket();
		opened.decrypt(sealed);
		assertEquals(0x1301, opened.cipherSuite);
		assertEquals(12345, opened.ageAdd);
		assertEquals(ticket.timestamp, opened.timestamp);
		assertArrayEquals(secret, opened.sessionData);

		sealed[40] ^= 1;
		assertThrows(CodecException.class, () -> new SessionTicket().decrypt(sealed));
	}
}
