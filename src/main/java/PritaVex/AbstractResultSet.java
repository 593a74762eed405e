package PritaVex;

/**
 * Abstracts a result set.
 */
public abstract class AbstractResultSet implements Cursor
{
    /**
     * Static helper method.
     *
     * @param meta A list of column metadata.
     *
     * @return An array of strings holding the native type names.
     */
    private static String[] getNativeTypeNames(ColumnMeta[] meta)
    {
        // The array has one slot per column; entries stay null where isAnyType rejects the native
        // type name.
        String[] names = new String[meta.length];
        String name = null;

        for (int i = 0; i < meta.length; i++)
        {
            name = meta[i].getProperty("NATIVE_TYPE_NAME");

            if (ColumnExpressionBuilder.isAnyType(name))
            {
                names[i] = name;
            }
        }

        return names;
    }

    private OracleMetaConnection connection;
    private OciSession statementHandle;
    private ColumnMeta[] columns;
    private int[] columnTypes;
    private String[] columnNames;
    private RowBuffer rowBuffer = RowBuffer.EMPTY;
    private boolean closeStatement;
    private int statementId = 0;
    private boolean scrollable;
    /**
     * -1 when there are no cursor columns; otherwise the index into lobColumns of the column
     * nextCursor opens next.
     */
    private int positionIndex;
    private int[] lobColumns;
    private CursorResultSet lobResult;

    /**
     * Class constructor.
     *
     * @param connection Connection instance.
     */
    public AbstractResultSet(OracleMetaConnection connection)
    {
        this.connection = connection;
        this.statementHandle = connection.getConnection();
        // Defaults to true, so close() also closes the query unless setCloseStatement(false) is
        // called.
        this.closeStatement = true;

        reset();
    }

    private void reset()
    {
        positionIndex = -1;
        lobColumns = null;
    }

    private void findLobColumns(int[] columnTypes)
    {
        // Reset first, so a result with no type 116 or 102 columns leaves positionIndex at -1 and
        // lobColumns null.
        reset();

        int nTypes = columnTypes.length;
        int lobCount = 0;

        // Find the cursor columns (types 116 and 102) and count them.
        int nType = -1;

        for (int i = 0; i < nTypes; i++)
        {
            nType = columnTypes[i];

            if (nType == 116
                || nType == 102)
            {
                lobCount++;
            }
        }

        // See if there are no cursor columns.
        if (lobCount == 0)
        {
            return;
        }

        // Copy the column indices.
        lobColumns = new int[lobCount];
        // Two passes: count, then copy. For example, types {2, 116, 1, 102} give lobColumns {1,
        // 3}.
        positionIndex = 0;

        int lobColumnIndex = 0;
        int nColumnType;

        for (int i = 0; i < nTypes; i++)
        {
            nColumnType = columnTypes[i];

            if (nColumnType == 116
                || nColumnType == 102)
            {
                lobColumns[lobColumnIndex++] = i;
            }
        }
    }

    private boolean readLobRow(int columnIndex) throws Exception
    {
        // Only one nested cursor result is open at a time; the previous one is closed before the
        // next column is opened.
        if (lobResult != null)
        {
            lobResult.close();
        }

        // Cleared before opening, so a failed or throwing open leaves no nested result and next()
        // reads this statement's rows again.
        lobResult = null;

        CursorResultSet resultSet = new CursorResultSet(getConnection());

        if (resultSet.open(statementId, columnIndex))
        {
            lobResult = resultSet;

            return true;
        }

        return false;
    }

    /**
     * Sets the statement handle ID.
     *
     * @param statementId New statement ID.
     */
    protected void setStatementId(int statementId)
    {
        this.statementId = statementId;
    }

    /**
     * Gets whether to close the statement on <code>close</code> call.
     *
     * @return <code>true</code> if the statement should be closed; otherwise <code>false</code>.
     */
    protected boolean isCloseStatement()
    {
        return closeStatement;
    }

    /**
     * Gets the statement ID.
     *
     * @return Statement execution ID.
     */
    protected int getStatementId()
    {
        return statementId;
    }

    /**
     * Gets the connection linked to this result set.
     *
     * @return Connection instance.
     */
    protected OracleMetaConnection getConnection()
    {
        return connection;
    }

