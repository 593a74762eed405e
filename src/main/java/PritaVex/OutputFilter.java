package PritaVex;

import java.io.ByteArrayOutputStream;

/**
 * Strips ANSI escape sequences (CSI "ESC [ ... final", OSC "ESC ] ... BEL or ESC \" and two-byte
 * ESC sequences) from terminal output. A sequence split across chunks is followed to its end.
 */
class OutputFilter {
	private static final int TEXT = 0, ESCAPE = 1, CSI = 2, OSC = 3, OSC_ESCAPE = 4;
	private int state = TEXT;

	public OutputFilter() {
	}

	public byte[] apply(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		for (byte b : data) {
			int c = b & 0xFF;
			switch (state) {
			case TEXT:
				if (c == 0x1B) {
					state = ESCAPE;
				} else {
					out.write(c);
				}
				break;
			case ESCAPE:
				state = c == '[' ? CSI : c == ']' ? OSC : TEXT;
				break;
			case CSI:
				if (c >= 0x40 && c <= 0x7E) {
					state = TEXT;
				}
				break;
			case OSC:
				if (c == 0x07) {
					state = TEXT;
				} else if (c == 0x1B) {
					state = OSC_ESCAPE;
				}
				break;
			default: // OSC_ESCAPE: "ESC \" ends the string
				state = c == '\\' ? TEXT : OSC;
				break;
			}
		}
		return out.toByteArray();
	}
}
