package PritaVex;

/** How an aggregate is called: with DISTINCT or not, and its options (the separator of STRING_AGG). */
public class AggregateSpec {
	private final boolean distinct;
	private final Object options;

	public AggregateSpec(boolean distinct, Object options) {
		this.distinct = distinct;
		this.options = options;
	}

	/** True when each value passes the argument cell first: DISTINCT, which lets a value through once. */
	public boolean isActive() {
		return distinct;
	}

	public Object getOptions() {
		return options;
	}
}
