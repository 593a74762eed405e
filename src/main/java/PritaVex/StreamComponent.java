package PritaVex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A component that copies its input stream to an output in blocks, telling its progress
 * observer (a StatusListener) the bytes copied so far after each block, or handing it the data
 * itself when WriteToProgressEvent is set. Errors go to its error observer before they are raised.
 */
abstract class StreamComponent implements DataWriter {
	protected static final byte[] DEFAULT_BUFFER = new byte[0];
	protected static final char pathSeparator = File.separatorChar;
	private static final Pattern VARIABLE = Pattern.compile("%([^%]+)%");

	protected ErrorObserver errorHandler;
	protected int state;
	protected InputStream input;
	protected OutputStream outputTarget;
	protected int outputMode;
	private final StatusListener progress;
	private boolean writeToProgressEvent;
	private long copied;

	protected StreamComponent(Object progressObservers) {
		progress = progressObservers instanceof StatusListener ? (StatusListener) progressObservers : null;
	}

	/** Answers a get or set of a setting the component does not know. */
	protected String getProperty(PropertyRequest p) throws CodecException {
		fail(201, "Unknown property: " + p.getName() + ".");
		return null;
	}

	/** Sets a setting given as "Name=Value". */
	public void setProperty(String reference) throws CodecException {
		int eq = reference.indexOf('=');
		if (eq < 0)
			fail(201, "A property is set as Name=Value: " + reference + ".");
		getProperty(new PropertyRequest(reference.substring(0, eq), reference.substring(eq + 1)));
	}

	public boolean isWriteToProgressEvent() {
		return writeToProgressEvent;
	}

	public void setWriteToProgressEvent(boolean value) {
		writeToProgressEvent = value;
	}

	public void setInputStream(InputStream is) {
		input = is;
	}

	protected abstract void closeSource();

	protected void fail(int code, String message) throws CodecException {
		if (errorHandler != null)
			errorHandler.onError(code, message);
		throw new CodecException(code, message);
	}

	/** Replaces each %NAME% in a path with the environment variable of that name. */
	protected String evaluate(String path) throws CodecException {
		Matcher m = VARIABLE.matcher(path);
		StringBuffer result = new StringBuffer();
		while (m.find()) {
			String value = System.getenv(m.group(1));
			if (value == null)
				fail(203, "Unknown variable in path: " + m.group() + ".");
			m.appendReplacement(result, Matcher.quoteReplacement(value));
		}
		return m.appendTail(result).toString();
	}

	/** Writes the first len bytes of a block to the target, or to the progress observer. */
	protected void writeBlock(byte[] b, int len, OutputStream target, int mode) {
		copied += len;
		try {
			if (writeToProgressEvent && progress != null)
				progress.notify(false, new String(b, 0, len, java.nio.charset.StandardCharsets.ISO_8859_1));
			else if (target != null)
				target.write(b, 0, len);
		} catch (IOException e) {
			fail(305, "An I/O exception has occurred: " + CodecException.getDetail(e));
		}
		if (!writeToProgressEvent && progress != null)
			progress.notify(false, String.valueOf(copied));
	}

	/** Copies the input to target in blocks of size bytes through the component's DataWriter; returns the bytes copied. */
	public long copyTo(OutputStream target, int size) throws CodecException {
		if (state == 2)
			fail(125, "Component is busy.");
		outputTarget = target;
		copied = 0;
		state = 2;
		try {
			byte[] block = new byte[size > 0 ? size : 8192];
			for (int n; (n = input.read(block)) > 0;)
				write(block, 0, n);
			return copied;
		} catch (IOException e) {
			fail(305, "An I/O exception has occurred: " + CodecException.getDetail(e));
			return copied;
		} finally {
			state = 0;
			closeSource();
		}
	}
}
