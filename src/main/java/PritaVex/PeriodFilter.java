package PritaVex;

/** Reads a date range in periods of a fixed number of seconds. */
public class PeriodFilter implements Filter {
	private final long seconds;

	public PeriodFilter(long seconds) {
		this.seconds = seconds;
	}

	/** The length of one period, in seconds. */
	public long stepUnits() {
		return seconds;
	}
}