    /**
     * Sets the names of columns in the result set.
     *
     * @param columnNames String array of attribute names.
     *
     * @return String array of attribute names.
     *
     * @throws Exception Thrown if set failed.
     */
    protected String[] setColumnNames(String[] columnNames) throws Exception
    {
        // Clearing the cache forces getColumns to describe the statement again with the new names.
        columns = null;
        this.columnNames = columnNames;

        // Get the metadata, now that it's been set.
        getColumns();

        return this.columnNames;
    }

    /**
     * Sets whether the result set is scrollable or not.
     *
     * @param scrollable <code>true</code> indicates the result set is scrollable; otherwise <code>false</code>.
     */
    protected void setScrollable(boolean scrollable)
    {
        // Scrolling is enabled only when the connection has reconnect retries; otherwise the
        // request is dropped.
        this.scrollable = scrollable && connection.hasReconnectRetries();
    }

    /**
     * Gets whether the result set is scrollable or not.
     *
     * @return <code>true</code> indicates the result set is scrollable; otherwise <code>false</code>.
     */
    protected boolean isScrollable()
    {
        return scrollable;
    }

    /**
     * Sets whether to close the statement on <code>close</code> call.
     *
     * @param closeStatement <code>true</code> indicates the statement should be closed on <code>close</code> call.
     */
    public void setCloseStatement(boolean closeStatement)
    {
        this.closeStatement = closeStatement;
    }

    // ////////////////////////////////////////////////////////////////////////
    // Cursor implementation
    // ////////////////////////////////////////////////////////////////////////

    @Override
    public boolean previous() throws Exception
    {
        // Backward and relative moves are not supported and always report false.
        return false;
    }

    @Override
    public boolean next() throws Exception
    {
        try
        {
            // While a nested cursor result is open, rows come from it instead of this statement.
            if (lobResult != null)
            {
                return lobResult.next();
            }

            // A row is already buffered.
            if (rowBuffer.hasRow() == true)
            {
                return true;
            }

            // Fetches at most one row, matching the one-row buffer built in getColumns.
            int rowCount = getStatementHandle().fetchRowsPublic(statementId, rowBuffer.getBuffer(), 1, isScrollable());

            // Populate the row buffer.
            rowBuffer.setRowCount(rowCount);

            if (rowCount == 0)
            {
                // No row was fetched, so release the buffer.
                rowBuffer.clear();

                return false;
            }

            return rowBuffer.hasRow();
        }
        catch (Exception ex)
        {
            // Clear the row.
            rowBuffer.clear();

            // Re-throw the exception.
            throw QueryExceptionFactory.wrap(ex, new ErrorInfo(ErrorCode.DATA_SOURCE, "Cannot read next row."));
        }
    }

    @Override
    public boolean move(int rows) throws Exception
    {
        return false;
    }

    @Override
    public void close() throws Exception
    {
        // The nested cursor result is closed first. The statement itself is closed only when
        // closeStatement is true.
        if (lobResult != null)
        {
            lobResult.close();
        }

        closeResult(closeStatement);
    }

    private void closeResult(boolean closeStatement) throws Exception
    {
        if (closeStatement)
        {
            // The statement is closed when the result is closed.
            getConnection().logInfo(5,
                "Closing result and statement (Statement ID) {0}", new Object[]
                { String.format("%d", Integer.valueOf(getStatementId())) });
            getStatementHandle().closeQuery(statementId);
        }
        else
        {
            // You can reuse the statement.
            getConnection().logInfo(5,
                "Closing result of statement (Statement ID) {0}", new Object[]
                { String.format("%d", Integer.valueOf(getStatementId())) });
        }

        rowBuffer.clear();
    }

    @Override
    public ColumnMeta[] getColumns() throws Exception
    {
        if (lobResult != null)
        {
            return lobResult.getColumns();
        }

        // Metadata is described once and cached until setColumnNames clears it.
        if (columns == null)
        {
            boolean includeSystemColumns = getConnection().isDowncastNumbers();
            int maxPrecision = getConnection().getDecimalPrecision();
            int maxScale = getConnection().getDecimalScale();

            Object[] results = getStatementHandle().describeColumns(
                connection.getSettings(), statementId, includeSystemColumns,
                maxPrecision, maxScale, columnNames);

            // Get the columns.
            columns = (ColumnMeta[]) results[0];

            // Get the column type IDs.
            columnTypes = (int[]) results[1];

            // Get the native type names.
            this.columnNames = getNativeTypeNames(columns);

            // The buffer holds exactly one row of every described column.
            rowBuffer = new RowBuffer(1, columns.length);
            // Locating cursor columns also resets nextCursor's position, so a re-describe starts
            // from the first cursor column again.
            findLobColumns(columnTypes);
        }

        // Columns array is not copied for performance reasons; so in effect it is read-only.
        return columns;
    }

