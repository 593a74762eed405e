/*
 * Wraps one native connection handle from OcciWrapper and turns its raw results into bound
 * parameters and column descriptions. A session is opened with connect or connectWithCredentials,
 * which store the value returned by the native open call as the handle. Every later native call
 * passes that handle with a statement number, and most native results go through checkResult.
 * Parameter binding walks a BoundParameterList, picks a native setter for each type code and
 * streams LOB values in chunks, then either executes the statement or queues another iteration.
 * Column description reads a flat metadata list and maps native codes to JDBC-side codes through
 * static tables that the static initializer builds once; those tables and the public default
 * precision and scale fields are shared by every session.
 */
package PritaVex;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.RowId;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import belvomex.oracleociops.OcciWrapper;

public class OciSession {
    
    /**
     * Maps an upper-case type name to an array whose first element is the JDBC-side code returned
     * by typeCodeOf and whose other elements are native codes. The static initializer derives
     * codeToTypeName and typeMapping from it, so entries added later are not reflected in those
     * tables.
     */
    public static Map<String, int[]> typeCodes;
    /**
     * Native code to display name, filled only from the second element of each typeCodes entry;
     * putIfAbsent keeps the first name in insertion order, so code 1 names VARCHAR2, not
     * NVARCHAR2.
     */
    private static final Hashtable<Integer, String> codeToTypeName;
    /**
     * Upper-case aliases that resolveTypeName substitutes when the reported type is UNKNOWN.
     */
    public static final Hashtable<String, String> sysTypeAliases;
    /**
     * JDBC-side codes for which buildPrecisionInfo passes the reported size to the mapper; every
     * other type gets a length of -1.
     */
    private static final int[] unsizedTypes;
    /**
     * Label given at construction and returned by getName; it is not passed to any native call.
     */
    private String name;
    /**
     * Native connection handle; ensureOpen rejects a negative value, and disconnect resets it to
     * -1.
     */
    private int handle;
    /**
     * Indexed by native code 0 to 255 and gives the JDBC-side code, or -99 where no typeCodes
     * entry lists that code; lookupTypeMapping throws ArrayIndexOutOfBoundsException for a code
     * outside that range.
     */
    private static final int[] typeMapping;
    /**
     * buildPrecisionInfo substitutes these for a code-3 column that reports precision 0; with
     * their initial values -1 and -127, both precision and scale end up taken from the caller's
     * fallbacks.
     */
    public static int defaultScale;
    public static int maxScale;
    public static int maxPrecision;
    public static int defaultPrecision;
    
    /**
     * Display width for interval columns, matched by native code or by type-name prefix. A day
     * interval adds scale plus 11, e.g. precision 2 and scale 6 give 19; a year interval adds 4,
     * e.g. precision 2 gives 6; any other type returns precision unchanged. typeName must not be
     * null, because startsWith is called whenever the code test fails.
     */
    public static int intervalSize(final int precision, final int scale, final int oracleType, final String typeName) {
        if (oracleType == 190 || typeName.startsWith("INTERVAL DAY")) {
            return precision + scale + 11;
        }
        if (oracleType == 189 || typeName.startsWith("INTERVAL YEAR")) {
            return precision + 4;
        }
        return precision;
    }
    
    /**
     * Picks the column size: the width from intervalSize for interval types, otherwise the native
     * data size. Like intervalSize, it calls a method on typeName whenever the code is neither 189
     * nor 190.
     */
    public static int pickIntervalValue(final int intervalValue, final int dataSize, final int oracleType, final String typeName) {
        if (oracleType == 190 || oracleType == 189 || typeName.startsWith("INTERVAL")) {
            return intervalValue;
        }
        return dataSize;
    }
    
    /**
     * Narrows code 3 for whole numbers only when mapIntegers is set and scale is 0, by precision:
     * 1 to 2 gives -6, 3 to 4 gives 5, 5 to 9 gives 4, and 10 to 18 gives -5. A precision of 19 or
     * more keeps 3, so NUMBER(10,0) becomes -5 while NUMBER(20,0) stays 3.
     */
    public static int adjustNumericType(int jdbcType, final int precision, final int scale, final boolean mapIntegers) {
        if (mapIntegers && jdbcType == 3 && scale == 0 && precision > 0) {
            if (precision <= 2) {
                jdbcType = -6;
            }
            else if (precision <= 4) {
                jdbcType = 5;
            }
            else if (precision <= 9) {
                jdbcType = 4;
            }
            else if (precision <= 18) {
                jdbcType = -5;
            }
        }
        return jdbcType;
    }
    
    /**
     * The reported name is replaced only when it is UNKNOWN in any case and the declared name is
     * non-empty. The declared name is looked up upper-cased in sysTypeAliases, e.g. sys_refcursor
     * yields REF CURSOR; without an alias it is returned in its original case.
     */
    public static String resolveTypeName(final String declaredName, final String reportedName) {
        if (StringUtils.equalsIgnoreCase(reportedName, "UNKNOWN") && !StringUtils.isNullOrEmpty(declaredName)) {
            final String upperName = declaredName.toUpperCase();
            if (OciSession.sysTypeAliases.containsKey(upperName)) {
                return OciSession.sysTypeAliases.get(upperName);
            }
            return declaredName;
        }
        else {
            return reportedName;
        }
    }
    
