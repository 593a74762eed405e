package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XmppStreamHandlerTest {
	static class Recorder implements StreamListener {
		final List<String> events = new ArrayList<>();

		public void onStreamOpen(String text) { events.add("open " + text); }
		public void onElement(String text) { events.add("element " + text); }
		public void onStreamClose(String text) { events.add("close " + text); }
	}

	@Test
	void splitsAStreamIntoStanzas() {
		Recorder recorder = new Recorder();
		XmppStreamHandler handler = new XmppStreamHandler(recorder, null);
		String open = "<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='a.example'>";
		handler.parse(open + "<message to='b@a.example'><body>1 &gt; 0 <![CDATA[</body>]]></body></message>");
		handler.parse("<presence/><!-- idle --></stream:stream>");
		assertEquals(List.of("open " + open,
			"element <message to='b@a.example'><body>1 &gt; 0 <![CDATA[</body>]]></body></message>",
			"element <presence/>",
			"close <!-- idle --></stream:stream>"), recorder.events);

		XmppStreamHandler other = new XmppStreamHandler(new Recorder(), null);
		CodecException e = assertThrows(CodecException.class, () -> other.parse("<html xmlns='http://www.w3.org/1999/xhtml'>"));
		assertEquals(603, e.getCode());
	}
}
