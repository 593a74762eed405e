package PritaVex;

/** The context values are compared, converted and computed in while the rows of a query are aggregated. */
public interface ConnectionContext {
	/** The converter of values; a lenient one gives the default for a value that does not convert. */
	TypeConverter getConverter(boolean lenient);
}