    /**
     * Normalizes precision and scale before handing them to OcciTypeMapper, then returns the
     * mapper's column size, precision and scale, using the caller's fallbacks where code 3 was
     * left without a usable value. Traced for code 3 with precision 0: the defaults -1 and -127
     * are applied, precision stays negative because scale is negative, both fallback flags are
     * set, and the mapper receives -1 and -1.
     */
    public static PrecisionInfo buildPrecisionInfo(final ConnectionProperties connectionProperties, final int jdbcType, final int size, int precision, int scale, final int fallbackPrecision, final int fallbackScale) throws Exception {
        int typeLength = -1;
        int[] array;
        // Linear scan that keeps the reported size only for codes listed in unsizedTypes.
        for (int length = (array = OciSession.unsizedTypes).length, i = 0; i < length; ++i) {
            if (array[i] == jdbcType) {
                typeLength = size;
                break;
            }
        }
        boolean useFallbackScale = false;
        boolean useFallbackPrecision = false;
        if (jdbcType == 3) {
            if (precision == 0) {
                precision = OciSession.defaultPrecision;
                scale = OciSession.defaultScale;
            }
            // A negative precision with a known scale is widened to 38, e.g. precision -1 and
            // scale 2 become 38 and 2, so neither fallback is used.
            if (precision < 0 && scale >= 0) {
                precision = 38;
            }
            // The flags are taken after defaulting and widening, so they mark only what is still
            // missing.
            useFallbackScale = (scale < 0);
            useFallbackPrecision = (precision < 0);
        }
        else if (jdbcType == 8 || jdbcType == 6) {
            // Codes 8 and 6 never carry a scale; setting it to -1 also forces precision to -1 in
            // the next step.
            scale = -1;
        }
        // A precision without a scale is dropped, so either negative value clears precision; scale
        // is then clamped, so a value such as -127 reaches the mapper as -1.
        if (scale < 0 || precision < 0) {
            precision = -1;
        }
        if (scale < 0) {
            scale = -1;
        }
        // The properties are cast to ConnectionSettings, so an object of any other type causes a
        // ClassCastException.
        final TypeSizes sizes = new OcciTypeMapper((ConnectionSettings)connectionProperties).mapType(jdbcType, typeLength, precision, scale);
        return new PrecisionInfo(sizes.columnSize, useFallbackPrecision ? fallbackPrecision : sizes.precision, useFallbackScale ? fallbackScale : sizes.scale);
    }
    
    /**
     * Builds the descriptor from the sizes normalized by buildPrecisionInfo. The fifth constructor
     * argument is always 0, and the given size, precision and scale serve only as inputs to that
     * normalization.
     */
    public static ColumnDescription buildColumnDescription(final ConnectionProperties connectionProperties, final int index, final String catalog, final String schema, final String tableName, final String baseTableName, final String columnName, final String columnLabel, final int jdbcType, final int size, final int precision, final int scale, final boolean readOnly, final boolean signed, final boolean searchable, final boolean nullable, final boolean autoIncrement, final boolean key, final boolean generated, final String defaultValue, final String remarks, final List<String> properties, final int fallbackPrecision, final int fallbackScale) throws Exception {
        final PrecisionInfo precisionInfo = buildPrecisionInfo(connectionProperties, jdbcType, size, precision, scale, fallbackPrecision, fallbackScale);
        return new ColumnDescription(index, catalog, schema, tableName, baseTableName, columnName, columnLabel, jdbcType, 0, precisionInfo.columnSize, precisionInfo.precision, precisionInfo.scale, readOnly, signed, searchable, nullable, autoIncrement, key, generated, defaultValue, remarks, properties);
    }
    
    /**
     * Returns the first element of the typeCodes entry for the upper-cased name, e.g. blob gives
     * 2004, and -99 for null or an unknown name.
     */
    public static int typeCodeOf(final String typeName) {
        if (typeName == null) {
            return -99;
        }
        final String upperName = typeName.toUpperCase();
        if (OciSession.typeCodes.containsKey(upperName)) {
            return OciSession.typeCodes.get(upperName)[0];
        }
        return -99;
    }
    
    /**
     * The given handle is stored as is, so a session can be built around an already opened
     * connection; a negative handle leaves it in the state that ensureOpen rejects.
     */
    public OciSession(final String name, final int handle) {
        this.handle = -1;
        this.name = name;
        this.handle = handle;
    }
    
    /**
     * Delegates to OcciWrapper with the strict flag; callers pass each native status through here
     * before using the returned value.
     */
    private void checkResult(final int result, final boolean strict) throws FormatException {
        OcciWrapper.checkResult(result, strict);
    }
    
