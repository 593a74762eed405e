package PritaVex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/** Between the engine and JDBC: URL text, the engine connection behind a JDBC one, and SQLExceptions. */
public class SqlErrors {

	/** Undoes %XX escapes (UTF-8) in the connection string of a URL; other text is kept. */
	public static String decode(String s) {
		if (s == null || s.indexOf('%') < 0)
			return s;
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int hex = c == '%' && i + 2 < s.length() ? hexValue(s, i + 1) : -1;
			if (hex >= 0) {
				bytes.write(hex);
				i += 2;
				continue;
			}
			if (bytes.size() > 0) {
				sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
				bytes.reset();
			}
			sb.append(c);
		}
		if (bytes.size() > 0)
			sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		return sb.toString();
	}

	private static int hexValue(String s, int at) {
		int hi = Character.digit(s.charAt(at), 16), lo = Character.digit(s.charAt(at + 1), 16);
		return hi < 0 || lo < 0 ? -1 : hi * 16 + lo;
	}

	/** The engine connection (its settings) behind a JDBC connection of this driver. */
	public static ConnectionSettings wrapConnection(Connection conn) throws SQLException {
		return conn.unwrap(ConnectionSettings.class);
	}

	public static SQLException create(String message) {
		return new SQLException(message);
	}

	public static SQLFeatureNotSupportedException unsupported(String message) {
		return new SQLFeatureNotSupportedException(message);
	}

	/** An SQLException with the error's message, and the SQLSTATE and vendor code a data source reported. */
	public static SQLException toSqlException(Exception e) {
		if (e instanceof SQLException)
			return (SQLException) e;
		String state = null;
		int vendorCode = 0;
		if (e instanceof QueryException) {
			QueryException qe = (QueryException) e;
			state = qe.getSqlState();
			vendorCode = StringUtils.parseInt(qe.getVendorCode(), 0);
		}
		String message = StringUtils.getMessage(e);
		// a wrapping error ("Couldn't execute query: ...") also shows the data source's own message (ORA-...)
		for (Throwable c = e.getCause(); c != null; c = c.getCause())
			if (c instanceof QueryException && ((QueryException) c).getInfo().getParameter("exception.vendor_code") != null) {
				if (!message.contains(c.getMessage()))
					message += " " + c.getMessage();
				break;
			}
		return new SQLException(message, state, vendorCode, e);
	}
}