    /**
     * Gets the columns types as are defined in the database.
     *
     * @return Int array of column data types.
     *
     * @throws Exception Thrown if fail to get the metadata.
     */
    public int[] getColumnTypes() throws Exception
    {
        return columnTypes;
    }

    @Override
    public Object getValue(int column) throws Exception
    {
        // Uses the default Java type from the column metadata.
        return getValue(column, getColumns()[column].getJavaType());
    }

    @Override
    public Object getValue(int column, int javaType) throws Exception
    {
        if (lobResult != null)
        {
            return lobResult.getValue(column, javaType);
        }

        // An index outside the described columns yields null rather than an exception.
        if (column < 0 || column >= columns.length)
        {
            return null;
        }

        int columnType = getColumnTypes()[column];
        Object obj;

        // Types 112 and 113 are read through LOB objects bound to the statement and column, not
        // from the row buffer.
        if (columnType == 112)
        {
            // Read the CLOB.
            ChunkedClob clob;

            // 2011 selects the N variant. Both 2005 and 2011 return the object itself; any other
            // type gets the content as a string.
            if (javaType == 2011)
            {
                clob = new ChunkedNClob(
                    getConnection().getLobChunkSize(),
                    getConnection().getMaxLobSize(),
                    getStatementHandle(), statementId, column);
            }
            else
            {
                clob = new ChunkedClob(
                    getConnection().getLobChunkSize(),
                    getConnection().getMaxLobSize(),
                    getStatementHandle(), statementId, column);
            }

            if (clob.isNull() == false)
            {
                if ((javaType == 2005)
                   || (javaType == 2011))
                {
                    // Return the CLOB.
                    obj = clob;
                }
                else
                {
                    // Return the string value of the CLOB.
                    obj = clob.getContent();
                }
            }
            else
            {
                // The CLOB is null.
                return null;
            }
        }
        else if (columnType == 113)
        {
            // Read the BLOB.
            ProxyBlob blob = new ProxyBlob(
                connection.getLobChunkSize(), connection.getMaxLobSize(),
                getStatementHandle(), statementId, column);

            if (blob.isNull() == false)
            {
                if (javaType == 2004)
                {
                    // Return the BLOB.
                    obj = blob;
                }
                else
                {
                    // Return the bytes.
                    int maxSize = (blob.length() > connection.getMaxLobSize())
                       ? connection.getMaxLobSize()
                          : (int) blob.length();

                    // The length is capped at getMaxLobSize. For example, a 10,000-byte BLOB with
                    // a 4,096 limit yields 4,096 bytes from position 1.
                    obj = blob.getBytes(1, maxSize);
                }
            }
            else
            {
                // The BLOB is null.
                return null;
            }
        }
        else if (columnType == 116)
        {
            obj = rowBuffer.getValues()[column];
        }
        else if (columnType == 104
            || columnType == 11)
        {
            obj = rowBuffer.getValues()[column];

            // Types 104 and 11 may arrive as raw bytes; ISO-8859-1 maps each byte to one char.
            if (obj instanceof byte[])
            {
                obj = StringUtils.fromBytes((byte[]) obj, "ISO-8859-1");
            }
        }
        else
        {
            // Get the raw object with no conversion.
            obj = rowBuffer.getValues()[column];
        }

        // Null values of the other column types are returned without conversion.
        if (obj != null
            || columnType == 112
            || columnType == 113)
        {
            if (columnType == 252)
            {
                // Type 252 must arrive as an Integer: 1 becomes true and any other value false.
                obj = ((Integer) obj).intValue() == 1;
            }

            // Convert data into the requested data type.
            return convertValue(obj,
                getColumns()[column],
                javaType, columnType);
        }
        else
        {
            return obj;
        }
    }