    /**
     * Guards statement-level calls by rejecting a negative handle with a data-source error.
     */
    private void ensureOpen() throws FormatException {
        if (this.handle < 0) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, StringUtils.format("Oracle client error: {0}", "Connection is not opened")));
        }
    }
    
    /**
     * Rejects a connect call while a positive handle is held, so a session must be disconnected
     * before it is reconnected.
     */
    private void ensureClosed() throws FormatException {
        if (this.handle > 0) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Connection to server is already opened"));
        }
    }
    
    /**
     * Sends one chunk of a streamed LOB parameter; length may be smaller than the buffer, because
     * the last read usually fills only part of it.
     */
    private void writeChunk(final int statement, final int paramIndex, final int lobType, final byte[] buffer, final int length) throws Exception {
        if (length > buffer.length) {
            throw QueryExceptionFactory.create(new ErrorInfo(ErrorCode.DATA_SOURCE, "Wrong buffer"));
        }
        this.checkResult(OcciWrapper.streamParameterToLob(this.handle, statement, paramIndex, lobType, buffer, length), false);
    }
    
    /**
     * Ends a streamed parameter and must follow the last writeChunk for that parameter.
     */
    private void finishStream(final int statement, final int paramIndex) throws Exception {
        this.checkResult(OcciWrapper.streamParameterToLobLast(this.handle, statement, paramIndex), false);
    }
    
    protected String getName() {
        return this.name;
    }
    
    protected int getHandle() {
        return this.handle;
    }
    
    /**
     * Returns the native status without checking it; fetchMetaDataInto adds the check. The native
     * call fills list with a column count followed by the per-column entries that
     * buildColumnDescriptors reads.
     */
    protected int fetchMetaData(final int statement, final ArrayList<Object> list) {
        return OcciWrapper.getMetaData(this.handle, statement, "", "", list);
    }
    
    /**
     * Returns the native result unchecked and always passes -1 as the third native argument.
     */
    protected int fetchRows(final int statement, final Object[][] rows, final int maxRows, final boolean fetchFlag) throws Exception {
        return OcciWrapper.fetchRowsManaged(this.handle, statement, -1, rows, maxRows, fetchFlag);
    }
    
    /**
     * The native call writes its output into result; openLobLocator supplies a two-element array
     * and checks the status.
     */
    protected int openLob(final int statement, final int column, final Object[] result) {
        return OcciWrapper.openLob(this.handle, statement, column, result, 0);
    }
    
    protected int closeLob(final int statement, final long locator) {
        return OcciWrapper.closeLob(this.handle, statement, locator);
    }
    
    /**
     * The argument order differs from the native call: column moves ahead of locator, and total is
     * passed last.
     */
    protected int readLobChunk(final int statement, final long locator, final long offset, final int chunkSize, final int column, final long total, final Object[] result) {
        return OcciWrapper.readNextLobChunk(this.handle, statement, column, locator, offset, chunkSize, result, total);
    }
    
    /**
     * Builds the connect string, logs the target, opens the native connection and stores the
     * result as the handle. With a descriptorSecret, the real descriptor is built with the secret.
     * The logged name stays empty unless verbose logging is on; in that case it is rebuilt with
     * *** in place of the secret, so the logged text never contains the secret.
     */
    public void connect(final String dataSource, final String username, final String password, final String descriptorSecret, final OracleMetaConnection oracleMetaConnection) throws Exception {
        this.ensureClosed();
        String connectString = dataSource;
        String displayName;
        if (!StringUtils.isNullOrEmpty(descriptorSecret)) {
            connectString = ConnectDescriptorBuilder.fromDataSource(dataSource, null, null, null, null, descriptorSecret);
            displayName = "";
            if (oracleMetaConnection.isLoggable(1, LogLevel.VERBOSE)) {
                displayName = ConnectDescriptorBuilder.fromDataSource(dataSource, null, null, null, null, "***");
            }
        }
        else {
            displayName = dataSource;
        }
        oracleMetaConnection.logWarning(1, "Connecting to server '{0}' (user={1})", displayName, username);
        // The result is checked before it is stored, so if checkResult throws, the session keeps
        // its previous handle.
        final int result = OcciWrapper.openConnection(connectString, username, password);
        this.checkResult(result, true);
        this.handle = result;
        oracleMetaConnection.logWarning(1, "Successfully connected to server '{0}'", displayName);
    }
    
    /**
     * Same flow as connect, but the target is assembled from parts. A null host, service name,
     * SID, user or password becomes an empty string first; port is left as given.
     */
    public void connectWithCredentials(String host, final String port, String serviceName, String sid, String username, String password, final String descriptorSecret, final OracleMetaConnection oracleMetaConnection) throws Exception {
        this.ensureClosed();
        if (host == null) {
            host = "";
        }
        if (serviceName == null) {
            serviceName = "";
        }
        if (sid == null) {
            sid = "";
        }
        if (username == null) {
            username = "";
        }
        if (password == null) {
            password = "";
        }
        String connectString;
        String displayName;
        // Order of choice: a descriptor secret wins, then a non-empty SID builds a SID descriptor,
        // and otherwise a host[:port]/service string is built.
        if (!StringUtils.isNullOrEmpty(descriptorSecret)) {
            connectString = ConnectDescriptorBuilder.fromDataSource(null, host, port, serviceName, sid, descriptorSecret);
            displayName = "";
            if (oracleMetaConnection.isLoggable(1, LogLevel.VERBOSE)) {
                displayName = ConnectDescriptorBuilder.fromDataSource(null, host, port, serviceName, sid, "***");
            }
        }
        else if (!StringUtils.isNullOrEmpty(sid)) {
            connectString = ConnectDescriptorBuilder.buildSidDescriptor(host, port, sid);
            displayName = connectString;
        }
        else {
            // E.g. host db, port 1521 and service svc give db:1521/svc; a null or empty port gives
            // db/svc, and an empty host gives a string that starts with the slash.
            final StringBuilder sb = new StringBuilder(host);
            if (port != null && port.length() > 0) {
                sb.append(':').append(port);
            }
            sb.append('/').append(serviceName);
            connectString = sb.toString();
            displayName = connectString;
        }
        oracleMetaConnection.logWarning(1, "Connecting to server '{0}' (user={1})", displayName, username);
        final int result = OcciWrapper.openConnection(connectString, username, password);
        this.checkResult(result, true);
        this.handle = result;
        oracleMetaConnection.logWarning(1, "Successfully connected to server '{0}'", displayName);
    }
    
    /**
     * The handle is reset in finally, so the session counts as closed even when the native close
     * fails and checkResult throws.
     */
    public void disconnect() throws Exception {
        try {
            this.checkResult(OcciWrapper.closeConnection(this.handle), false);
        }
        finally {
            this.handle = -1;
        }
    }
    
    /**
     * Opens the cursor held in a column of the statement and returns the native result once
     * checkResult has accepted it.
     */
    public int openCursor(final int statement, final int column) throws Exception {
        final int result = OcciWrapper.openCursor(this.handle, statement, column);
        this.checkResult(result, false);
        return result;
    }
    
    public void setSessionProperty(final int property, final int value) throws Exception {
        this.checkResult(OcciWrapper.setIntSessionProperty(this.handle, property, value), false);
    }
    
    /**
     * The native result is a long, but only its low 32 bits are checked; the full value is
     * returned.
     */
    public long executeQuery(final String sql, final boolean queryOption, final boolean strict) throws Exception {
        this.ensureOpen();
        final long result = OcciWrapper.executeQuery(this.handle, sql, queryOption);
        this.checkResult((int)result, strict);
        return result;
    }
    
    /**
     * Same checks as executeQuery, but calls the native prepare instead of execute.
     */
    public long prepareQuery(final String sql, final boolean queryOption, final boolean strict) throws Exception {
        this.ensureOpen();
        final long result = OcciWrapper.prepareQuery(this.handle, sql, queryOption);
        this.checkResult((int)result, strict);
        return result;
    }
    
    /**
     * Runs the bound iterations of a statement; bindParams calls it when execute is true.
     */
    private int executeIteration(final int statement, final boolean strict) throws Exception {
        this.ensureOpen();
        final int result = OcciWrapper.executeIteration(this.handle, statement);
        this.checkResult(result, strict);
        return result;
    }
    
    /**
     * Element i of maxSizes sets the maximum size of parameter i+1, because native parameter
     * positions start at 1. Entries of 0 or less are skipped, e.g. {0, 200} sets only parameter 2.
     * The iteration count is set after all the sizes.
     */
    public int setMaxIterations(final int statement, final int[] maxSizes, final int iterations) throws Exception {
        this.ensureOpen();
        for (int i = 0; i < maxSizes.length; ++i) {
            final int maxSize = maxSizes[i];
            if (maxSize > 0) {
                this.checkResult(OcciWrapper.setMaxParSize(this.handle, statement, i + 1, maxSize), false);
            }
        }
        final int result = OcciWrapper.setMaxIterations(this.handle, statement, iterations);
        this.checkResult(result, false);
        return result;
    }
    
    /**
     * Registers an output parameter from its procedure metadata. Code 2005, listed under CLOB in
     * typeCodes, is sent as 112, because jdbcToOracleCode would map it to 1. The size is passed
     * one larger than the declared size, and a missing object type name becomes an empty string.
     */
    private void registerOutParam(final ProcedureParameter outParam, final int statement, final int typecode, final int paramIndex, final boolean strict) throws Exception {
        final String objectTypeName = outParam.getAttribute("OBJECT_TYPE_NAME");
        final int size = outParam.getSize();
        final String paramName = outParam.getName();
        final int scale = outParam.getScale();
        final int precision = outParam.getPrecision();
        final int oracleType = (typecode == 2005) ? 112 : jdbcToOracleCode(typecode);
        this.checkResult(OcciWrapper.registerOutParameter(this.handle, statement, paramIndex, oracleType, 1, paramName, size + 1, precision, scale, (objectTypeName == null) ? "" : objectTypeName), strict);
    }
    
    /**
     * Binds each parameter in order, from position 1 upward, then either executes the statement or
     * adds an iteration for batch use. types, when given, overrides each parameter's own type by
     * position and must be at least as long as params. outParams is matched by parameter name:
     * direction 4 only registers the output, while direction 2 binds the value and then registers
     * it.
     */
    public int bindParams(final int statement, final BoundParameterList params, final ValueFormatter valueFormatter, final int[] types, final boolean execute, final int chunkSize, final Hashtable<String, ProcedureParameter> outParams, final boolean strict) throws Exception {
        this.ensureOpen();
        int result = 0;
        int paramIndex = 0;
        for (final BoundParameter param : params) {
            int jdbcType;
            if (types == null) {
                jdbcType = param.getType();
            }
            else {
                jdbcType = types[paramIndex];
            }
            final ProcedureParameter outParam = (outParams == null) ? null : outParams.get(param.getName());
            // Incremented before any bind so that native positions are 1-based.
            ++paramIndex;
            final Object value = param.getValue();
            final boolean isNull = value == null;
            // A direction-4 match only registers the output and binds no input value.
            if (outParam != null && outParam.getDirection() == 4 && StringUtils.equalsIgnoreCase(outParam.getName(), param.getName())) {
                this.registerOutParam(outParam, statement, jdbcType, paramIndex, strict);
            }
            else {
                // Only a null with a code of 0 or below uses setNull, with the native code from
                // jdbcToOracleCode, e.g. -8 gives 104 and -6 falls back to 1. A null with a
                // positive code goes through the switch with isNull set.
                if (isNull && jdbcType <= 0) {
                    result = OcciWrapper.setNull(this.handle, statement, paramIndex, jdbcToOracleCode(jdbcType));
                    this.checkResult(result, strict);
                }
                else {
                    // The value's type overrides the declared code: any LOB-like value goes to the
                    // 2004 branch, and a RowId, checked second, goes to the -2 branch.
                    if (value instanceof Clob || value instanceof Blob || value instanceof byte[] || value instanceof InputStream || value instanceof Reader) {
                        jdbcType = 2004;
                    }
                    if (value instanceof RowId) {
                        jdbcType = -2;
                    }
                    // Case order does not matter: codes 2004, -4, 2000 and -2 reach their own
                    // branch even though default appears above them.
                    switch (jdbcType) {
                        case -6: {
                            // Numbers are narrowed by the Java conversions, so a value outside the
                            // target range wraps, e.g. 300 becomes 44 as a byte; a value that is
                            // not a Number throws ClassCastException.
                            result = OcciWrapper.setInt(this.handle, statement, paramIndex, isNull ? 0 : ((Number)value).byteValue(), isNull);
                            break;
                        }
                        case 5: {
                            result = OcciWrapper.setInt(this.handle, statement, paramIndex, isNull ? 0 : ((Number)value).shortValue(), isNull);
                            break;
                        }
                        case 4: {
                            result = OcciWrapper.setInt(this.handle, statement, paramIndex, isNull ? 0 : ((Number)value).intValue(), isNull);
                            break;
                        }
                        case 8: {
                            result = OcciWrapper.setDouble(this.handle, statement, paramIndex, isNull ? 0.0 : ((Number)value).doubleValue(), isNull);
                            break;
                        }
                        case 6: {
                            result = OcciWrapper.setFloat(this.handle, statement, paramIndex, isNull ? 0.0f : ((Number)value).floatValue(), isNull);
                            break;
                        }
                        // Date, DateTimeValue and LocalDateTime values are split into fields; any
                        // other type, or null, sends zeros with isNull as given.
                        case 132183:
                        case 91:
                        case 92:
                        case 93: {
                            int year = 0;
                            int month = 0;
                            int day = 0;
                            int hour = 0;
                            int minute = 0;
                            int second = 0;
                            int nanos = 0;
                            int offsetHours = 0;
                            int offsetMinutes = 0;
                            Object dateValue = value;
                            if (!isNull) {
                                // A java.util.Date is wrapped first so that it takes the
                                // DateTimeValue path.
                                if (dateValue instanceof Date) {
                                    dateValue = new DateTimeValue((Date)dateValue);
                                }
                                if (dateValue instanceof DateTimeValue) {
                                    year = ((DateTimeValue)dateValue).getYear();
                                    month = ((DateTimeValue)dateValue).getMonth();
                                    day = ((DateTimeValue)dateValue).getDay();
                                    hour = ((DateTimeValue)dateValue).getHour();
                                    minute = ((DateTimeValue)dateValue).getMinute();
                                    second = ((DateTimeValue)dateValue).getSecond();
                                    // The sub-second part is the remainder of ticks modulo
                                    // 10,000,000 times 100, e.g. ticks ending in 1234567 give
                                    // 123456700 nanoseconds.
                                    nanos = (int)(((DateTimeValue)dateValue).getTicks() % 10000000L) * 100;
                                    final int offsetSeconds = ((DateTimeValue)dateValue).getOffsetSeconds();
                                    // The value's own offset is raised by the default zone's DST
                                    // savings when that zone is in daylight time at the value's
                                    // local time, e.g. an offset of 3600 with 3600000 ms of
                                    // savings gives 7200, which is 2 hours and 0 minutes.
                                    final TimeZone zone = TimeZone.getDefault();
                                    int adjustedOffset;
                                    if (zone.inDaylightTime(Date.from(((DateTimeValue)dateValue).toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant()))) {
                                        adjustedOffset = offsetSeconds + zone.getDSTSavings() / 1000;
                                    }
                                    else {
                                        adjustedOffset = offsetSeconds;
                                    }
                                    // Integer division keeps the sign in both parts, e.g. -19800
                                    // seconds gives -5 hours and -30 minutes.
                                    offsetHours = adjustedOffset / 3600;
                                    offsetMinutes = adjustedOffset % 3600 / 60;
                                }
                                if (dateValue instanceof LocalDateTime) {
                                    year = ((LocalDateTime)dateValue).getYear();
                                    month = ((LocalDateTime)dateValue).getMonthValue();
                                    day = ((LocalDateTime)dateValue).getDayOfMonth();
                                    hour = ((LocalDateTime)dateValue).getHour();
                                    minute = ((LocalDateTime)dateValue).getMinute();
                                    second = ((LocalDateTime)dateValue).getSecond();
                                    nanos = ((LocalDateTime)dateValue).getNano();
                                    // A LocalDateTime carries no offset, so the system default
                                    // zone's offset at that time is used.
                                    final int totalSeconds = ((LocalDateTime)dateValue).atZone(ZoneId.systemDefault()).getOffset().getTotalSeconds();
                                    offsetHours = totalSeconds / 3600;
                                    offsetMinutes = totalSeconds % 3600 / 60;
                                }
                            }
                            result = OcciWrapper.setTimestamp(this.handle, statement, paramIndex, year, month, day, hour, minute, second, nanos, offsetHours, offsetMinutes, isNull);
                            break;
                        }
                        case 16:
                        case 3:
                        case 12:
                        case -5:
                        default: {
                            // Codes 16, 3, 12, -5 and every unlisted code are bound as text from
                            // valueFormatter, which also receives null values.
                            final String text = valueFormatter.format(value);
                            result = OcciWrapper.setString(this.handle, statement, paramIndex, text, isNull);
                            break;
                        }
                        case 2004:
                        case -4:
                        case 2000:
                        case -2: {
                            // A RowId is bound from its bytes; null bytes become an empty array,
                            // so the length passed is 0.
                            if (value instanceof RowId) {
                                byte[] bytes = ((RowId)value).getBytes();
                                if (bytes == null) {
                                    bytes = new byte[0];
                                }
                                result = OcciWrapper.setRowid(this.handle, statement, paramIndex, bytes, bytes.length);
                                break;
                            }
                            // bindBlob is tried first with native code 113, listed under BLOB,
                            // then bindClob with 112, listed under CLOB. Each returns false when
                            // the value is not its kind, so any other value with one of these
                            // codes is bound as text below.
                            if (this.bindBlob(statement, value, paramIndex, 113, chunkSize) || this.bindClob(statement, value, paramIndex, 112, chunkSize)) {
                                break;
                            }
                            result = OcciWrapper.setString(this.handle, statement, paramIndex, valueFormatter.format(value), isNull);
                            break;
                        }
                    }
                    // One check after the switch covers every branch; the LOB helpers check their
                    // own native calls as they stream.
                    this.checkResult(result, strict);
                    // A direction-2 output is registered only after the input value is bound and
                    // checked.
                    if (outParam != null && outParam.getDirection() == 2 && StringUtils.equalsIgnoreCase(outParam.getName(), param.getName())) {
                        this.registerOutParam(outParam, statement, jdbcType, paramIndex, strict);
                    }
                }
            }
        }
        // With execute false, the bound values are queued as one more iteration, and the checked
        // result of addIteration is returned.
        if (execute) {
            return this.executeIteration(statement, strict);
        }
        final int addIteration = OcciWrapper.addIteration(this.handle, statement);
        this.checkResult(addIteration, strict);
        return addIteration;
    }
    
    /**
     * The first read decides between NULL and content. An empty stream binds NULL of lobType;
     * otherwise chunks of up to chunkSize bytes are written until read returns 0 or -1, then
     * finishStream ends the parameter. A chunkSize of 0 makes the first read return 0, so the
     * value is bound as NULL; a negative chunkSize throws NegativeArraySizeException.
     */
    private void streamFromInput(final int statement, final InputStream inputStream, final int paramIndex, final int lobType, final int chunkSize) throws Exception {
        final byte[] array = new byte[chunkSize];
        int read = inputStream.read(array, 0, chunkSize);
        if (read <= 0) {
            this.checkResult(OcciWrapper.setNull(this.handle, statement, paramIndex, lobType), false);
        }
        else {
            for (; read > 0; read = inputStream.read(array, 0, chunkSize)) {
                this.writeChunk(statement, paramIndex, lobType, array, read);
            }
            this.finishStream(statement, paramIndex);
        }
    }
    
    /**
     * Same flow as streamFromInput, but for characters: each chunk of up to chunkSize chars is
     * converted with CharConverter.DEFAULT, and the resulting byte count, which can differ from
     * the char count, is what gets written.
     */
    private void streamFromReader(final int statement, final Reader reader, final int paramIndex, final int lobType, final int chunkSize) throws Exception {
        final char[] array = new char[chunkSize];
        int read = reader.read(array, 0, chunkSize);
        if (read <= 0) {
            this.checkResult(OcciWrapper.setNull(this.handle, statement, paramIndex, lobType), false);
        }
        else {
            while (read > 0) {
                final byte[] bytes = CharConverter.DEFAULT.toBytes(array, 0, read);
                this.writeChunk(statement, paramIndex, lobType, bytes, bytes.length);
                read = reader.read(array, 0, chunkSize);
            }
            this.finishStream(statement, paramIndex);
        }
    }
    
    /**
     * Returns true when value was a Blob, InputStream or byte array and has been streamed. The
     * Blob's stream is opened and closed here; an InputStream passed in is read to its end but not
     * closed, so its owner must close it.
     */
    private boolean bindBlob(final int statement, final Object value, final int paramIndex, final int lobType, final int chunkSize) throws Exception {
        if (value instanceof Blob) {
            try (InputStream stream = ((Blob)value).getBinaryStream()) {
                this.streamFromInput(statement, stream, paramIndex, lobType, chunkSize);
            }
        }
        else if (value instanceof InputStream) {
            this.streamFromInput(statement, (InputStream)value, paramIndex, lobType, chunkSize);
        }
        else {
            if (!(value instanceof byte[])) {
                return false;
            }
            this.streamFromInput(statement, new ByteArrayInputStream((byte[])value), paramIndex, lobType, chunkSize);
        }
        return true;
    }
    
    /**
     * Returns true for a Clob or a Reader. The Clob's reader is closed by try-with-resources; a
     * Reader passed in is left open for its owner.
     */
    private boolean bindClob(final int statement, final Object value, final int paramIndex, final int lobType, final int chunkSize) throws Exception {
        if (value instanceof Clob) {
            try (Reader reader = ((Clob)value).getCharacterStream()) {
                this.streamFromReader(statement, reader, paramIndex, lobType, chunkSize);
            }
        }
        else {
            if (!(value instanceof Reader)) {
                return false;
            }
            this.streamFromReader(statement, (Reader)value, paramIndex, lobType, chunkSize);
        }
        return true;
    }
    
    /**
     * Returns a two-element array: the ColumnDescription array and an int array of native type
     * codes, both in column order.
     */
    public Object[] describeColumns(final ConnectionProperties connectionProperties, final int statement, final boolean mapIntegers, final int fallbackPrecision, final int fallbackScale, final String[] typeNameOverrides) throws Exception {
        return this.buildColumnDescriptors(connectionProperties, statement, mapIntegers, fallbackPrecision, fallbackScale, typeNameOverrides);
    }
    
    private void fetchMetaDataInto(final int statement, final ArrayList<Object> list) throws Exception {
        this.checkResult(this.fetchMetaData(statement, list), false);
    }
    
    public int fetchRowsPublic(final int statement, final Object[][] rows, final int maxRows, final boolean fetchFlag) throws Exception {
        return this.fetchRows(statement, rows, maxRows, fetchFlag);
    }
    
    /**
     * Acts only while a positive handle is held and ignores the native result, so closing after
     * disconnect does nothing.
     */
    public void closeQuery(final int statement) {
        if (this.handle > 0) {
            OcciWrapper.closeQuery(this.handle, statement);
        }
    }
    
    /**
     * Disconnects only while a positive handle is held, so a second call after disconnect makes no
     * native call.
     */
    public void closeIfOpen() throws Exception {
        if (this.handle > 0) {
            this.disconnect();
        }
    }
    
    /**
     * Reads the native metadata list and builds one description per column. A non-empty entry in
     * typeNameOverrides replaces the reported type name for that column, but the list position
     * still moves past the reported name. The type code comes from lookupTypeMapping, precision
     * and size go through the interval helpers, and adjustNumericType may then narrow whole
     * numbers.
     */
    private Object[] buildColumnDescriptors(final ConnectionProperties connectionProperties, final int statement, final boolean mapIntegers, final int fallbackPrecision, final int fallbackScale, final String[] typeNameOverrides) throws Exception {
        final ArrayList<Object> list = new ArrayList<Object>();
        this.fetchMetaDataInto(statement, list);
        // Element 0 is the column count; a count of 0 gives empty arrays.
        final int columnCount = (int)list.get(0);
        int pos = 0;
        final ColumnDescription[] columns = new ColumnDescription[columnCount];
        final int[] oracleTypes = new int[columnCount];
        for (int column = 0; column < columnCount; ++column) {
            // after the leading count, each column occupies twelve entries; the second and third are not used here
            final String columnName = (String)list.get(++pos);
            // Traced for the first column: name at 1, native code at 4, type name at 5, data size
            // at 6, scale at 7, precision at 8 and the four flags at 9 to 12, so the next column's
            // name is at 13.
            pos += 3;
            final int oracleType = (int)list.get(pos);
            ++pos;
            final String typeName = (typeNameOverrides != null && typeNameOverrides.length > column && !StringUtils.isNullOrEmpty(typeNameOverrides[column])) ? typeNameOverrides[column] : ((String)list.get(pos));
            final int dataSize = (int)list.get(++pos);
            final int scale = (int)list.get(++pos);
            final int rawPrecision = (int)list.get(++pos);
            final int jdbcType = lookupTypeMapping(oracleType, typeName);
            final int precision = intervalSize(rawPrecision, scale, oracleType, typeName);
            final int columnSize = pickIntervalValue(precision, dataSize, oracleType, typeName);
            final int mappedType = adjustNumericType(jdbcType, precision, scale, mapIntegers);
            final boolean nullable = (int)list.get(++pos) != 0;
            final boolean autoIncrement = (int)list.get(++pos) != 0;
            final boolean generated = (int)list.get(++pos) != 0;
            final boolean readOnly = (int)list.get(++pos) != 0;
            // Values the native metadata does not supply are fixed: every column is reported as
            // signed, not searchable and not part of a key, with no default value or remarks.
            final String defaultValue = null;
            final String remarks = null;
            final boolean signed = true;
            final boolean searchable = false;
            final boolean key = false;
            final ArrayList<String> properties = new ArrayList<String>();
            // Properties are stored as alternating name and value entries.
            properties.add("NATIVE_TYPE_NAME");
            properties.add(nativeTypeName(oracleType, typeName, scale));
            oracleTypes[column] = oracleType;
            // Catalog, schema and table names are left empty, and the column name doubles as the
            // label.
            columns[column] = buildColumnDescription(connectionProperties, column, "", "", "", "", columnName, columnName, mappedType, columnSize, precision, scale, readOnly, signed, searchable, nullable, autoIncrement, key, generated, defaultValue, remarks, properties, fallbackPrecision, fallbackScale);
        }
        return new Object[] { columns, oracleTypes };
    }
    
    /**
     * The array starts as two zero longs and is filled by the native call; the caller reads the
     * locator from it.
     */
    public Object[] openLobLocator(final int statement, final int column) throws Exception {
        final Object[] array = { 0L, 0L };
        this.checkResult(this.openLob(statement, column, array), false);
        return array;
    }
    
    public void closeLobHandle(final int statement, final long locator) throws Exception {
        this.checkResult(this.closeLob(statement, locator), false);
    }
    
    /**
     * The native call puts the chunk into element 0, which is returned as a byte array; the result
     * is null if the call leaves that element unset.
     */
    public byte[] readLobBytes(final int statement, final long locator, final long offset, final int chunkSize, final int column, final long total) throws Exception {
        final Object[] array = new Object[1];
        this.checkResult(this.readLobChunk(statement, locator, offset, chunkSize, column, total, array), false);
        return (byte[])array[0];
    }
    
    /**
     * Chooses the NATIVE_TYPE_NAME property. Codes 110 and 108, listed under REF and STRUCT in
     * typeCodes, keep the reported name, and any-type names are upper-cased. A code with a table
     * name uses that name with TIMESTAMP expanded by the scale, e.g. code 188 with scale 6 gives
     * TIMESTAMP(6) WITH TIME ZONE; otherwise the reported name is upper-cased.
     */
    private static String nativeTypeName(final int oracleType, final String typeName, final int scale) {
        if (oracleType == 110 || oracleType == 108) {
            return typeName;
        }
        // isAnyType runs before the null test, so it can receive a null typeName for codes other
        // than 110 and 108.
        if (ColumnExpressionBuilder.isAnyType(typeName)) {
            return typeName.toUpperCase();
        }
        if (typeName == null) {
            return typeName;
        }
        // A table name without TIMESTAMP, such as NUMBER for code 2, is returned unchanged by
        // replace.
        if (OciSession.codeToTypeName.containsKey(oracleType)) {
            return OciSession.codeToTypeName.get(oracleType).replace("TIMESTAMP", "TIMESTAMP(" + String.valueOf(scale) + ")");
        }
        return typeName.toUpperCase();
    }
    
    /**
     * Any-type names map to -99 whatever their code; every other code indexes typeMapping
     * directly.
     */
    private static int lookupTypeMapping(final int oracleType, final String typeName) {
        if (ColumnExpressionBuilder.isAnyType(typeName)) {
            return -99;
        }
        return OciSession.typeMapping[oracleType];
    }
    
    /**
     * Maps a JDBC-side code to the native code used by setNull and by output registration.
     * Unlisted codes, including 2005, -6 and -2, fall back to 1, the code that typeCodes lists
     * first under VARCHAR2. Codes 2002, 2006, 1111 and 2003 all map to 108.
     */
    public static int jdbcToOracleCode(final int jdbcType) {
        switch (jdbcType) {
            case 12: {
                return 1;
            }
            case -5: {
                return 8;
            }
            case 4: {
                return 3;
            }
            case 6: {
                return 4;
            }
            case 8: {
                return 22;
            }
            case 93: {
                return 12;
            }
            case 2012: {
                return 102;
            }
            case 16: {
                return 252;
            }
            case 2002: {
                return 108;
            }
            case -8: {
                return 104;
            }
            case 2006: {
                return 108;
            }
            case 1111: {
                return 108;
            }
            case 2003: {
                return 108;
            }
            default: {
                return 1;
            }
        }
    }
    
    static {
        // Order matters here: typeCodes is a LinkedHashMap, so the loops below see entries in
        // insertion order, and both derived tables keep the first mapping found for each native
        // code.
        OciSession.typeCodes = new LinkedHashMap<String, int[]>();
        codeToTypeName = new Hashtable<Integer, String>();
        sysTypeAliases = new Hashtable<String, String>();
        unsizedTypes = new int[] { 12, -2, -8, 2011, 2005, 2004 };
        typeMapping = new int[256];
        OciSession.defaultScale = -127;
        OciSession.maxScale = 63;
        OciSession.maxPrecision = 127;
        OciSession.defaultPrecision = -1;
        OciSession.typeCodes.put("CHAR", new int[] { 12, 96 });
        OciSession.typeCodes.put("NCHAR", new int[] { 12, 96, 5 });
        OciSession.typeCodes.put("VARCHAR2", new int[] { 12, 1, 97, 94 });
        OciSession.typeCodes.put("NVARCHAR2", new int[] { 12, 1, 9 });
        OciSession.typeCodes.put("CLOB", new int[] { 2005, 112 });
        OciSession.typeCodes.put("NCLOB", new int[] { 2011, 112 });
        OciSession.typeCodes.put("LONG", new int[] { 12, 8 });
        OciSession.typeCodes.put("XMLTYPE", new int[] { 12, 58 });
        OciSession.typeCodes.put("NUMBER", new int[] { 3, 2, 6, 7 });
        OciSession.typeCodes.put("FLOAT", new int[] { 3, 2 });
        OciSession.typeCodes.put("REAL", new int[] { 6, 2 });
        OciSession.typeCodes.put("DOUBLE PRECISION", new int[] { 8, 2 });
        OciSession.typeCodes.put("INTEGER", new int[] { 3, 2 });
        OciSession.typeCodes.put("BINARY_FLOAT", new int[] { 6, 100, 4, 21, 100 });
        OciSession.typeCodes.put("BINARY_DOUBLE", new int[] { 8, 101, 22 });
        OciSession.typeCodes.put("DATE", new int[] { 93, 12, 184 });
        OciSession.typeCodes.put("TIMESTAMP", new int[] { 93, 187 });
        OciSession.typeCodes.put("TIMESTAMP WITH TIME ZONE", new int[] { 93, 188 });
        OciSession.typeCodes.put("TIMESTAMP WITH LOCAL TIME ZONE", new int[] { 93, 232 });
        OciSession.typeCodes.put("TIME", new int[] { 92, 185 });
        OciSession.typeCodes.put("TIME WITH TIME ZONE", new int[] { 92, 186 });
        OciSession.typeCodes.put("BFILE", new int[] { 2004, 114 });
        OciSession.typeCodes.put("BLOB", new int[] { 2004, 113 });
        OciSession.typeCodes.put("LONG RAW", new int[] { 2004, 24, 95 });
        OciSession.typeCodes.put("RAW", new int[] { -2, 23, 15 });
        OciSession.typeCodes.put("UROWID", new int[] { -8, 104 });
        OciSession.typeCodes.put("ROWID", new int[] { -8, 11 });
        OciSession.typeCodes.put("INTERVAL DAY TO SECOND", new int[] { 12, 190 });
        OciSession.typeCodes.put("INTERVAL YEAR TO MONTH", new int[] { 12, 189 });
        OciSession.typeCodes.put("INTERVAL DAY", new int[] { 12, 190 });
        OciSession.typeCodes.put("INTERVAL YEAR", new int[] { 12, 189 });
        OciSession.typeCodes.put("MLSLABEL", new int[] { -2, 105 });
        OciSession.typeCodes.put("REF", new int[] { 2002, 110 });
        OciSession.typeCodes.put("STRUCT", new int[] { 2002, 108 });
        OciSession.typeCodes.put("VARRAY", new int[] { 2002, 122, 123 });
        OciSession.typeCodes.put("REF CURSOR", new int[] { 2012, 116 });
        OciSession.typeCodes.put("BINARY_INTEGER", new int[] { 4, 3 });
        OciSession.typeCodes.put("PLS_INTEGER", new int[] { 4 });
        OciSession.typeCodes.put("BOOLEAN", new int[] { 16, 252 });
        OciSession.typeCodes.put("JSON", new int[] { -2, 119 });
        // -99 marks native codes that have no mapping.
        for (int index = 0; index < OciSession.typeMapping.length; ++index) {
            OciSession.typeMapping[index] = -99;
        }
        // Each entry's JDBC-side code is written for every native code it lists, unless an earlier
        // entry already claimed that code with a different value. E.g. code 4 first appears under
        // BINARY_FLOAT, so it maps to 6; code 2 first appears under NUMBER, so REAL cannot change
        // it from 3.
        for (final String typeName : OciSession.typeCodes.keySet()) {
            final int[] codes = OciSession.typeCodes.get(typeName);
            final int jdbcType = codes[0];
            if (codes.length > 1) {
                codeToTypeName.putIfAbsent(codes[1], typeName);
            }
            for (int i = 1; i < codes.length; ++i) {
                final int oracleType = codes[i];
                if (OciSession.typeMapping[oracleType] == jdbcType || OciSession.typeMapping[oracleType] == -99) {
                    OciSession.typeMapping[oracleType] = jdbcType;
                }
            }
        }
        // Code 2 is pinned to 3 after the loop, regardless of which entry listed it first.
        OciSession.typeMapping[2] = 3;
        // resolveTypeName looks this key up in upper case and returns REF CURSOR, which is itself
        // a typeCodes key.
        OciSession.sysTypeAliases.put("SYS_REFCURSOR", "REF CURSOR");
    }
}
