package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SegmentSpecTest {
	@Test
	void readsTradacomsInterchange() {
		String text = "STX=ANA:1+5000000000000:SENDER+5010000000000:RECEIVER+070315:130233+000007+PASSW+ORDHDR+B'\n"
				+ "MHD=1+ORDHDR:9'TYP=0430+NEW?+ORDERS'MTR=3'END=1'";
		SegmentSpec spec = new SegmentSpec();
		List<Segment> seen = new ArrayList<>();
		spec.read(text, null, seen::add);

		assertEquals("STX MHD TYP MTR END", String.join(" ", seen.stream().map(Segment::getCode).toList()));
		Segment stx = seen.get(0);
		assertSame(spec.getSegmentTemplate("STX"), stx.getNode());
		assertEquals(8, stx.getFieldCount());
		assertEquals("ANA", stx.getField(0).getComponent(0).getValue());
		assertEquals("130233", stx.getField(3).getComponent(1).getValue());
		assertEquals("STX8", stx.getField(7).getDefinition().getName());
		assertEquals("ORDHDR", spec.getMessageType(seen.get(1)));
		assertEquals("9", spec.getVersion());
		assertEquals("NEW+ORDERS", seen.get(2).getFieldValue(1));
		assertEquals(text.replace("\n", ""), spec.write(seen, null));

		CodecException e = assertThrows(CodecException.class, () -> spec.read("UNB+UNOA:1'", null, null));
		assertEquals(1099, e.getCode());

		// a syntax without an interchange trailer reads without one
		spec.segmentNames = new String[] { "STX", "BAT", "MHD", "MTR", "EOB", "" };
		assertEquals(4, spec.read(text.substring(0, text.lastIndexOf("END")), null, null).size());
	}
}
