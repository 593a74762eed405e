package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.jupiter.api.Test;

class StreamComponentsTest {
	private final List<String> progress = new ArrayList<>();
	private final List<String> errors = new ArrayList<>();

	private ProgressInputStream component(String data) {
		ErrorObserver errorObserver = (code, message) -> errors.add(code + " " + message);
		StatusListener progressObserver = (isError, textOrPercent) -> progress.add(textOrPercent);
		ProgressInputStream in = new ProgressInputStream(errorObserver, progressObserver);
		in.setInputStream(new ByteArrayInputStream(data.getBytes(StandardCharsets.US_ASCII)));
		return in;
	}

	@Test
	void progressInputStreamReportsProgressWhileCopying() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(10, component("0123456789").copyTo(out, 4));
		assertEquals("0123456789", out.toString(StandardCharsets.US_ASCII));
		assertEquals(List.of("4", "8", "10"), progress);

		ProgressInputStream toEvents = component("abc");
		toEvents.setProperty("WriteToProgressEvent=true");
		assertEquals("true", toEvents.getProperty(new PropertyRequest("writetoprogressevent")));
		toEvents.copyTo(out, 2);
		assertEquals(List.of("4", "8", "10", "ab", "c"), progress);
		toEvents.write("xyz".getBytes(StandardCharsets.US_ASCII), 1, 2);
		assertEquals("yz", progress.get(5));
	}

	@Test
	void progressInputStreamReportsBadSettingsToItsErrorObserver() {
		ProgressInputStream in = component("");
		assertEquals(201, assertThrows(CodecException.class, () -> in.setProperty("Bogus=1")).getCode());
		assertEquals(203, assertThrows(CodecException.class, () -> in.setBaseDirectory("%NO_SUCH_VARIABLE_HERE%/x")).getCode());
		assertEquals(2, errors.size());
		assertTrue(errors.get(0).startsWith("201 Unknown property: Bogus"));
	}

	@Test
	void switchingInputStreamReadsStoredOrDeflatedData() throws Exception {
		byte[] text = "hello, hello, hello".getBytes(StandardCharsets.US_ASCII);
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(text);
		deflater.finish();
		byte[] deflated = new byte[100];
		deflated = java.util.Arrays.copyOf(deflated, deflater.deflate(deflated));

		assertArrayEquals(text, new SwitchingInputStream(new ByteArrayInputStream(deflated), 8, true).readAllBytes());
		assertArrayEquals(text, new SwitchingInputStream(new ByteArrayInputStream(text), 0, true).readAllBytes());
	}
}
