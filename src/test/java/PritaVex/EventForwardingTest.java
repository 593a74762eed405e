package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventForwardingTest {
	private final List<String> events = new ArrayList<>();

	/** A listener of the given interface that records each event as "name:arg,arg". */
	private <T> T recorder(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			StringBuilder event = new StringBuilder(method.getName()).append(':');
			for (int i = 0; args != null && i < args.length; i++)
				event.append(i > 0 ? "," : "").append(args[i]);
			events.add(event.toString());
			return null;
		}));
	}

	@Test
	void delegatingListenerPassesTheEngineEventsOn() {
		DelegatingListener listener = new DelegatingListener(recorder(EngineCallback.class));
		listener.sendText("hello");
		listener.sendError(7, "login", "audit", "denied");
		assertEquals(List.of("onText:hello", "onCount:1", "onMessage:7,denied", "onPair:login,audit", "onCount:2"), events);
		assertEquals("60", listener.getString("timeout"));
		assertEquals(201, assertThrows(NamingFailure.class, () -> listener.getString("NoSuchSetting")).getCode());
	}

	@Test
	void loggingForwarderPassesTheSessionEventsOn() {
		LoggingForwarder forwarder = new LoggingForwarder(recorder(DriverListener.class));
		forwarder.logMessage("started");
		forwarder.logEntry(3, "query", "a", "b");
		forwarder.onStats(1, 2L, 3L, 4);
		assertEquals(List.of("onText:started", "onCount:1", "onEvent:3,query", "onPair:a,b", "onCount:2", "onStats:1,2,3,4"), events);
		assertEquals("false", forwarder.getSetting("Verbose"));
		assertEquals(201, assertThrows(NamingFailure.class, () -> forwarder.getSetting("Bogus")).getCode());
	}

	@Test
	void statusForwarderTranslatesCodesAndPassesStatusOn() {
		StatusForwarder forwarder = new StatusForwarder(recorder(StatusCallback.class));
		assertEquals("The connection is already open.", forwarder.translate("200"));
		assertThrows(NamingFailure.class, () -> forwarder.translate("open"));
		forwarder.onStatus(1, "ready");
		forwarder.onSession(9L, 2);
		assertEquals(List.of("onStatus:1,ready", "onSession:9,2"), events);
	}
}
