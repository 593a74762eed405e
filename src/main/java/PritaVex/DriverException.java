package PritaVex;

/** The error of the engines and coders that report a numeric code: a CodecException. */
public class DriverException extends CodecException {
	public DriverException(int code, String message) {
		super(code, message);
	}
}
