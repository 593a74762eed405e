package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class KdfGeneratorTest {
	@Test
	void mgf1KnownOutputs() throws Exception {
		KdfGenerator mgf = new KdfGenerator();
		HexFormat hex = HexFormat.of();
		assertEquals("1ac907", hex.formatHex(mgf.deriveBytes("foo".getBytes(StandardCharsets.US_ASCII), 3)));
		assertEquals("bc0c655e016bc2931d85a2e675181adcef7f581f76df2739da74faac41627be2f7f415c89e983fd0ce80ced9878641cb4876",
			hex.formatHex(mgf.deriveBytes("bar".getBytes(StandardCharsets.US_ASCII), 50)));
		mgf.setHashName("SHA256");
		assertEquals("382576a7841021cc28fc4c0948753fb8312090cea942ea4c4e735d10dc724b155f9f6069f289d61daca0cb814502ef04eae1",
			hex.formatHex(mgf.deriveBytes("bar".getBytes(StandardCharsets.US_ASCII), 50)));
		assertThrows(NullArgException.class, () -> mgf.deriveBytes(null, 1));
	}
}
