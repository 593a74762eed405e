package PritaVex;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The JDBC connection rows are inserted into: its name, the lock an insert holds, its transaction and the
 * SQL of a statement tree as it reads it. A connection of this driver gives its engine settings.
 */
public class ConnectionSource {
	/** The driver side of the connection: the formatter of its text values. */
	public final DriverContext driver;
	private final String name;
	private final Connection connection;
	private final ConnectionSettings settings;
	private final Object lock = new Object();

	public ConnectionSource(String name, Connection connection) throws Exception {
		this.name = name;
		this.connection = connection;
		this.settings = connection.isWrapperFor(ConnectionSettings.class) ? connection.unwrap(ConnectionSettings.class) : null;
		this.driver = new DriverContext(settings == null ? new ValueFormatter() : settings.getDateFormatterFactory().create());
	}

	public String getName() {
		return name;
	}

	public Connection getConnection() {
		return connection;
	}

	/** The engine settings of a connection of this driver, or null. */
	public ConnectionSettings getSettings() {
		return settings;
	}

	public Object getLock() {
		return lock;
	}

	/** Whether statements run in a transaction that is still to be committed. */
	public boolean isInTransaction() throws SQLException {
		return !connection.getAutoCommit();
	}

	/** The bulk copy of the rows, or null when they are inserted by batches of the INSERT. */
	public BulkCopy createBulkCopy(boolean bulkCopyMode, int bulkCopyOptions) {
		return bulkCopyMode ? new BulkCopy(this, bulkCopyOptions) : null;
	}

	/** Called before the rows of an insert are sent: a plain JDBC connection needs nothing set up. */
	public void beforeInsert(SelectItem table, InsertOptions options) {
	}

	/** Called after the rows of an insert are sent, whether they went or not. */
	public void afterInsert(SelectItem table, InsertOptions options) {
	}

	public String toSql(QueryNode statement) {
		return new SqlStatement(statement).getText();
	}
}
