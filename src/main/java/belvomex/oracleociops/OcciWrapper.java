/*
 * Bridges Java to a native Oracle client wrapper. It finds and loads the native libraries for the
 * current platform, declares the native entry points, and turns negative native result codes into
 * QueryException instances that carry a SQLSTATE. loadWrapper has to succeed before any native
 * method is called. It runs prepareBinaries, which either loads the wrapper by name from the
 * library path or loads every library of the platform from a folder in list order, and then sets
 * the shared loaded flag. checkResult reads the text of a negative result through getError and
 * maps its ORA- or SQL- code through the static table that initErrorMappings fills.
 */
package belvomex.oracleociops;

import PritaVex.ErrorCode;
import PritaVex.QueryExceptionFactory;
import PritaVex.PlatformInfo;
import PritaVex.QueryException;
import PritaVex.ErrorInfo;
import PritaVex.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class OcciWrapper {
	/**
	 * Guards loadWrapper so the libraries are loaded only once per class loader.
	 */
	private static boolean loaded = false;
	/**
	 * Keys are the platform tags chosen by getPlatformLibraries, and each value lists file names
	 * that prepareBinaries loads in array order. Loading stops at the first failing file because
	 * loadNative throws.
	 */
	private static Hashtable<String, String[]> nativeLibrariesByPlatform = new Hashtable<String, String[]>();
	/**
	 * Each key is either one code, such as ORA-01476, or an inclusive range written as prefix, low
	 * number, two dots and high number. lookupSqlState matches single codes by exact key and
	 * ranges by number.
	 */
	private static Hashtable<String, String> sqlStateByErrorRange = new Hashtable<String, String>();

	static {
		nativeLibrariesByPlatform.put("WIN32", new String[] {
			"oci.dll",
			"oraociei.dll",
			"oraocci21.dll",
			"System.Data.CData.OracleOCIw.dll"
		});

		nativeLibrariesByPlatform.put("WIN64", new String[] {
			"legacy.dll",
			"oci.dll",
			"oraociei.dll",
			"oraocci23.dll",
			"System.Data.CData.OracleOCIw.dll"
		});

		nativeLibrariesByPlatform.put("MacOS_x86", new String[] {
			"libclntshcore.dylib.19.1",
			"libnnz19.dylib",
			"libclntsh.dylib.19.1",
			"libociei.dylib",
			"libocci.dylib.19.1",
			"libSystem.Data.CData.OracleOCIw.dylib"
		});

		nativeLibrariesByPlatform.put("MacOS_arm64", new String[] {
			"legacy.dylib",
			"libclntshcore.dylib.23.1",
			"libnnz.dylib",
			"libclntsh.dylib.23.1",
			"libociei.dylib",
			"libocci.dylib.23.1",
			"libSystem.Data.CData.OracleOCIw.dylib"
		});

		// Runs at the end of the static initializer, so both tables are filled before any static
		// method of the class can read them.
		initErrorMappings();
	}

	private static String[] getPlatformLibraries() throws QueryException {
		String osArch = System.getProperties().getProperty("os.arch");
		// Any architecture string containing 64 counts as 64-bit, so amd64, x86_64 and aarch64 all
		// select WIN64 on Windows.
		boolean is64bit = osArch != null && osArch.contains("64");
		String osName = PlatformInfo.getOsName();
		if (osName.equals("Windows")) {
			if (is64bit) {
				return nativeLibrariesByPlatform.get("WIN64");
			} else {
				return nativeLibrariesByPlatform.get("WIN32");
			}
		} else if (osName.equals("Mac")) {
			// On Mac only arm64 or aarch64 choose the arm64 list, and any other architecture,
			// x86_64 included, falls back to the x86 list.
			boolean isArm64 = osArch.contains("arm64") || osArch.contains("aarch64") ? true : false;
			if (isArm64) {
				return nativeLibrariesByPlatform.get("MacOS_arm64");
			} else {
				return nativeLibrariesByPlatform.get("MacOS_x86");
			}
		} else {
			// Any OS other than Windows or Mac rejects a native folder, and this happens before
			// prepareBinaries checks the folder itself.
			throw QueryExceptionFactory.createUnsupported(new ErrorInfo(327683, "Connection property NativeFolder unsupported on current platform."));
		}
	}

	/**
	 * Single codes and ranges share one table and can overlap. For example, ORA-01476 also lies
	 * inside ORA-01400 .. 01489, but its exact entry wins and gives 22012 instead of 72000.
	 */
	private static void initErrorMappings() {
		sqlStateByErrorRange.put("ORA-04040 .. 04059", "42000");
		sqlStateByErrorRange.put("ORA-02400 .. 02419", "72000");
		sqlStateByErrorRange.put("ORA-02091 .. 02092", "40000");
		sqlStateByErrorRange.put("ORA-00022", "42000");
		sqlStateByErrorRange.put("ORA-01025", "22023");
		sqlStateByErrorRange.put("ORA-07000 .. 07199", "69000");
		sqlStateByErrorRange.put("ORA-01479 .. 01480", "22024");
		sqlStateByErrorRange.put("ORA-12300 .. 12499", "72000");
		sqlStateByErrorRange.put("ORA-01411", "22022");
		sqlStateByErrorRange.put("ORA-01476", "22012");
		sqlStateByErrorRange.put("ORA-01410", "24000");
		sqlStateByErrorRange.put("ORA-04000 .. 04019", "22023");
		sqlStateByErrorRange.put("ORA-06250 .. 06429", "66000");
		sqlStateByErrorRange.put("ORA-01800 .. 01899", "22008");
		sqlStateByErrorRange.put("ORA-00600 .. 00899", "60000");
		sqlStateByErrorRange.put("ORA-01406", "22001");
		sqlStateByErrorRange.put("ORA-01405", "22002");
		sqlStateByErrorRange.put("ORA-01403", "02000");
		sqlStateByErrorRange.put("ORA-01402", "44000");
		sqlStateByErrorRange.put("ORA-01401", "22001");
		sqlStateByErrorRange.put("ORA-03000 .. 03099", "0A000");
		sqlStateByErrorRange.put("ORA-07200 .. 07999", "60000");
		sqlStateByErrorRange.put("ORA-01100 .. 01250", "64000");
		sqlStateByErrorRange.put("ORA-02700 .. 02899", "63000");
		sqlStateByErrorRange.put("ORA-10000 .. 10999", "90000");
		sqlStateByErrorRange.put("ORA-00001", "23000");
		sqlStateByErrorRange.put("ORA-00000", "00000");
		sqlStateByErrorRange.put("ORA-09700 .. 09999", "60000");
		sqlStateByErrorRange.put("ORA-00100 .. 00120", "62000");
		sqlStateByErrorRange.put("ORA-01000 .. 01099", "72000");
		sqlStateByErrorRange.put("ORA-01457", "22003");
		sqlStateByErrorRange.put("ORA-01001 .. 01003", "24000");
		sqlStateByErrorRange.put("ORA-01455", "22003");
		sqlStateByErrorRange.put("ORA-06000 .. 06149", "66000");
		sqlStateByErrorRange.put("ORA-01400 .. 01489", "72000");
		sqlStateByErrorRange.put("ORA-00050 .. 00068", "61000");
		sqlStateByErrorRange.put("ORA-06430 .. 06449", "60000");
		sqlStateByErrorRange.put("ORA-01500 .. 01699", "72000");
		sqlStateByErrorRange.put("ORA-04070 .. 04099", "42000");
		sqlStateByErrorRange.put("ORA-01495 .. 01499", "72000");
		sqlStateByErrorRange.put("ORA-03100 .. 03199", "63000");
		sqlStateByErrorRange.put("ORA-00251", "42000");
		sqlStateByErrorRange.put("ORA-04020 .. 04039", "61000");
		sqlStateByErrorRange.put("ORA-02376 .. 02399", "61000");
		sqlStateByErrorRange.put("ORA-08000 .. 08190", "72000");
		sqlStateByErrorRange.put("ORA-12500 .. 12599", "66000");
		sqlStateByErrorRange.put("ORA-00370 .. 00429", "60000");
		sqlStateByErrorRange.put("ORA-08006", "24000");
		sqlStateByErrorRange.put("ORA-12100 .. 12299", "66000");
		sqlStateByErrorRange.put("ORA-02450 .. 02499", "42000");
		sqlStateByErrorRange.put("ORA-04060 .. 04069", "72000");
		sqlStateByErrorRange.put("ORA-01900 .. 02099", "42000");
		sqlStateByErrorRange.put("ORA-00018 .. 00035", "61000");
		sqlStateByErrorRange.put("ORA-12700 .. 21999", "72000");
		sqlStateByErrorRange.put("ORA-02420 .. 02424", "42000");
		sqlStateByErrorRange.put("ORA-03276 .. 03299", "42000");
		sqlStateByErrorRange.put("ORA-06500 .. 06599", "65000");
		sqlStateByErrorRange.put("ORA-06600 .. 06999", "66000");
		sqlStateByErrorRange.put("ORA-01438", "22003");
		sqlStateByErrorRange.put("ORA-01490 .. 01493", "42000");
		sqlStateByErrorRange.put("ORA-00150 .. 00159", "63000");
		sqlStateByErrorRange.put("ORA-00900 .. 00999", "42000");
		sqlStateByErrorRange.put("ORA-02140 .. 02289", "42000");
		sqlStateByErrorRange.put("ORA-00570 .. 00599", "69000");
		sqlStateByErrorRange.put("ORA-00440 .. 00569", "62000");
		sqlStateByErrorRange.put("ORA-12000 .. 12019", "72000");
		sqlStateByErrorRange.put("ORA-02290 .. 02299", "23000");
		sqlStateByErrorRange.put("ORA-00200 .. 00369", "64000");
		sqlStateByErrorRange.put("ORA-06200 .. 06249", "63000");
		sqlStateByErrorRange.put("ORA-01031", "42000");
		sqlStateByErrorRange.put("ORA-01095", "02000");
		sqlStateByErrorRange.put("ORA-01427", "21000");
		sqlStateByErrorRange.put("ORA-01426", "22003");
		sqlStateByErrorRange.put("ORA-00911", "22019");
		sqlStateByErrorRange.put("ORA-01425", "22019");
		sqlStateByErrorRange.put("ORA-01424", "22025");
		sqlStateByErrorRange.put("ORA-01700 .. 01799", "42000");
		sqlStateByErrorRange.put("ORA-01488", "22023");
		sqlStateByErrorRange.put("ORA-02425 .. 02449", "72000");
		sqlStateByErrorRange.put("ORA-00430 .. 00439", "67000");
		// The SQL- entries are all single codes, so they are found by exact key in lookupSqlState.
		sqlStateByErrorRange.put("SQL-02130", "82122");
		sqlStateByErrorRange.put("SQL-02129", "82121");
		sqlStateByErrorRange.put("SQL-02128", "63000");
		sqlStateByErrorRange.put("SQL-02127", "82120");
		sqlStateByErrorRange.put("SQL-02126", "07008");
		sqlStateByErrorRange.put("SQL-02125", "82119");
		sqlStateByErrorRange.put("SQL-02124", "22002");
		sqlStateByErrorRange.put("SQL-02123", "82118");
		sqlStateByErrorRange.put("SQL-02122", "82117");
		sqlStateByErrorRange.put("SQL-02121", "08003");
		sqlStateByErrorRange.put("SQL-02120", "82116");
		sqlStateByErrorRange.put("SQL-02119", "82115");
		sqlStateByErrorRange.put("SQL-02118", "24000");
		sqlStateByErrorRange.put("SQL-02117", "24000");
		sqlStateByErrorRange.put("SQL-02116", "82114");
		sqlStateByErrorRange.put("SQL-02115", "82113");
		sqlStateByErrorRange.put("SQL-02114", "24000");
		sqlStateByErrorRange.put("SQL-02113", "82112");
		sqlStateByErrorRange.put("SQL-02112", "21000");
		sqlStateByErrorRange.put("SQL-02111", "82111");
		sqlStateByErrorRange.put("SQL-02110", "82110");
		sqlStateByErrorRange.put("SQL-02109", "82109");
		sqlStateByErrorRange.put("SQL-02108", "82108");
		sqlStateByErrorRange.put("SQL-02107", "82107");
		sqlStateByErrorRange.put("SQL-02106", "82106");
		sqlStateByErrorRange.put("SQL-02105", "82105");
		sqlStateByErrorRange.put("SQL-02104", "82104");
		sqlStateByErrorRange.put("SQL-02103", "82103");
		sqlStateByErrorRange.put("SQL-02102", "82102");
		sqlStateByErrorRange.put("SQL-02101", "82101");
		sqlStateByErrorRange.put("SQL-02100", "82100");
	}

	// "wrapper" methods declarations
	public static native String getError(int errId);

	/**
	 * Each native method is bound to the library loaded by loadWrapper, and calling one before
	 * that load throws UnsatisfiedLinkError. A negative int result is what checkResult treats as
	 * an error and resolves through getError.
	 */
	public static native int openConnection(String connectionString, String username, String password);

	public static native int closeConnection(int conId);

	public static native int setIntSessionProperty(int conId, int propertyCode, int propertyValue);

	public static native int openCursor(int conId, int stmId, int parentCursorId);

	public static native long executeQuery(int conId, String sql, boolean isSelectQuery);

	public static native long prepareQuery(int conId, String sql, boolean isSelectQuery);

	public static native int executeIteration(int conId, int stmId);

	public static native int setMaxParSize(int conId, int stmId, int paramNum, int paramLength);

	public static native int setMaxIterations(int conId, int stmId, int paramRows);

	public static native int addIteration(int conId, int stmId);

	public static native int setNull(int conId, int stmId, int paramNum, int sqlType);

	public static native int registerOutParameter(int conId, int stmId, int paramNum, int sqlType, int maxSize,
			String className, int ociType, int scale, int subDataType, String typeName);

	public static native int setString(int conId, int stmId, int paramNum, String value, boolean needCopy);

	public static native int setInt(int conId, int stmId, int paramNum, int value, boolean needCopy);

	public static native int setFloat(int conId, int stmId, int paramNum, float value, boolean needCopy);

	public static native int setDouble(int conId, int stmId, int paramNum, double value, boolean needCopy);

	public static native int setTimestamp(int conId, int stmId, int paramNum, int year, int month, int day, int hour,
			int minute, int second, int nanoSec, int tzHour, int tzMinute, boolean isTSTZ);

	public static native int setRowid(int conId, int stmId, int paramNum, byte[] rowId, int rowIdLen);

	public static native int getMetaData(int conId, int stmId, String catalogName, String schemaName,
			ArrayList<Object> tableNames);

	/**
	 * The Ext variants take an extra cursorId. fetchRowsManaged calls the plain form when the
	 * cursor id is negative and the Ext form otherwise.
	 */
	public static native int getMetaDataExt(int conId, int stmId, int cursorId, String catalogName, String schemaName,
			ArrayList<Object> tableNames);

	public static native int fetchRows(int conId, int stmId, Object[][] data, int fetchSize);

	public static native int fetchRowsExt(int conId, int stmId, int cursorId, Object[][] data, int fetchSize);

	public static native int getColumnsCount(int conId, int stmId);

	public static native int getColumnsCountExt(int conId, int stmId, int cursorId);

	public static native String getColumnName(int conId, int stmId, int num);

	public static native String getColumnNameExt(int conId, int stmId, int cursorId, int num);

	public static native String getColumnSchemaName(int conId, int stmId, int num);

	public static native String getColumnSchemaNameExt(int conId, int stmId, int cursorId, int num);

	public static native String getColumnTableName(int conId, int stmId, int num);

	public static native String getColumnTableNameExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnType(int conId, int stmId, int num);

	public static native int getColumnTypeExt(int conId, int stmId, int cursorId, int num);

	public static native String getColumnTypeName(int conId, int stmId, int num);

	public static native String getColumnTypeNameExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnSize(int conId, int stmId, int num);

	public static native int getColumnSizeExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnScale(int conId, int stmId, int num);

	public static native int getColumnScaleExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnPrecision(int conId, int stmId, int num);

	public static native int getColumnPrecisionExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnIsAutoincremented(int conId, int stmId, int num);

	public static native int getColumnIsAutoincrementedExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnIsReadOnly(int conId, int stmId, int num);

	public static native int getColumnIsReadOnlyExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnIsDbGenerated(int conId, int stmId, int num);

	public static native int getColumnIsDbGeneratedExt(int conId, int stmId, int cursorId, int num);

	public static native int getColumnIsNullable(int conId, int stmId, int num);

	public static native int getColumnIsNullableExt(int conId, int stmId, int cursorId, int num);

	public static native int streamParameterToLob(int conId, int stmId, int paramNum, int bytesType, byte[] buffer,
			int byteCount);

	public static native int streamParameterToLobLast(int conId, int stmId, int paramNum);

	public static native int closeQuery(int conId, int stmId);

	/**
	 * Returns the native fetch result only when it is non-negative, because checkResult throws for
	 * any negative result. fetchFinish is passed as throwOnFatalError, so lost-connection codes
	 * raise the plain fatal exception only when it is true.
	 */
	public static int fetchRowsManaged(int conId, int stmId, int cursorId, Object[][] data, int fetchLimit,
			boolean fetchFinish) throws QueryException {
		// cursorId -1 calls fetchRows on the statement itself, while 0 or more calls fetchRowsExt
		// with that cursor.
		int result = cursorId < 0 ? fetchRows(conId, stmId, data, fetchLimit)
				: fetchRowsExt(conId, stmId, cursorId, data, fetchLimit);
		checkResult(result, fetchFinish);
		return result;
	}

	public static native int openLob(int conId, int stmId, int num, Object[] result, int rowNum);

	public static native int openLobExt(int conId, int stmId, int cursorId, int num, Object[] result, int rowNum);

	public static native int closeLob(int conId, int stmId, long lobId);

	public static native int closeLobExt(int conId, int stmId, int cursorId, long lobId);

	public static native int readNextLobChunk(int conId, int stmId, int bytesType, long chunkSize, long curOffset,
			int rowNum, Object[] lob, long lobSize);

	public static native int readNextLobChunkExt(int conId, int stmId, int cursorId, int bytesType, long chunkSize,
			long curOffset, int rowNum, Object[] lob, long lobSize);

	// service methods

	// Load native libs
	public static void loadNative(boolean isFullPath, String path) throws QueryException {
		// Catches Throwable because System.load and System.loadLibrary report a missing or
		// incompatible file with UnsatisfiedLinkError, an Error that catching Exception would
		// miss. The underlying message is kept in the DATA_SOURCE error.
		try {
			if (isFullPath) {
				System.load(path);
			} else {
				System.loadLibrary(path);
			}
		} catch (Throwable e) {
			throw QueryExceptionFactory.create(
					new ErrorInfo(ErrorCode.DATA_SOURCE, "Can't load binary library: " + e.getMessage()));
		}
	}

	/**
	 * With no folder, only the wrapper library is loaded, by name through java.library.path. With
	 * a folder, each library of the platform is loaded by absolute path.
	 */
	public static void prepareBinaries(String nativeFolder) throws Exception {
		if (StringUtils.isNullOrEmpty(nativeFolder)) {
			loadNative(false, "System.Data.CData.OracleOCIw");
			return;
		}
		String[] libs = getPlatformLibraries();
		String folder = nativeFolder;

		// A relative folder is resolved against the canonical working directory. For example,
		// working directory /opt/app and folder lib give /opt/app/lib, which becomes /opt/app/lib/
		// after the separator step below.
		if (!new File(folder).isAbsolute()) {
			String dir = new File(".").getCanonicalPath();
			// Avoids a doubled separator when the canonical path is a root such as / that already
			// ends with one.
			if (!dir.endsWith("/") && !dir.endsWith("\\")) {
				dir += File.separator;
			}
			folder = dir + folder;
		}

		// The trailing separator lets each library name be appended directly, e.g. /opt/app/lib/
		// plus libnnz19.dylib.
		if (!folder.endsWith("/") && !folder.endsWith("\\")) {
			folder += File.separator;
		}
		// Checked after the path is built so the error shows the resolved path.
		// getPlatformLibraries has already run by this point, so an unsupported OS is reported
		// first.
		if (!new File(folder).isDirectory()) {
			throw QueryExceptionFactory.create(new ErrorInfo(327683,
					"The native folder name should point to a valid directory: " + folder));
		}
		for (String name : libs) {
			loadNative(true, folder + name);
		}
	}

	/**
	 * Loads at most once, and later calls return null without touching the native side. The first
	 * call returns whatever getError(-1) gives right after loading, and since that is also the
	 * first native call, a broken binding fails here.
	 */
	public static String loadWrapper(String nativeFolder) throws Exception {
		if (loaded) {
			return null;
		}
		prepareBinaries(nativeFolder);
		String result = getError(-1);
		// Set only after getError returns, so an exception in either step leaves the flag false
		// and the next call tries again.
		loaded = true;
		return result;
	}

	/**
	 * Never returns for a negative result: it always throws a QueryException built from the text
	 * that getError gives. With throwOnFatalError true, messages starting with ORA-02396,
	 * ORA-03113, ORA-03114 or ORA-02399 are thrown without SQLSTATE or vendor code parameters.
	 */
	public static void checkResult(int result, boolean throwOnFatalError) throws QueryException {
		if (result >= 0) {
			return;
		}
		String message = getError(result);

		// A null or empty native message is replaced, so the exception always has text and the
		// prefix checks below never see null.
		if (message == null || message.length() == 0) {
			message = "Not identified error";
		}

		if (throwOnFatalError && (message.startsWith("ORA-02396") || message.startsWith("ORA-03114")
				|| message.startsWith("ORA-03113") || message.startsWith("ORA-02399"))) {
			throw QueryExceptionFactory.createWithCause(new ErrorInfo(ErrorCode.DATA_SOURCE, message), (Exception) null);
		}

		ErrorInfo dataException = null;
		int startOfMessage = -1;

		// ORA- is preferred when a message contains both prefixes, and the code is searched for
		// anywhere in the message, not just at its start.
		String messageStarter = message.contains("ORA-") ? "ORA-" : message.contains("SQL-") ? "SQL-" : null;

		if (!StringUtils.isNullOrEmpty(messageStarter)) {
			// Needs at least one character after the 9-character code, so a bare ORA-01403 with
			// nothing after it falls through to the plain error below. For example, ORA-01403: no
			// data found gives errorCode ORA-01403, vendor code 01403 and SQLSTATE 02000.
			if ((startOfMessage = message.indexOf(messageStarter)) >= 0 && message.length() > startOfMessage + 9) {
				String errorCode = message.substring(startOfMessage, startOfMessage + 9);
				String sqlErrorCode = lookupSqlState(errorCode);
				String vendorCode = message.substring(startOfMessage + 4, startOfMessage + 9);

				dataException = new ErrorInfo.Builder().setErrorCode(ErrorCode.DATA_SOURCE).addParameter("exception.server_sqlstate", sqlErrorCode)
						.setMessage(message).addParameter("exception.vendor_code", vendorCode).build();
			}
		}

		// Used when there is no known prefix, or when the message is too short to hold a code
		// followed by more text.
		if (dataException == null) {
			dataException = new ErrorInfo(ErrorCode.DATA_SOURCE, message);
		}

		throw QueryExceptionFactory.create(dataException);
	}

	/**
	 * Resolves a 9-character code to a SQLSTATE, giving 99999 for empty input, an unparsable
	 * number or a code outside every range. Exact keys win over ranges. For example, ORA-01002 has
	 * no exact key and lies in 01000 .. 01099 (width 99) and in 01001 .. 01003 (width 2), so the
	 * narrower range wins and it maps to 24000.
	 */
	private static String lookupSqlState(String errorCode) throws QueryException {
		if (StringUtils.isNullOrEmpty(errorCode)) {
			return "99999";
		}

		// Upper-casing lets lowercase prefixes match the upper-case keys.
		errorCode = errorCode.toUpperCase();
		if (sqlStateByErrorRange.containsKey(errorCode)) {
			return sqlStateByErrorRange.get(errorCode);
		}

		// The number after the 4-character prefix is parsed with -1 as the fallback, and a
		// negative number ends the search with 99999.
		int number = StringUtils.parseInt(errorCode.substring(4), -1);
		if (number < 0) {
			return "99999";
		}

		// the narrowest range that holds the number wins
		String sqlState = "99999";
		int width = Integer.MAX_VALUE;
		for (String range : sqlStateByErrorRange.keySet()) {
			// Keys that do not yield exactly two bounds, such as single codes, are skipped, so
			// only range keys are compared by number.
			String[] vals = StringUtils.split(range.substring(4), "..");
			if (vals == null || vals.length != 2) {
				continue;
			}

			// The fallbacks of Integer.MAX_VALUE for min and -1 for max mean that a range with an
			// unparsable bound cannot match a non-negative number.
			int min = StringUtils.parseInt(vals[0], Integer.MAX_VALUE);
			int max = StringUtils.parseInt(vals[1], -1);
			// The >= test keeps the first of two equally wide matching ranges that the loop meets.
			// Hashtable key order is unspecified, so any such tie depends on iteration order.
			if (number < min || number > max || max - min >= width) {
				continue;
			}

			sqlState = sqlStateByErrorRange.get(range);
			width = max - min;
		}

		return sqlState;
	}
}
