/*
 * Keeps Value keys in a TreeMap ordered by KeyComparator, with one shared placeholder as each
 * entry's value, so the map works as a set. It also implements Value, so a whole set can be used
 * where a value is expected. In mode 12, non-empty keys are converted through the context's
 * converter and wrapped in ScaledValue on both lookup and insert, so stored keys and lookups
 * match.
 */
package PritaVex;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Sorted collection of values that is itself usable as a value.
 */
class SortedValueSet extends TreeMap<Value, Object> implements Value {
	private static Object NULL_VALUE = new Object();
	private int mode;
	private ConnectionContext context;

	public SortedValueSet(int mode, ConnectionContext context) {
		super(new KeyComparator(context));
		this.mode = mode;
		this.context = context;
	}

	public boolean contains(Value key) {
		// in mode 12 non-empty keys are converted before the lookup
		if (mode == 12 && !key.isEmpty()) {
			key = new ScaledValue(context.getConverter(false).convert(key.getKey()));
		}
		return containsKey(key);
	}

	public boolean addIfAbsent(Value key) {
		if (contains(key)) {
			return false;
		}
		// Stores the same converted form that contains looks up, so a later lookup finds the
		// entry.
		put(mode == 12 && !key.isEmpty() ? new ScaledValue(context.getConverter(false).convert(key.getKey())) : key, NULL_VALUE);
		return true;
	}

	@Override
	public Object getKey() {
		return null;
	}

	@Override
	public void setValue(Object value) {
	}

	@Override
	public void clearValue(Object value) {
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public int compareKey(Value other, ConnectionContext context) {
		return 0;
	}

	@Override
	public int getDefaultType() {
		return ValueTypes.SET.kind.getCode();
	}

	@Override
	public int getNullRank() {
		return -99;
	}

	public static class KeyComparator implements Comparator {
		private ConnectionContext context;

		public KeyComparator(ConnectionContext context) {
			this.context = context;
		}

		public int compareKeys(Value left, Value right) {
			// Empty keys equal each other and sort before all others. The method returns MIN_VALUE
			// + 1 rather than MIN_VALUE, because negating MIN_VALUE would leave it negative.
			return left.isEmpty() ? (right.isEmpty() ? 0 : Integer.MIN_VALUE + 1)
					: (right.isEmpty() ? Integer.MAX_VALUE : left.compareKey(right, context));
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compareKeys((Value) o1, (Value) o2);
		}
	}
}