    /**
     * Converts the value to the desired Java Type.
     *
     * @param value The value.
     * @param metaData The column metadata.
     * @param destinationJavaType The target Java type.
     *
     * @return The converted value.
     *
     * @throws Exception Thrown if fail to convert.
     */
    protected Object convertValue(Object value, ColumnMeta metaData,
       int destinationJavaType, int sourceOracleType)
       throws Exception
    {
        // The integer path parses the value as a double and truncates toward zero, e.g. "12.9"
        // gives 12 and "-12.9" gives -12.
        boolean bConvertToInteger = false;
        boolean bConvertToTimestamp = false;

        // -99 requests the raw value.
        if (destinationJavaType == -99)
        {
            // Requesting the column as a raw object.
            return value;
        }

        // Examine the conversion rules.
        if (destinationJavaType == metaData.getJavaType())
        {
            // The type matches the default type.

            switch (metaData.getJavaType())
            {
                case 3:
                {
                    // Type 3 always goes through the connection's decimal parsing, even when
                    // source and target types match.
                    return getConnection().parseDecimal(value, metaData);
                }
                case 91:
                case 92:
                case 93:
                {
                    // 91, 92 and 93 leave the switch and reach the text-based conversion below.
                    break;
                }
                default:
                {
                    // Other matching types pass through unchanged unless the source type is 2,
                    // which falls through to conversion.
                    if (sourceOracleType != 2)
                    {
                        // No conversion required.
                        return value;
                    }
                }
            }
        }
        else if (destinationJavaType == 4
            && sourceOracleType == 2)
        {
            // Force the conversion of the value to a double and cast to an integer.
            bConvertToInteger = true;
        }
        else if (destinationJavaType == 12
            && metaData.getJavaType() == 93)
        {
            // This path returns the result of toTimestamp, not a string.
            bConvertToTimestamp = true;
        }
        else if (destinationJavaType == -2)
        {
            // Byte arrays pass through, strings from types 11 and 104 are encoded as ISO-8859-1,
            // and anything else yields null.
            if (value instanceof byte[])
            {
                return value;
            }

            if (value instanceof String
                && (sourceOracleType == 11
                    || sourceOracleType == 104))
            {
                return StringUtils.toBytes((String) value, "ISO-8859-1");
            }

            return null;
        }
        else if (destinationJavaType == 2005
            || destinationJavaType == 2011
            || destinationJavaType == 2004)
        {
            // Avoid conversions of BLOB and CLOB types as this is a no-op (just return).
            return value;
        }

        // Get the maximum length that could fill this data type.
        int maximumDataSize = metaData.getMaxLength();

        // Get the string value.
        String stringValue = String.valueOf(value);
        // Every remaining path parses the String.valueOf text of the value, bounded by the
        // column's maximum length.
        Object converted = null;

        if (destinationJavaType == 132183)
        {
            converted = getConnection().getDateFormatter().parseMillis(stringValue);
        }
        else if (bConvertToTimestamp)
        {
            // Conversions to Timestamp always use the maximum precision.
            converted = getConnection().getDateFormatter().convert(stringValue, 93, maximumDataSize);

            // Convert the DateTimeValue back into a timestamp.
            converted = getConnection().getDataTypeMapper().toTimestamp((DateTimeValue) converted);
        }
        else if (bConvertToInteger)
        {
            // Convert to a double first.
            converted = getConnection().getDateFormatter().convert(stringValue, 8, maximumDataSize);

            // Cast to an integer.
            converted = Integer.valueOf(((Double) converted).intValue());
        }
        else
        {
            converted = getConnection().getDateFormatter().convert(stringValue, destinationJavaType, maximumDataSize);
        }

        return converted;
    }

    /**
     * Gets the statement handle.
     *
     * @return OciSession instance.
     */
    protected OciSession getStatementHandle()
    {
        return statementHandle;
    }

    /**
     * Sets the statement handle instance.
     *
     * @param statementHandle New OciSession instance.
     */
    protected void setStatementHandle(OciSession statementHandle)
    {
        this.statementHandle = statementHandle;
    }

    @Override
    public int getColumnCount()
    {
        if (lobResult != null)
        {
            return lobResult.getColumnCount();
        }

        // columns is null until getColumns has run.
        return columns.length;
    }

    @Override
    public int getPosition()
    {
        return 0;
    }

    @Override
    public void setListener(CursorListener listener)
    {
        // NoOp
    }

    @Override
    public boolean isExtended()
    {
        // Depends only on whether the concrete class implements ExtendedCursor.
        return this instanceof ExtendedCursor;
    }

    public boolean nextCursor() throws Exception
    {
        // positionIndex >= 0 guards lobColumns, which is null without cursor columns. The index
        // advances even when opening fails, and once all columns are used this returns false.
        return positionIndex >= 0
            && positionIndex < lobColumns.length
                && readLobRow(lobColumns[positionIndex++]);
    }

    @Override
    public boolean nextResult() throws Exception
    {
        return nextCursor();
    }
}
