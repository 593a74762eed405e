package PritaVex;

/** A function a query can call: evaluated by the engine, or sent on to the data source (server side). */
public interface FunctionDef {
	String getName();

	/** True when the data source evaluates the function. */
	boolean isServerSide();

	boolean isAggregate();

	/** The JDBC type of the result for the argument values (null when they are not known yet); -99 when it is not fixed. */
	int getDataType(Object[] args);

	/** True when the value is not computed here but read from the result column that holds it. */
	boolean isNullSafe();

	/** True when the result has the type of the first argument whose type is known. */
	boolean inheritsArgumentType();

	/** False when the same arguments can give another result on each call. */
	boolean isDeterministic();

	Object evaluate(EvaluationContext context, Object[] args) throws Exception;
}
