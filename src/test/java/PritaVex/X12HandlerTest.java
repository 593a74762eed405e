package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class X12HandlerTest {
	private static final String INTERCHANGE = "IXS000001\r\nTXS8500100042\r\n51101ABCDE\r\nTXE000000000300001\r\nIXE";

	@Test
	void readsReportsAndWritesBackAnInterchange() {
		VersionedNode schema = new VersionedNode();
		NamedNode message = new NamedNode();
		message.setName("850");
		FileNode record = new FileNode();
		record.setName("511");
		record.addElement("Type", 4, 3, 3);
		record.addElement("Version", 4, 2, 2);
		record.addElement("Data", 1, 5, 5);
		message.addChild(record);
		schema.addChild(message);

		X12Handler handler = new X12Handler();
		List<String> seen = new ArrayList<>();
		List<Segment> segments = handler.read(INTERCHANGE, schema, s -> seen.add(s.getCode() + ":" + handler.getVersion()));
		assertEquals(List.of("IXS:", "TXS:01", "511:01", "TXE:", "IXE:"), seen);
		assertEquals("000001", handler.getIsa13(segments.get(0)));
		assertEquals("00042", handler.getGs08(segments.get(1)));
		Segment data = segments.get(2);
		assertEquals(3, data.getFieldCount());
		assertEquals("ABCDE", data.getField(2).getText());
		assertEquals(INTERCHANGE, handler.write(segments, schema));

		// A record of a message fills the message header: version at columns 3-4, number at 28-32.
		Segment header = new Segment();
		header.addField(new Field("\r\n51102" + "x".repeat(23) + "77777"));
		handler.writeTransactionStart(schema, "DELFOR", header);
		assertEquals("DELFOR|02|77777", header.getFieldValue(0) + "|" + header.getFieldValue(1) + "|" + header.getFieldValue(2));
	}

	@Test
	void missingTrailerIsAnError() {
		CodecException e = assertThrows(CodecException.class,
				() -> new X12Handler().read(INTERCHANGE.substring(0, INTERCHANGE.lastIndexOf("\r\n")), null, null));
		assertEquals(1099, e.getCode());
		assertTrue(e.getMessage().contains("IXE"));
	}
}
