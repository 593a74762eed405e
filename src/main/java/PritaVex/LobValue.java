package PritaVex;

import java.sql.SQLException;

/** A LOB value: the CLOB, NCLOB or BLOB of a column, read in chunks (see ClobBase). */
public interface LobValue {

	boolean isNull();

	long length() throws SQLException;

	/** Releases the value's locator. */
	void free() throws SQLException;
}
