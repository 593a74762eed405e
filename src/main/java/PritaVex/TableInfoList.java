package PritaVex;

/**
 * Encapsulates tables.
 */
public class TableInfoList extends ColumnListBase
{
    /**
     * Constructor.
     *
     * @param tables An array of TableInfo instances.
     */
    public TableInfoList(TableInfo[] tables)
    {
        super(tables);
    }

    /**
     * Constructor.
     */
    public TableInfoList()
    {
        this(new TableInfo [ 0 ]);
    }

    /**
     * Gets the table at the specified <code>index</code>.
     *
     * @param index Index of the table to retrieve.
     *
     * @return an instance of <code>TableInfo</code>.
     */
    public TableInfo getTable(int index) throws FormatException
    {
        return (TableInfo) getItem(index);
    }

    /**
     * Gets the tables for this list.
     *
     * @return Array of <code>TableInfo</code> instances.
     */
    public TableInfo[] getTables()
    {
        // Returns a new array, so changing it does not change the list.
        return items.toArray(new TableInfo[items.size()]);
    }

    /**
     * Finds the ordinal index of the table by name.
     *
     * @param catalog Catalog name.
     * @param schema Schema name.
     * @param table Table name.
     *
     * @return 0-based index, or -1 if not found.
     */
    public int findIndex(String catalog, String schema, String table)
    {
        int count = getCount();
        TableInfo findTable = new TableInfo(catalog, schema, table, null, null, null, false, null);

        // Returns the first match. Items that throw while being read or compared are skipped.
        for (int i = 0; i < count; i++)
        {
            try
            {
                if (compareTables(findTable, getTable(i)) == 0)
                {
                    return i;
                }
            }
            catch (Exception ex)
            {
                // Intentionally ignore.
            }
        }

        return -1;
    }

    @Override
    public String getValue(int rowIndex, String propertyName) throws FormatException
    {
        TableInfo table = (TableInfo) getItem(rowIndex);

        return table.getProperty(propertyName);
    }

    @Override
    public String getValueByName(String tableName, String propertyName) throws FormatException
    {
        TableInfo table = (TableInfo) getItemByName(tableName);

        return table.getProperty(propertyName);
    }

    // ////////////////////////////////////////////////////////////////////////
    // Abstract implementations
    // ////////////////////////////////////////////////////////////////////////

    /**
     * Compares the names of two tables.
     *
     * @param first First table.
     * @param second Second table.
     *
     * @return 0 if equal, negative if first is less and positive if first is greater.
     */
    public int compareTables(TableInfo first, TableInfo second)
    {
        // Catalog, then schema, then table name decide the order. A null table sorts before any
        // non-null one, and two nulls are equal.
        if (first != null)
        {
            if (second != null)
            {
                // Catalogs.
                int status = compareNames(first.getCatalogName(), second.getCatalogName());

                if (status != 0)
                {
                    return status;
                }

                // Schemas.
                status = compareNames(first.getSchemaName(), second.getSchemaName());

                if (status != 0)
                {
                    return status;
                }

                // Tables.
                return compareNames(first.getTableName(), second.getTableName());
            }
            else
            {
                return 1;
            }
        }
        else
        {
            if (second != null)
            {
                return -1;
            }
            else
            {
                return 0;
            }
        }
    }

    @Override
    protected String getName(Object o)
    {
        TableInfo table = (TableInfo) o;

        return table.getTableName();
    }

    @Override
    protected String getColumnValue(Object o, String columnName)
    {
        TableInfo table = (TableInfo) o;

        if(StringUtils.isSame("CatalogName", columnName))
        {
            return table.getCatalogName();
        }
        else if(StringUtils.isSame("SchemaName", columnName))
        {
            return table.getSchemaName();
        }
        else if(StringUtils.isSame("TableName", columnName))
        {
            return table.getTableName();
        }
        else if(StringUtils.isSame("InternalTableName", columnName))
        {
            return table.getProperty("InternalTableName");
        }
        else if(StringUtils.isSame("TableType", columnName))
        {
            return table.getTableType();
        }
        else
        {
            // An unknown column name falls back to the table name.
            return table.getTableName();
        }
    }

    @Override
    protected boolean matches(Object o, int matchTypeID, String value, String columnName)
    {
        TableInfo table = (TableInfo) o;

        // Match type 1001 ignores the value and matches only unselected tables.
        if (matchTypeID == 1001)
        {
            return !table.isSelected();
        }

        // First, try matching the original table name.
        if(columnName != null
            && columnName.equals("TableName"))
        {
            // For TableName, a non-empty InternalTableName is tried first; the current name is
            // tried after it.
            String origName = table.getProperty("InternalTableName");

            if (origName != null
                && origName.length() > 0)
            {
                if (super.matches(table, matchTypeID, value, "InternalTableName"))
                {
                    return true;    // The original table name matched.
                }
            }
        }

        // Either the original table name didn't match or it didn't exist, so
        // try matching the current table name.
        return super.matches(o, matchTypeID, value, columnName);
    }

    @Override
    protected void throwInvalidIndex(int index) throws FormatException
    {
        throw ErrorFactory.create(ErrorCode.CORE, "Invalid table index [{0}].", Integer.valueOf(index));
    }

    @Override
    protected void throwInvalidName(String tableName) throws FormatException
    {
        throw ErrorFactory.create(ErrorCode.CORE, "Invalid table name '{0}'", new Object[] { tableName });
    }

    @Override
    public int compare(Object o, Object o1)
    {
        return compareTables((TableInfo) o, (TableInfo) o1);
    }
}
