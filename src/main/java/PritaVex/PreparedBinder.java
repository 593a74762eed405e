package PritaVex;

/** Executes a prepared query. */
public interface PreparedBinder extends RowSource {
	/** Executes a parameterized command. */
	void executeBatch() throws QueryException;

	/** Sets the value of a parameter. */
	void bindValue(int index, Object value) throws QueryException;

	/** Clears all values from the parameter set. */
	void clearParameters();
}
