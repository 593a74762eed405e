/*
 * Stand-in for Oracle's OCI wrapper library System.Data.CData.OracleOCIw and the Oracle server behind it.
 * The JNI library built from stubs/OracleOCIw.c hands every native method of
 * belvomex.oracleociops.OcciWrapper to the static method of the same name here, which does the work on an
 * H2 database in Oracle mode. The service name or SID of the connect string names the database; the system
 * property oci.stub.url (an H2 URL, "{0}" replaced by that name) points it elsewhere, by default
 * jdbc:h2:mem:{0} kept open while the JVM runs. Failures come back as negative codes whose getError text is
 * ORA- text. Argument order follows the caller, PritaVex.OciSession.
 */
package ocistub;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OciServer {
	/** The connect string of the last openConnection call. */
	public static volatile String lastConnectString;

	private static final Map<Integer, Session> sessions = new HashMap<>();
	private static final Map<Integer, String> errors = new LinkedHashMap<>() {
		protected boolean removeEldestEntry(Map.Entry<Integer, String> e) {
			return size() > 1000;
		}
	};
	private static int nextSession = 1;
	private static int nextError = 1;

	private OciServer() {
	}

	static final class Session {
		Connection db;
		final Map<Integer, Stmt> stmts = new HashMap<>();
		int nextStmt = 1;
	}

	static final class Stmt {
		String sql;
		PreparedStatement ps;
		final TreeMap<Integer, Object> binds = new TreeMap<>();
		final List<TreeMap<Integer, Object>> iterations = new ArrayList<>();
		final TreeMap<Integer, Col> outs = new TreeMap<>();
		final Map<Integer, ByteArrayOutputStream> streams = new HashMap<>();
		final Map<Integer, Res> cursors = new HashMap<>();
		boolean autoCommit;
		Res res;
	}

	/** A described column: the entries getMetaData reports. */
	static final class Col {
		String name, schema = "", table = "", typeName;
		int code, size, scale, precision, nullable = 1, autoIncrement, readOnly;
	}

	/** A result: an H2 result set or the single row of out values. */
	static final class Res {
		ResultSet rs;
		Col[] cols;
		Object[] pending;
		Object[][] last = new Object[0][];
		final Map<Long, Object> lobs = new HashMap<>();
		long nextLob = 1;

		Object[] next() throws SQLException {
			if (rs == null) {
				Object[] row = pending;
				pending = null;
				return row;
			}
			if (!rs.next()) {
				return null;
			}
			Object[] row = new Object[cols.length];
			for (int i = 0; i < row.length; i++) {
				int c = cols[i].code;
				row[i] = c == 12 || c == 187 ? rs.getObject(i + 1, LocalDateTime.class)
						: c == 188 ? rs.getObject(i + 1, OffsetDateTime.class)
						: c == 185 ? rs.getObject(i + 1, LocalTime.class) : rs.getObject(i + 1);
			}
			return row;
		}
	}

	/** An ORA- failure raised inside the stand-in. */
	static final class OraError extends Exception {
		OraError(String message) {
			super(message);
		}
	}

	// connections and session

	public static synchronized String getError(int errId) {
		if (errId == -1) {
			return "OCI wrapper stand-in 1.0 on H2 " + org.h2.engine.Constants.FULL_VERSION;
		}
		String message = errors.get(errId);
		return message == null ? "" : message;
	}

	public static synchronized int openConnection(String connectionString, String username, String password) {
		lastConnectString = connectionString;
		try {
			String service = serviceName(connectionString);
			if (service.isEmpty()) {
				throw new OraError("ORA-12514: TNS:listener does not currently know of service requested in connect descriptor");
			}
			String url = MessageFormat.format(System.getProperty("oci.stub.url", "jdbc:h2:mem:{0};DB_CLOSE_DELAY=-1"), service);
			if (!url.toUpperCase().contains(";MODE=")) {
				url += ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH";
			}
			Session s = new Session();
			s.db = DriverManager.getConnection(url, username, password);
			s.db.setAutoCommit(false);
			prepareDatabase(url, s.db, username);
			int id = nextSession++;
			sessions.put(id, s);
			return id;
		} catch (Exception e) {
			return fail(e);
		}
	}

	private static String serviceName(String connect) {
		if (connect == null) {
			return "";
		}
		Matcher m = Pattern.compile("\\(\\s*(?:SERVICE_NAME|SID)\\s*=\\s*([^)\\s]+)\\s*\\)", Pattern.CASE_INSENSITIVE).matcher(connect);
		if (m.find()) {
			return m.group(1);
		}
		String s = connect.trim().replaceFirst("^//", "");
		int slash = s.indexOf('/');
		if (slash >= 0) {
			s = s.substring(slash + 1);
		} else if (s.indexOf(':') != s.lastIndexOf(':')) {
			s = s.substring(s.lastIndexOf(':') + 1);
		}
		return s.replaceFirst("[:/].*$", "");
	}

	public static synchronized int closeConnection(int conId) {
		Session s = sessions.remove(conId);
		if (s == null) {
			return fail(new OraError("ORA-03114: not connected to ORACLE"));
		}
		try {
			s.db.close();
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int setIntSessionProperty(int conId, int propertyCode, int propertyValue) {
		try {
			session(conId);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	// statements

	public static synchronized long executeQuery(int conId, String sql, boolean autoCommit) {
		long id = prepareQuery(conId, sql, autoCommit);
		if (id < 0) {
			return id;
		}
		int count = executeIteration(conId, (int) (id >> 32));
		return count < 0 ? count : id | count;
	}

	public static synchronized long prepareQuery(int conId, String sql, boolean autoCommit) {
		try {
			Session s = session(conId);
			Stmt st = new Stmt();
			st.sql = sql;
			st.autoCommit = autoCommit;
			String text = toH2(sql, s);
			if (text != null) {
				st.ps = s.db.prepareStatement(text);
			}
			int id = s.nextStmt++;
			s.stmts.put(id, st);
			return (long) id << 32;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int executeIteration(int conId, int stmId) {
		try {
			Session s = session(conId);
			Stmt st = stmt(conId, stmId);
			closeResults(st);
			if (st.ps == null) {
				return 0;
			}
			int count;
			try {
				if (!st.iterations.isEmpty()) {
					st.iterations.add(new TreeMap<>(st.binds));
					for (TreeMap<Integer, Object> row : st.iterations) {
						bind(st.ps, row);
						st.ps.addBatch();
					}
					count = 0;
					for (long n : st.ps.executeLargeBatch()) {
						count += (int) Math.max(n, 0);
					}
				} else {
					bind(st.ps, st.binds);
					if (st.ps.execute() && !isVoidCall(st.ps.getResultSet().getMetaData())) {
						st.res = result(st.ps.getResultSet());
						count = Integer.MAX_VALUE;
					} else {
						count = (int) Math.max(st.ps.getLargeUpdateCount(), 0);
					}
				}
			} finally {
				st.iterations.clear();
			}
			if (!st.outs.isEmpty()) {
				outValues(st);
			}
			if (st.autoCommit) {
				s.db.commit();
			}
			return count;
		} catch (Exception e) {
			return fail(e);
		}
	}

	/** H2's result of a CALL of a procedure (one column of type NULL): as in Oracle, the call gives no rows. */
	private static boolean isVoidCall(ResultSetMetaData md) throws SQLException {
		return md != null && md.getColumnCount() == 1 && md.getColumnType(1) == Types.NULL;
	}

	/** After a call with out parameters the result is one row of out values, read by position from the call's result. */
	private static void outValues(Stmt st) throws SQLException {
		// a REF CURSOR out parameter (SQLT_CUR 102 or 116) is given the call's result set, to be read through openCursor
		boolean cursor = st.outs.values().stream().anyMatch(c -> c.code == 102 || c.code == 116);
		ResultSet rows = cursor && st.res != null ? st.res.rs : null;
		Object[] first = st.res == null || cursor ? null : st.res.next();
		Res r = new Res();
		r.cols = st.outs.values().toArray(new Col[0]);
		r.pending = new Object[r.cols.length];
		int i = 0;
		for (int paramNum : st.outs.keySet()) {
			boolean cur = r.cols[i].code == 102 || r.cols[i].code == 116;
			r.pending[i] = cur ? rows : first != null ? (i < first.length ? first[i] : null) : st.binds.get(paramNum);
			i++;
		}
		if (rows == null) {
			closeResults(st);
		}
		st.res = r;
	}

	public static synchronized int setMaxParSize(int conId, int stmId, int paramNum, int paramLength) {
		return check(conId, stmId);
	}

	public static synchronized int setMaxIterations(int conId, int stmId, int paramRows) {
		return check(conId, stmId);
	}

	public static synchronized int addIteration(int conId, int stmId) {
		try {
			Stmt st = stmt(conId, stmId);
			st.iterations.add(new TreeMap<>(st.binds));
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int closeQuery(int conId, int stmId) {
		try {
			Stmt st = session(conId).stmts.remove(stmId);
			if (st != null) {
				closeResults(st);
				if (st.ps != null) {
					st.ps.close();
				}
			}
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	// binds (the last boolean of each set call is whether the value is null)

	public static synchronized int setNull(int conId, int stmId, int paramNum, int sqlType) {
		return put(conId, stmId, paramNum, null);
	}

	public static synchronized int registerOutParameter(int conId, int stmId, int paramNum, int oracleType, int direction,
			String paramName, int maxSize, int precision, int scale, String typeName) {
		try {
			Col c = new Col();
			c.name = paramName;
			c.code = oracleType;
			c.typeName = typeName == null || typeName.isEmpty() ? oracleName(oracleType) : typeName;
			c.size = maxSize;
			c.precision = precision;
			c.scale = scale;
			stmt(conId, stmId).outs.put(paramNum, c);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int setString(int conId, int stmId, int paramNum, String value, boolean isNull) {
		return put(conId, stmId, paramNum, isNull ? null : value);
	}

	public static synchronized int setInt(int conId, int stmId, int paramNum, int value, boolean isNull) {
		return put(conId, stmId, paramNum, isNull ? null : value);
	}

	public static synchronized int setFloat(int conId, int stmId, int paramNum, float value, boolean isNull) {
		return put(conId, stmId, paramNum, isNull ? null : value);
	}

	public static synchronized int setDouble(int conId, int stmId, int paramNum, double value, boolean isNull) {
		return put(conId, stmId, paramNum, isNull ? null : value);
	}

	public static synchronized int setTimestamp(int conId, int stmId, int paramNum, int year, int month, int day, int hour,
			int minute, int second, int nanoSec, int tzHour, int tzMinute, boolean isNull) {
		return put(conId, stmId, paramNum, isNull ? null : LocalDateTime.of(year, month, day, hour, minute, second, nanoSec));
	}

	public static synchronized int setRowid(int conId, int stmId, int paramNum, byte[] rowId, int rowIdLen) {
		return put(conId, stmId, paramNum, new String(rowId, 0, rowIdLen, StandardCharsets.ISO_8859_1));
	}

	/** One chunk of a LOB parameter: the first byteCount bytes of the buffer (a CLOB's, type 112, are UTF-8). */
	public static synchronized int streamParameterToLob(int conId, int stmId, int paramNum, int lobType, byte[] buffer, int byteCount) {
		try {
			Stmt st = stmt(conId, stmId);
			ByteArrayOutputStream out = st.streams.computeIfAbsent(paramNum, k -> new ByteArrayOutputStream());
			out.write(buffer, 0, byteCount);
			st.binds.put(paramNum, lobType == 112 ? new StringBuilder() : new byte[0]);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int streamParameterToLobLast(int conId, int stmId, int paramNum) {
		try {
			Stmt st = stmt(conId, stmId);
			ByteArrayOutputStream out = st.streams.remove(paramNum);
			byte[] bytes = out == null ? new byte[0] : out.toByteArray();
			st.binds.put(paramNum, st.binds.get(paramNum) instanceof StringBuilder ? new String(bytes, StandardCharsets.UTF_8) : bytes);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	private static int put(int conId, int stmId, int paramNum, Object value) {
		try {
			stmt(conId, stmId).binds.put(paramNum, value);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	private static void bind(PreparedStatement ps, TreeMap<Integer, Object> values) throws SQLException {
		int count = ps.getParameterMetaData().getParameterCount();
		for (int i = 1; i <= count; i++) {
			Object v = values.get(i);
			if (v == null) {
				ps.setNull(i, Types.NULL);
			} else {
				ps.setObject(i, v);
			}
		}
	}

	// description

	public static synchronized int getMetaData(int conId, int stmId, String catalogName, String schemaName, ArrayList<Object> list) {
		return getMetaDataExt(conId, stmId, -1, catalogName, schemaName, list);
	}

	/** Fills the list with the column count, then twelve entries a column (see OciSession.buildColumnDescriptors). */
	public static synchronized int getMetaDataExt(int conId, int stmId, int cursorId, String catalogName, String schemaName,
			ArrayList<Object> list) {
		try {
			Stmt st = stmt(conId, stmId);
			// a statement not executed yet is described from its text; one that returns no rows (DDL, DML) has no columns
			ResultSetMetaData md = cursorId >= 0 || st.res != null || st.ps == null ? null : st.ps.getMetaData();
			Col[] cols = cursorId < 0 && st.res == null ? (md == null || isVoidCall(md) ? new Col[0] : describe(md))
					: res(conId, stmId, cursorId).cols;
			list.add(cols.length);
			for (Col c : cols) {
				list.add(c.name);
				list.add(c.schema);
				list.add(c.table);
				list.add(c.code);
				list.add(c.typeName);
				list.add(c.size);
				list.add(c.scale);
				list.add(c.precision);
				list.add(c.nullable);
				list.add(c.autoIncrement);
				list.add(c.autoIncrement);
				list.add(c.readOnly);
			}
			return cols.length;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int getColumnsCount(int conId, int stmId) {
		return getColumnsCountExt(conId, stmId, -1);
	}

	public static synchronized int getColumnsCountExt(int conId, int stmId, int cursorId) {
		try {
			return res(conId, stmId, cursorId).cols.length;
		} catch (Exception e) {
			return fail(e);
		}
	}

	private static Col col(int conId, int stmId, int cursorId, int num) throws Exception {
		Col[] cols = res(conId, stmId, cursorId).cols;
		if (num < 0 || num >= cols.length) {
			throw new OraError("ORA-24334: no descriptor for this position");
		}
		return cols[num];
	}

	private static Object attr(int conId, int stmId, int cursorId, int num, char which) {
		try {
			Col c = col(conId, stmId, cursorId, num);
			switch (which) {
			case 'n': return c.name;
			case 's': return c.schema;
			case 't': return c.table;
			case 'y': return c.typeName;
			case 'c': return c.code;
			case 'z': return c.size;
			case 'k': return c.scale;
			case 'p': return c.precision;
			case 'a': return c.autoIncrement;
			case 'r': return c.readOnly;
			default: return c.nullable;
			}
		} catch (Exception e) {
			int code = fail(e);
			return "nstyx".indexOf(which) >= 0 ? null : code;
		}
	}

	public static synchronized String getColumnName(int conId, int stmId, int num) {
		return (String) attr(conId, stmId, -1, num, 'n');
	}

	public static synchronized String getColumnNameExt(int conId, int stmId, int cursorId, int num) {
		return (String) attr(conId, stmId, cursorId, num, 'n');
	}

	public static synchronized String getColumnSchemaName(int conId, int stmId, int num) {
		return (String) attr(conId, stmId, -1, num, 's');
	}

	public static synchronized String getColumnSchemaNameExt(int conId, int stmId, int cursorId, int num) {
		return (String) attr(conId, stmId, cursorId, num, 's');
	}

	public static synchronized String getColumnTableName(int conId, int stmId, int num) {
		return (String) attr(conId, stmId, -1, num, 't');
	}

	public static synchronized String getColumnTableNameExt(int conId, int stmId, int cursorId, int num) {
		return (String) attr(conId, stmId, cursorId, num, 't');
	}

	public static synchronized String getColumnTypeName(int conId, int stmId, int num) {
		return (String) attr(conId, stmId, -1, num, 'y');
	}

	public static synchronized String getColumnTypeNameExt(int conId, int stmId, int cursorId, int num) {
		return (String) attr(conId, stmId, cursorId, num, 'y');
	}

	public static synchronized int getColumnType(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'c');
	}

	public static synchronized int getColumnTypeExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'c');
	}

	public static synchronized int getColumnSize(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'z');
	}

	public static synchronized int getColumnSizeExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'z');
	}

	public static synchronized int getColumnScale(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'k');
	}

	public static synchronized int getColumnScaleExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'k');
	}

	public static synchronized int getColumnPrecision(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'p');
	}

	public static synchronized int getColumnPrecisionExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'p');
	}

	public static synchronized int getColumnIsAutoincremented(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'a');
	}

	public static synchronized int getColumnIsAutoincrementedExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'a');
	}

	public static synchronized int getColumnIsReadOnly(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'r');
	}

	public static synchronized int getColumnIsReadOnlyExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'r');
	}

	public static synchronized int getColumnIsDbGenerated(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'a');
	}

	public static synchronized int getColumnIsDbGeneratedExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'a');
	}

	public static synchronized int getColumnIsNullable(int conId, int stmId, int num) {
		return (Integer) attr(conId, stmId, -1, num, 'u');
	}

	public static synchronized int getColumnIsNullableExt(int conId, int stmId, int cursorId, int num) {
		return (Integer) attr(conId, stmId, cursorId, num, 'u');
	}

	// rows

	public static synchronized int fetchRows(int conId, int stmId, Object[][] data, int fetchSize) {
		return fetchRowsExt(conId, stmId, -1, data, fetchSize);
	}

	/** Fills data[row][column] for up to fetchSize rows and returns how many were fetched (0 at the end). */
	public static synchronized int fetchRowsExt(int conId, int stmId, int cursorId, Object[][] data, int fetchSize) {
		try {
			Res r = res(conId, stmId, cursorId);
			int max = Math.min(fetchSize, data.length);
			List<Object[]> rows = new ArrayList<>();
			Object[] raw;
			while (rows.size() < max && (raw = r.next()) != null) {
				Object[] cells = data[rows.size()];
				if (cells == null || cells.length < raw.length) {
					cells = data[rows.size()] = new Object[raw.length];
				}
				for (int i = 0; i < raw.length; i++) {
					cells[i] = cell(r.cols[i].code, raw[i]);
				}
				rows.add(raw);
			}
			r.last = rows.toArray(new Object[0][]);
			r.lobs.clear();
			return rows.size();
		} catch (Exception e) {
			return fail(e);
		}
	}

	/** The value a cell carries for an Oracle type code. */
	private static Object cell(int code, Object v) throws SQLException {
		if (v == null) {
			return null;
		}
		switch (code) {
		case 2:
			return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
		case 12:
		case 187:
		case 188:
		case 185:
			LocalDateTime t = v instanceof LocalDateTime ? (LocalDateTime) v : v instanceof OffsetDateTime
					? ((OffsetDateTime) v).toLocalDateTime() : ((LocalTime) v).atDate(java.time.LocalDate.EPOCH);
			return String.format("%04d-%02d-%02d %02d:%02d:%02d.%09d", t.getYear(), t.getMonthValue(), t.getDayOfMonth(),
					t.getHour(), t.getMinute(), t.getSecond(), t.getNano());
		case 100:
			return ((Number) v).floatValue();
		case 101:
			return ((Number) v).doubleValue();
		case 252:
			return Boolean.TRUE.equals(v) ? 1 : 0;
		case 23:
		case 119:
			return v instanceof byte[] ? v : v.toString().getBytes(StandardCharsets.UTF_8);
		case 112:
		case 113:
		case 102:
		case 116:
			return null;
		default:
			return v.toString();
		}
	}

	// LOBs: the locator names the value of a column in a row of the last fetch

	public static synchronized int openLob(int conId, int stmId, int column, Object[] result, int rowNum) {
		return openLobExt(conId, stmId, -1, column, result, rowNum);
	}

	/** Sets result[0] to the locator (0 for a NULL LOB) and result[1] to the length in characters or bytes (-1 for NULL). */
	public static synchronized int openLobExt(int conId, int stmId, int cursorId, int column, Object[] result, int rowNum) {
		try {
			Res r = res(conId, stmId, cursorId);
			if (rowNum < 0 || rowNum >= r.last.length || column < 0 || column >= r.cols.length) {
				throw new OraError("ORA-22922: nonexistent LOB value");
			}
			Object v = r.last[rowNum][column];
			if (v instanceof Clob) {
				v = ((Clob) v).getSubString(1, (int) ((Clob) v).length());
			} else if (v instanceof Blob) {
				v = ((Blob) v).getBytes(1, (int) ((Blob) v).length());
			}
			if (v == null) {
				result[0] = 0L;
				result[1] = -1L;
				return 0;
			}
			long locator = r.nextLob++;
			r.lobs.put(locator, v);
			result[0] = locator;
			result[1] = (long) (v instanceof byte[] ? ((byte[]) v).length : v.toString().length());
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int closeLob(int conId, int stmId, long lobId) {
		return closeLobExt(conId, stmId, -1, lobId);
	}

	public static synchronized int closeLobExt(int conId, int stmId, int cursorId, long lobId) {
		try {
			res(conId, stmId, cursorId).lobs.remove(lobId);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	public static synchronized int readNextLobChunk(int conId, int stmId, int column, long locator, long offset, int chunkSize,
			Object[] result, long total) {
		return readNextLobChunkExt(conId, stmId, -1, column, locator, offset, chunkSize, result, total);
	}

	/**
	 * Reads up to chunkSize characters (CLOB, as UTF-8 bytes) or bytes (BLOB) from the 0-based offset, not past total
	 * when it is positive, into result[0]; returns the count read (0 at the end).
	 */
	public static synchronized int readNextLobChunkExt(int conId, int stmId, int cursorId, int column, long locator, long offset,
			int chunkSize, Object[] result, long total) {
		try {
			Object v = res(conId, stmId, cursorId).lobs.get(locator);
			if (v == null) {
				throw new OraError("ORA-22922: nonexistent LOB value");
			}
			int length = v instanceof byte[] ? ((byte[]) v).length : v.toString().length();
			long end = Math.min(length, offset + chunkSize);
			if (total > 0) {
				end = Math.min(end, total);
			}
			int from = (int) Math.min(Math.max(offset, 0), end);
			if (v instanceof byte[]) {
				result[0] = java.util.Arrays.copyOfRange((byte[]) v, from, (int) end);
			} else {
				result[0] = v.toString().substring(from, (int) end).getBytes(StandardCharsets.UTF_8);
			}
			return (int) end - from;
		} catch (Exception e) {
			return fail(e);
		}
	}

	// cursors: a column of the current row that holds a result set

	public static synchronized int openCursor(int conId, int stmId, int column) {
		try {
			Stmt st = stmt(conId, stmId);
			Res r = st.res;
			Object v = r == null || r.last.length == 0 || column < 0 || column >= r.last[0].length ? null : r.last[0][column];
			if (!(v instanceof ResultSet)) {
				throw new OraError("ORA-00932: inconsistent datatypes: expected CURSOR");
			}
			int id = st.cursors.size() + 1;
			st.cursors.put(id, result((ResultSet) v));
			return id;
		} catch (Exception e) {
			return fail(e);
		}
	}

	// helpers

	private static Session session(int conId) throws OraError {
		Session s = sessions.get(conId);
		if (s == null) {
			throw new OraError("ORA-03114: not connected to ORACLE");
		}
		return s;
	}

	private static Stmt stmt(int conId, int stmId) throws OraError {
		Stmt st = session(conId).stmts.get(stmId);
		if (st == null) {
			throw new OraError("ORA-24338: statement handle not executed");
		}
		return st;
	}

	private static Res res(int conId, int stmId, int cursorId) throws OraError {
		Stmt st = stmt(conId, stmId);
		Res r = cursorId < 0 ? st.res : st.cursors.get(cursorId);
		if (r == null) {
			throw new OraError("ORA-24374: define not done before fetch or execute and fetch");
		}
		return r;
	}

	private static int check(int conId, int stmId) {
		try {
			stmt(conId, stmId);
			return 0;
		} catch (Exception e) {
			return fail(e);
		}
	}

	private static void closeResults(Stmt st) throws SQLException {
		for (Res r : st.cursors.values()) {
			r.rs.close();
		}
		st.cursors.clear();
		if (st.res != null && st.res.rs != null) {
			st.res.rs.close();
		}
		st.res = null;
	}

	private static Res result(ResultSet rs) throws SQLException {
		Res r = new Res();
		r.rs = rs;
		r.cols = describe(rs.getMetaData());
		return r;
	}

	private static Col[] describe(ResultSetMetaData md) throws SQLException {
		Col[] cols = new Col[md.getColumnCount()];
		for (int i = 1; i <= cols.length; i++) {
			Col c = cols[i - 1] = new Col();
			c.name = md.getColumnLabel(i);
			c.schema = md.getSchemaName(i);
			c.table = md.getTableName(i);
			c.typeName = oracleType(md.getColumnTypeName(i), md.getScale(i), null);
			c.code = oracleCode(c.typeName);
			c.typeName = c.code == 1 ? "VARCHAR2" : c.typeName;
			c.size = lengthOf(c.typeName, md.getPrecision(i));
			boolean number = c.code == 2 && !"DECFLOAT".equals(md.getColumnTypeName(i));
			c.precision = number ? digits(md.getColumnType(i), md.getPrecision(i)) : 0;
			c.scale = number || c.code == 187 || c.code == 188 ? md.getScale(i) : c.code == 2 ? -127 : 0;
			c.nullable = md.isNullable(i) == ResultSetMetaData.columnNoNulls ? 0 : 1;
			c.autoIncrement = md.isAutoIncrement(i) ? 1 : 0;
			c.readOnly = md.isReadOnly(i) ? 1 : 0;
		}
		return cols;
	}

	private static int digits(int jdbcType, int precision) {
		switch (jdbcType) {
		case Types.TINYINT: return 3;
		case Types.SMALLINT: return 5;
		case Types.INTEGER: return 10;
		case Types.BIGINT: return 19;
		default: return precision;
		}
	}

	/** The Oracle name of an H2 data type, as ALL_TAB_COLS.DATA_TYPE shows it (called by the dictionary views too). */
	public static String oracleType(String h2Type, Integer fraction, String intervalType) {
		if (h2Type == null) {
			return null;
		}
		int f = fraction == null ? 6 : fraction;
		switch (h2Type) {
		case "CHARACTER VARYING":
		case "VARCHAR_IGNORECASE":
			return "VARCHAR2";
		case "CHARACTER":
			return "CHAR";
		case "NUMERIC":
		case "DECIMAL":
		case "DECFLOAT":
		case "TINYINT":
		case "SMALLINT":
		case "INTEGER":
		case "BIGINT":
			return "NUMBER";
		case "REAL":
			return "BINARY_FLOAT";
		case "DOUBLE PRECISION":
			return "BINARY_DOUBLE";
		case "DATE":
			return "DATE";
		case "TIMESTAMP":
			return f == 0 ? "DATE" : "TIMESTAMP(" + f + ")";
		case "TIMESTAMP WITH TIME ZONE":
			return "TIMESTAMP(" + f + ") WITH TIME ZONE";
		case "TIME":
			return "TIME";
		case "BOOLEAN":
			return "BOOLEAN";
		case "BINARY":
		case "BINARY VARYING":
			return "RAW";
		case "CHARACTER LARGE OBJECT":
			return "CLOB";
		case "BINARY LARGE OBJECT":
			return "BLOB";
		case "JSON":
			return "JSON";
		default:
			if (h2Type.startsWith("INTERVAL")) {
				return intervalType == null ? h2Type : "INTERVAL " + intervalType;
			}
			return h2Type;
		}
	}

	private static final String[][] CODES = { { "VARCHAR2", "1" }, { "NUMBER", "2" }, { "DATE", "12" }, { "RAW", "23" },
			{ "CHAR", "96" }, { "BINARY_FLOAT", "100" }, { "BINARY_DOUBLE", "101" }, { "CLOB", "112" }, { "BLOB", "113" },
			{ "JSON", "119" }, { "TIME", "185" }, { "TIMESTAMP", "187" }, { "INTERVAL YEAR", "189" }, { "INTERVAL DAY", "190" },
			{ "BOOLEAN", "252" }, { "REF CURSOR", "102" } };

	/** The OCI type code of an Oracle type name; 188 for TIMESTAMP WITH TIME ZONE, 1 for types H2 has and Oracle not. */
	private static int oracleCode(String name) {
		if (name.startsWith("TIMESTAMP")) {
			return name.endsWith("TIME ZONE") ? 188 : 187;
		}
		for (String[] c : CODES) {
			if (name.startsWith(c[0])) {
				return Integer.parseInt(c[1]);
			}
		}
		return 1;
	}

	private static String oracleName(int code) {
		for (String[] c : CODES) {
			if (c[1].equals(String.valueOf(code))) {
				return c[0];
			}
		}
		return "VARCHAR2";
	}

	/** DATA_LENGTH as Oracle reports it (called by the dictionary views too). */
	public static Integer dataLength(String oracleType, Long charLength) {
		return lengthOf(oracleType, charLength == null ? 0 : (int) Math.min(charLength, Integer.MAX_VALUE));
	}

	private static int lengthOf(String oracleType, int charLength) {
		if (oracleType == null) {
			return 0;
		}
		switch (oracleType.replaceFirst("[( ].*", "")) {
		case "NUMBER": return 22;
		case "DATE": return 7;
		case "TIMESTAMP": return oracleType.endsWith("TIME ZONE") ? 13 : 11;
		case "BINARY_FLOAT": return 4;
		case "BINARY_DOUBLE": return 8;
		case "CLOB":
		case "BLOB": return 4000;
		case "BOOLEAN": return 1;
		default: return Math.min(charLength, 32767);
		}
	}

	/** TO_NCHAR as the dictionary SQL uses it. */
	public static String toNchar(String value) {
		return value;
	}

	// SQL text: Oracle's forms that H2 reads otherwise

	private static final Pattern BIND_MARKER = Pattern.compile("(?<![:\\w]):(\\w+)");
	private static final Pattern NUMBER_KEYWORD = Pattern.compile("(?<![\\w$#.])(\\d+)(END|FROM|THEN|ELSE|WHEN|AND|OR)\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern JSON_SERIALIZE = Pattern.compile("JSON_SERIALIZE\\s*\\(\\s*(\"(?:[^\"]|\"\")*\"|[\\w$#.]+)\\s+RETURNING\\s+RAW\\s*\\(\\s*\\d+\\s*\\)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern ALTER_SESSION = Pattern.compile("\\s*ALTER\\s+SESSION\\s+SET\\s+(\\w+)\\s*=\\s*(\\S+?)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

	/** H2's text for the Oracle SQL; null when the statement has been carried out here (ALTER SESSION). */
	private static String toH2(String sql, Session s) throws Exception {
		Matcher m = ALTER_SESSION.matcher(sql);
		if (m.matches()) {
			if (m.group(1).equalsIgnoreCase("CURRENT_SCHEMA")) {
				setSchema(s.db, m.group(2));
			}
			return null;
		}
		StringBuilder out = new StringBuilder();
		int i = 0, n = sql.length();
		while (i < n) {
			char c = sql.charAt(i);
			int end = i + 1;
			if (c == '\'' || c == '"') {
				end = sql.indexOf(c, i + 1);
				while (end >= 0 && end + 1 < n && sql.charAt(end + 1) == c) {
					end = sql.indexOf(c, end + 2);
				}
				end = end < 0 ? n : end + 1;
			} else if (sql.startsWith("--", i)) {
				end = sql.indexOf('\n', i);
				end = end < 0 ? n : end;
			} else if (sql.startsWith("/*", i)) {
				end = sql.indexOf("*/", i);
				end = end < 0 ? n : end + 2;
			} else {
				while (end < n && "'\"".indexOf(sql.charAt(end)) < 0 && !sql.startsWith("--", end) && !sql.startsWith("/*", end)) {
					end++;
				}
				String code = BIND_MARKER.matcher(sql.substring(i, end)).replaceAll("?");
				code = NUMBER_KEYWORD.matcher(code).replaceAll("$1 $2");
				out.append(JSON_SERIALIZE.matcher(code).replaceAll("CAST($1 AS VARBINARY)"));
				i = end;
				continue;
			}
			out.append(sql, i, end);
			i = end;
		}
		return out.toString();
	}

	private static void setSchema(Connection db, String schema) throws SQLException {
		try (Statement st = db.createStatement()) {
			st.execute("SET SCHEMA " + schema);
			st.execute("SET SCHEMA_SEARCH_PATH " + schema + ", SYS, PUBLIC");
		}
	}

	// the database: the user's schema and the dictionary views the driver's SQL reads

	private static void prepareDatabase(String url, Connection db, String user) throws SQLException {
		String schema = user == null || user.isEmpty() ? "PUBLIC" : '"' + user.toUpperCase().replace("\"", "\"\"") + '"';
		boolean admin = false;
		try (Statement st = db.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT IS_ADMIN FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = CURRENT_USER");
			admin = rs.next() && rs.getBoolean(1);
			if (admin) {
				st.execute("CREATE SCHEMA IF NOT EXISTS " + schema + " AUTHORIZATION " + schema);
				ResultSet sys = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SYS'");
				if (sys.next() && sys.getInt(1) == 0) {
					st.execute("CREATE SCHEMA IF NOT EXISTS SYS");
					for (String view : VIEWS) {
						st.execute(view.startsWith("CREATE") ? view : "CREATE OR REPLACE VIEW SYS." + view);
					}
					for (String name : new String[] { "ALL_TAB_COLS", "ALL_SYNONYMS", "ALL_COL_COMMENTS", "ALL_TAB_COMMENTS",
							"ALL_CONSTRAINTS", "ALL_CONS_COLUMNS", "ALL_ARGUMENTS", "ALL_PROCEDURES", "ALL_USERS", "ALL_TABLES", "ALL_ALL_TABLES",
							"ALL_VIEWS" }) {
						st.execute("CREATE OR REPLACE VIEW SYS.DBA_" + name.substring(4) + " AS SELECT * FROM SYS." + name);
					}
				}
			}
			ResultSet found = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = " + ("PUBLIC".equals(schema)
					? "'PUBLIC'" : "'" + schema.substring(1, schema.length() - 1).replace("\"\"", "\"").replace("'", "''") + "'"));
			found.next();
			setSchema(db, found.getInt(1) > 0 ? schema : "PUBLIC");
		}
		db.commit();
	}

	private static final String USER_OBJECTS = " NOT IN ('INFORMATION_SCHEMA', 'SYS')";

	private static final String[] VIEWS = {
		"CREATE ALIAS IF NOT EXISTS SYS.TO_NCHAR FOR 'ocistub.OciServer.toNchar'",
		"CREATE ALIAS IF NOT EXISTS SYS.ORA_TYPE FOR 'ocistub.OciServer.oracleType'",
		"CREATE ALIAS IF NOT EXISTS SYS.ORA_LENGTH FOR 'ocistub.OciServer.dataLength'",
		"V$VERSION AS SELECT 'H2 ' || H2VERSION() || ' (Oracle OCI stand-in)' AS BANNER, 0 AS CON_ID FROM DUAL",
		"ALL_USERS AS SELECT SCHEMA_NAME AS USERNAME, 'N' AS ORACLE_MAINTAINED FROM INFORMATION_SCHEMA.SCHEMATA"
			+ " WHERE SCHEMA_NAME" + USER_OBJECTS,
		"ALL_TABLES AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, CAST(NULL AS VARCHAR2(128)) AS TABLESPACE_NAME,"
			+ " CASE WHEN TABLE_TYPE LIKE '%TEMPORARY' THEN 'Y' ELSE 'N' END AS TEMPORARY, 'NO' AS NESTED, 'N' AS SECONDARY,"
			+ " 'NO' AS DROPPED, CAST(NULL AS VARCHAR2(12)) AS IOT_TYPE FROM INFORMATION_SCHEMA.TABLES"
			+ " WHERE TABLE_TYPE <> 'VIEW' AND TABLE_SCHEMA" + USER_OBJECTS,
		"ALL_ALL_TABLES AS SELECT * FROM SYS.ALL_TABLES",
		"ALL_VIEWS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME AS VIEW_NAME, LENGTH(VIEW_DEFINITION) AS TEXT_LENGTH,"
			+ " VIEW_DEFINITION AS TEXT, VIEW_DEFINITION AS TEXT_VC FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_SCHEMA" + USER_OBJECTS,
		"ALL_TAB_COMMENTS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, CASE WHEN TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE'"
			+ " END AS TABLE_TYPE, REMARKS AS COMMENTS FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA" + USER_OBJECTS,
		"ALL_SYNONYMS AS SELECT SYNONYM_SCHEMA AS OWNER, SYNONYM_NAME, SYNONYM_FOR_SCHEMA AS TABLE_OWNER,"
			+ " SYNONYM_FOR AS TABLE_NAME, CAST(NULL AS VARCHAR2(128)) AS DB_LINK FROM INFORMATION_SCHEMA.SYNONYMS",
		"ALL_TAB_COLS AS SELECT OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE, CAST(NULL AS VARCHAR2(128)) AS DATA_TYPE_OWNER,"
			+ " SYS.ORA_LENGTH(DATA_TYPE, CHAR_LENGTH) AS DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, COLUMN_ID,"
			+ " DATA_DEFAULT, CASE WHEN DATA_TYPE IN ('VARCHAR2', 'CHAR') THEN CHAR_LENGTH ELSE 0 END AS CHAR_LENGTH,"
			+ " HIDDEN_COLUMN, VIRTUAL_COLUMN, IDENTITY_COLUMN FROM (SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, COLUMN_NAME,"
			+ " SYS.ORA_TYPE(DATA_TYPE, DATETIME_PRECISION, INTERVAL_TYPE) AS DATA_TYPE, CHARACTER_MAXIMUM_LENGTH AS CHAR_LENGTH,"
			+ " CASE WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL') THEN NUMERIC_PRECISION END AS DATA_PRECISION,"
			+ " CASE WHEN DATA_TYPE IN ('NUMERIC', 'DECIMAL', 'TINYINT', 'SMALLINT', 'INTEGER', 'BIGINT') THEN NUMERIC_SCALE"
			+ " WHEN DATA_TYPE LIKE 'TIMESTAMP%' THEN DATETIME_PRECISION END AS DATA_SCALE,"
			+ " CASE WHEN IS_NULLABLE = 'YES' THEN 'Y' ELSE 'N' END AS NULLABLE, ORDINAL_POSITION AS COLUMN_ID,"
			+ " COLUMN_DEFAULT AS DATA_DEFAULT, CASE WHEN IS_VISIBLE THEN 'NO' ELSE 'YES' END AS HIDDEN_COLUMN,"
			+ " CASE WHEN IS_GENERATED = 'ALWAYS' THEN 'YES' ELSE 'NO' END AS VIRTUAL_COLUMN, IS_IDENTITY AS IDENTITY_COLUMN"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA" + USER_OBJECTS + ")",
		"ALL_COL_COMMENTS AS SELECT TABLE_SCHEMA AS OWNER, TABLE_NAME, COLUMN_NAME, REMARKS AS COMMENTS"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA" + USER_OBJECTS,
		"ALL_CONSTRAINTS AS SELECT T.CONSTRAINT_SCHEMA AS OWNER, T.CONSTRAINT_NAME, CASE T.CONSTRAINT_TYPE"
			+ " WHEN 'PRIMARY KEY' THEN 'P' WHEN 'UNIQUE' THEN 'U' WHEN 'FOREIGN KEY' THEN 'R' ELSE 'C' END AS CONSTRAINT_TYPE,"
			+ " T.TABLE_NAME, R.UNIQUE_CONSTRAINT_SCHEMA AS R_OWNER, R.UNIQUE_CONSTRAINT_NAME AS R_CONSTRAINT_NAME,"
			+ " R.DELETE_RULE, 'ENABLED' AS STATUS, CASE WHEN T.IS_DEFERRABLE = 'YES' THEN 'DEFERRABLE' ELSE 'NOT DEFERRABLE'"
			+ " END AS DEFERRABLE, CASE WHEN T.INITIALLY_DEFERRED = 'YES' THEN 'DEFERRED' ELSE 'IMMEDIATE' END AS DEFERRED,"
			+ " T.INDEX_SCHEMA AS INDEX_OWNER, T.INDEX_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS T"
			+ " LEFT JOIN INFORMATION_SCHEMA.REFERENTIAL_CONSTRAINTS R ON R.CONSTRAINT_SCHEMA = T.CONSTRAINT_SCHEMA"
			+ " AND R.CONSTRAINT_NAME = T.CONSTRAINT_NAME WHERE T.CONSTRAINT_SCHEMA" + USER_OBJECTS,
		"ALL_CONS_COLUMNS AS SELECT CONSTRAINT_SCHEMA AS OWNER, CONSTRAINT_NAME, TABLE_NAME, COLUMN_NAME,"
			+ " ORDINAL_POSITION AS POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE CONSTRAINT_SCHEMA" + USER_OBJECTS,
		"ALL_PROCEDURES AS SELECT DISTINCT ROUTINE_SCHEMA AS OWNER, ROUTINE_NAME AS OBJECT_NAME,"
			+ " CAST(NULL AS VARCHAR2(128)) AS PROCEDURE_NAME, ROUTINE_TYPE AS OBJECT_TYPE FROM INFORMATION_SCHEMA.ROUTINES"
			+ " WHERE ROUTINE_SCHEMA" + USER_OBJECTS,
		"ALL_ARGUMENTS AS SELECT R.ROUTINE_SCHEMA AS OWNER, R.ROUTINE_NAME AS OBJECT_NAME, CAST(NULL AS VARCHAR2(128)) AS PACKAGE_NAME,"
			+ " CASE WHEN (SELECT COUNT(*) FROM INFORMATION_SCHEMA.ROUTINES O WHERE O.ROUTINE_SCHEMA = R.ROUTINE_SCHEMA"
			+ " AND O.ROUTINE_NAME = R.ROUTINE_NAME) > 1 THEN SUBSTR(R.SPECIFIC_NAME, LENGTH(R.ROUTINE_NAME) + 2) END AS OVERLOAD,"
			+ " A.ARGUMENT_NAME, A.POSITION, A.POSITION AS SEQUENCE, 0 AS DATA_LEVEL,"
			// a ResultSet parameter (H2's ROW) is a REF CURSOR; the alias's comment gives the modes H2 has not
			+ " CASE WHEN A.DATA_TYPE = 'ROW' THEN 'REF CURSOR' ELSE SYS.ORA_TYPE(A.DATA_TYPE, A.DATETIME_PRECISION,"
			+ " A.INTERVAL_TYPE) END AS DATA_TYPE, CASE WHEN A.POSITION > 0 AND REGEXP_LIKE(R.REMARKS,"
			+ " '^(IN|OUT|IN/OUT)(,(IN|OUT|IN/OUT))*$') THEN REGEXP_SUBSTR(R.REMARKS, '[^,]+', 1, A.POSITION) ELSE A.IN_OUT"
			+ " END AS IN_OUT, CASE WHEN A.DATA_TYPE IN ('NUMERIC', 'DECIMAL') THEN A.NUMERIC_PRECISION END AS DATA_PRECISION, A.NUMERIC_SCALE AS DATA_SCALE, CAST(NULL AS VARCHAR2(128)) AS TYPE_OWNER,"
			+ " CAST(NULL AS VARCHAR2(128)) AS TYPE_NAME FROM INFORMATION_SCHEMA.ROUTINES R JOIN (SELECT SPECIFIC_SCHEMA,"
			+ " SPECIFIC_NAME, PARAMETER_NAME AS ARGUMENT_NAME, ORDINAL_POSITION AS POSITION, CASE PARAMETER_MODE WHEN 'INOUT'"
			+ " THEN 'IN/OUT' ELSE PARAMETER_MODE END AS IN_OUT, DATA_TYPE, DATETIME_PRECISION, INTERVAL_TYPE, NUMERIC_PRECISION,"
			+ " NUMERIC_SCALE FROM INFORMATION_SCHEMA.PARAMETERS UNION ALL SELECT SPECIFIC_SCHEMA, SPECIFIC_NAME, NULL, 0, 'OUT',"
			+ " DATA_TYPE, DATETIME_PRECISION, INTERVAL_TYPE, NUMERIC_PRECISION, NUMERIC_SCALE FROM INFORMATION_SCHEMA.ROUTINES"
			// a function returning a result set gives its out values in it, not a return value
			+ " WHERE ROUTINE_TYPE = 'FUNCTION' AND DATA_TYPE IS NOT NULL) A ON A.SPECIFIC_SCHEMA = R.SPECIFIC_SCHEMA"
			+ " AND A.SPECIFIC_NAME = R.SPECIFIC_NAME"
			+ " WHERE R.ROUTINE_SCHEMA" + USER_OBJECTS,
	};

	// errors: H2's codes to the nearest ORA- codes

	private static final Object[][] ORA = {
		{ 23505, "ORA-00001: unique constraint violated" },
		{ 42101, "ORA-00955: name is already used by an existing object" },
		{ 42102, "ORA-00942: table or view does not exist" },
		{ 42103, "ORA-00942: table or view does not exist" },
		{ 42104, "ORA-00942: table or view does not exist" },
		{ 42122, "ORA-00904: invalid identifier" },
		{ 90022, "ORA-00904: invalid identifier" },
		{ 90079, "ORA-01435: user does not exist" },
		{ 28000, "ORA-01017: invalid username/password; logon denied" },
		{ 90013, "ORA-12514: TNS:listener does not currently know of service requested in connect descriptor" },
		{ 90146, "ORA-12514: TNS:listener does not currently know of service requested in connect descriptor" },
		{ 23502, "ORA-01400: cannot insert NULL" },
		{ 23503, "ORA-02291: integrity constraint violated - parent key not found" },
		{ 23504, "ORA-02292: integrity constraint violated - child record found" },
		{ 23513, "ORA-02290: check constraint violated" },
		{ 22001, "ORA-12899: value too large for column" },
		{ 22003, "ORA-01438: value larger than specified precision allowed for this column" },
		{ 22012, "ORA-01476: divisor is equal to zero" },
		{ 22018, "ORA-01722: invalid number" },
		{ 21002, "ORA-00947: not enough values" },
		{ 90012, "ORA-01008: not all variables bound" },
		{ 40001, "ORA-00060: deadlock detected while waiting for resource" },
		{ 50200, "ORA-00054: resource busy and acquire with NOWAIT specified or timeout expired" },
		{ 90067, "ORA-03113: end-of-file on communication channel" },
		{ 90121, "ORA-03113: end-of-file on communication channel" },
		{ 90098, "ORA-03114: not connected to ORACLE" },
		{ 90007, "ORA-03114: not connected to ORACLE" },
	};

	/** Keeps the ORA- text of a failure and returns its negative code. */
	private static int fail(Throwable e) {
		String message;
		if (e instanceof OraError) {
			message = e.getMessage();
		} else if (e instanceof SQLException) {
			SQLException se = (SQLException) e;
			int code = se.getErrorCode();
			message = "ORA-00600: internal error code, arguments: [" + code + "]";
			for (Object[] m : ORA) {
				if ((Integer) m[0] == code) {
					message = (String) m[1];
				}
			}
			if (code == 42000 || code == 42001) {
				message = se.getMessage().contains("\"[*]") ? "ORA-00900: invalid SQL statement" : "ORA-00933: SQL command not properly ended";
			}
			message += "\n" + se.getMessage();
		} else {
			message = "ORA-00600: internal error code, arguments: [" + e + "]";
		}
		int id = -(++nextError);
		errors.put(id, message);
		return id;
	}
}
