package PritaVex;

/** The unchecked error a component's public method throws for an engine error; it keeps the code. */
public class NamingFailure extends RuntimeException {
	private final int code;

	public NamingFailure(Throwable cause) {
		super(CodecException.getDetail(cause), cause);
		code = cause instanceof CodecException ? ((CodecException) cause).getCode() : -1;
	}

	public int getCode() {
		return code;
	}
}
