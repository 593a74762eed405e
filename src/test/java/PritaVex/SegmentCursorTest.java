package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SegmentCursorTest {
	private static FileNode definition(String code, String qualifier) {
		FileNode node = new FileNode();
		node.setName(code);
		node.setCode(code);
		node.addElement(code + "01", 1, 2, 2);
		node.getElement(0).value.setValue(qualifier);
		node.level = 1;
		return node;
	}

	private static LoopNode loop(FileNode first) {
		LoopNode loop = new LoopNode();
		loop.code = first.getCode();
		loop.addChild(first);
		loop.level = 1;
		loop.repeatable = true;
		loop.maxUse = 1;
		return loop;
	}

	private static Segment segment(String code, String value) {
		Segment s = new Segment();
		s.setCode(code);
		s.setFieldValue(0, value);
		return s;
	}

	@Test
	void matchesSegmentsToTheSchemaTree() {
		VersionedNode schema = new VersionedNode();
		NamedNode message = new NamedNode();
		message.setName("850");
		FileNode beg = definition("BEG", "00");
		beg.label = "Beginning";
		message.addChild(beg);
		message.addChild(loop(definition("N1", "ST")));
		message.addChild(loop(definition("N1", "BT")));
		schema.addChild(message);
		assertSame(beg, schema.findFile("/850/BEG"));
		assertSame(beg, schema.findFile("850/Beginning"));
		assertNull(schema.findFile("/850/PO1"));

		SegmentCursor cursor = new SegmentCursor(null, message, 0);
		assertTrue(cursor.matchesAndAdvance(segment("BEG", "00")));
		cursor.incrementRepeat();
		assertEquals("/0[0]", cursor.getPath());

		Segment billTo = segment("N1", "BT");
		assertFalse(cursor.matchesAndAdvance(billTo));
		assertTrue(cursor.next());
		// the qualifier BT picks the second N1 loop
		assertTrue(cursor.matchesAndAdvance(billTo));
		cursor.incrementRepeat();
		SegmentCursor inner = cursor.child();
		assertTrue(inner.matchesAndAdvance(billTo));
		inner.incrementRepeat();
		assertEquals("/2[0]/0[0]", inner.getPath());
		// the loop may occur once
		assertFalse(cursor.matchesAndAdvance(billTo));

		// without a layout the node's own code is written
		StringBuilder out = new StringBuilder();
		new SegmentCursor(null, message, 0).writeSegment(out::append, 0, null);
		assertEquals("BEG", out.toString());
	}
}
