package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class SocketConnectorTest {
	@Test
	void connectsToTheGivenHostAndPortAndRefusesAnInvalidAddress() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			SocketConnector connector = new SocketConnector();
			connector.setAddresses("", "127.0.0.1");
			assertTrue(connector.isValid());
			try (Socket socket = connector.connect(0, server.getLocalPort(), true, true); Socket accepted = server.accept()) {
				assertNotNull(socket);
				assertEquals(socket.getLocalPort(), accepted.getPort());
			}

			connector.setAddresses("", "300.1.2.3");
			assertFalse(connector.isValid());
			assertNull(connector.connect(0, server.getLocalPort(), false, true));
		}
	}
}
