package PritaVex;

/** The error of the cipher, hash and key classes. */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(Throwable cause) {
		super(CodecException.getDetail(cause), cause);
	}
}
