package PritaVex;

/** The context values are compared, converted and computed in while the rows of a query are aggregated. */
public interface ConnectionContext {
	/** The converter of values; a lenient one gives the default for a value that does not convert. */
	TypeConverter getConverter(boolean lenient);

	/** The plan context that operand nodes built in this context belong to. */
	default TreeContext getSession() {
		return new PlanBuilder(this);
	}
}
