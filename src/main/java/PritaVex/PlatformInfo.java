package PritaVex;

/** The operating system the driver runs on, as the native library loader names it. */
public class PlatformInfo {
	/** "Windows", "Mac", "Linux" or the JVM's os.name. */
	public static String getOsName() {
		String os = System.getProperty("os.name", "");
		String lower = os.toLowerCase();
		if (lower.startsWith("windows"))
			return "Windows";
		if (lower.startsWith("mac") || lower.startsWith("darwin"))
			return "Mac";
		if (lower.startsWith("linux"))
			return "Linux";
		return os;
	}
}
