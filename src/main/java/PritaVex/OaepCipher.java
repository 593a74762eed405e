/*
 * Wraps an OaepEngine set to fixed defaults and relays its message and progress events to an
 * optional listener. The cipher passes itself to the engine as the event sink, and also as the
 * seed provider when none is given. process is the single operation, and it turns engine failures
 * into NamingFailure.
 */
package PritaVex;

/** Implementation of the OAEP encryption padding scheme. */
public class OaepCipher implements EventListener {
	private OaepEngine engine = null;
	private EventListener listener = null;

	public OaepCipher() {
		this(null);
	}

	public OaepCipher(EventListener listener) {
		this(listener, null);
	}

	public OaepCipher(EventListener listener, Object seedProvider) {
		this.listener = listener;

		try {
			engine = new OaepEngine(this, (seedProvider == null) ? this : seedProvider);
			// The initializing flag stays set across the setters and is cleared afterwards even if
			// one throws. A DriverException from any setter skips the setters after it.
			engine.initializing = true;
			engine.setStrict(false);
			engine.setMode(1);
			engine.setSaltLength(0);
			engine.setHashAlgorithm(2);
			engine.setRandomized(false);
			engine.setLabel(new byte[0]);
			engine.setSeed(new byte[0]);
			engine.setMaskHash(2);
			engine.setHashName("");
			engine.setPrefix(new byte[0]);
			engine.setSuffix(new byte[0]);
			engine.setMgf("KDF2");
			engine.setMgfHash(2);
			engine.setProvider("");
			engine.setVerify(false);
			engine.setPublic(false);
		}
		catch (DriverException e) {
			// Ignored.
		}

		engine.initializing = false;
	}

	// **********************************************************

	/** Processes the input string with the engine. */
	public String process(String input) {
		try {
			return engine.process(input);
		}
		catch (DriverException e) {
			throw new NamingFailure(e);
		}
	}

	// **********************************************************

	@Override public void onEvent(int tag, String message) {
		if (listener != null) listener.onEvent(tag, message);
	}

	@Override public void onEvent(long percent, int tag) {
		if (listener != null) listener.onEvent(percent, tag);
	}
}
