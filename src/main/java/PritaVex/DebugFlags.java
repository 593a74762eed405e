package PritaVex;

/** Switches that turn optimiser rules off. */
public class DebugFlags {
	/** When set, ON criteria are not searched for equal columns. */
	public static boolean disablePropagation;
}
