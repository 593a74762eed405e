package PritaVex;

/** A value an aggregation holds or computes: a single value (NULL when it holds none) or a set of values. */
public interface Value {
	/** The value compared when values are sorted and matched. */
	Object getKey();

	void setValue(Object value);

	default Object getValue() {
		return getKey();
	}

	default Object getObject() {
		return getValue();
	}

	/** The value as held, before any computation over it. */
	default Object getRawValue() {
		return getValue();
	}

	default boolean isNull() {
		return getValue() == null;
	}

	/** True when there is nothing to compare: a NULL, an empty set. */
	default boolean isEmpty() {
		return isNull();
	}

	/** The JDBC type of the value held. */
	default int getDataType() {
		return getDefaultType();
	}

	/** The JDBC type of the value's Java class (-99 when unknown). */
	default int getDefaultType() {
		return TypeInfo.typeOf(getValue());
	}

	default int getScale() {
		return -99;
	}

	/** Sets the value to NULL; value is the one held before. */
	default void clearValue(Object value) {
		setValue(null);
	}

	/** Where NULL sorts: -1 before the other values, 1 after them, -99 not at all. */
	default int getNullRank() {
		return -1;
	}

	default int compareKey(Value other, ConnectionContext context) {
		return Evaluator.compare(getKey(), other.getKey());
	}
}
