package PritaVex;

/** Codes of the driver's errors: the high half names the area (core, data source, SQL), the low half the kind. */
public class ErrorCode {
	public static final int CORE = 0x10001;
	public static final int DATA_SOURCE = 0x50003;
	public static final int METADATA = 0x50004;
	public static final int SQL = 0x60001;
	public static final int STMT = 0x60002;
}
