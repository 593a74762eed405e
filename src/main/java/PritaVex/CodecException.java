package PritaVex;

/**
 * The error that the codec, crypto, channel and file classes raise: a message with a
 * numeric code (-1 when none was given).
 */
public class CodecException extends RuntimeException {
	private final int code;

	public CodecException(String message) {
		this(-1, message);
	}

	public CodecException(int code, String message) {
		super(message);
		this.code = code;
	}

	public CodecException(Throwable cause) {
		super(getDetail(cause), cause);
		this.code = cause instanceof CodecException ? ((CodecException) cause).code : -1;
	}

	public int getCode() {
		return code;
	}

	/** The message of an error, or its class name when it has none. */
	public static String getDetail(Throwable error) {
		String message = error.getMessage();
		return message != null ? message : error.getClass().getName();
	}

	public static String describe(Throwable error) {
		return getDetail(error);
	}
}
