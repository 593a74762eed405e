/*
 * Runs one SQL statement on the connection and can add a second stage. After execution, a child
 * query is built when hasNextStage holds and ColumnExpressionBuilder accepts the result's columns
 * and types. The child wraps this SQL and is executed with the same immediacy flag and with the
 * arguments returned by setColumnNames. Once a child exists, row movement, values, columns, counts
 * and listeners are forwarded to it, so callers read the wrapped result. close and
 * setCloseStatement reach both stages. setBatchMode has to be called before execute to stop the
 * child from being built.
 */
package PritaVex;

class ChainedQuery extends AbstractResultSet {
    /**
     * Null until resolveNextQuery creates a child; every override below checks it to choose
     * between this stage and the child.
     */
    private ChainedQuery nextQuery;
    private String sql;
    private int resultCount;
    /**
     * Whether execute may build a wrapping child; batch mode clears it.
     */
    private boolean hasNextStage;

    public ChainedQuery(String sql, OracleMetaConnection connection,
            boolean addNext) {
        super(connection);

        this.sql = sql;
        hasNextStage = addNext;
    }

    protected String getSql() {
        return sql;
    }

    protected void setSql(String s) {
        sql = s;
    }

    /** A statement in batch mode only sends rows: it is not described for a wrapping stage. */
    public void setBatchMode(boolean batchMode) {
        // Once cleared, the flag stays cleared: true && !true gives false, and a later call with
        // false gives false && true, which is still false.
        hasNextStage = hasNextStage && !batchMode;
    }

    protected ChainedQuery getNextQuery() {
        return nextQuery;
    }

    protected ChainedQuery resolveNextQuery() throws Exception {
        if (hasNextStage) {
            ColumnExpressionBuilder nqb = new ColumnExpressionBuilder();
            // getColumns and getColumnTypes still read this stage here, because nextQuery is null
            // when a first execute reaches this point.
            if (nqb.initColumns(getColumns(), getColumnTypes())) {
                nextQuery = createChild(nqb.wrapQuery(sql));
            }
        }

        // Returns the existing child when there is no next stage or initColumns returns false; on
        // a first execute that child is null.
        return nextQuery;
    }

    protected ChainedQuery createChild(String sql) {
        // The child gets addNext false, so with this class the chain stops after one wrapping
        // stage.
        return new ChainedQuery(sql, getConnection(), false);
    }

    protected String getSendingMessage() {
        return "Sending query: {0}";
    }

    protected String getExecutedMessage() {
        return "Executed query {0}, Statement ID = {1}";
    }

    protected int getLogLevel() {
        return 2;
    }

    public void execute(boolean execImmediate, String[] arguments)
            throws Exception {
        getConnection().logInfo(getLogLevel(), getSendingMessage(),
            new Object[]{sql});

        setStatementHandle(getConnection().getConnection());
        // The returned long packs two values: its low 32 bits become the result count and its high
        // 32 bits the statement ID. For example, (7L << 32) | 5 gives count 5 and ID 7.
        long result = this.getStatementHandle().executeQuery(
            sql, execImmediate, isScrollable());
        // Stored before resolveNextQuery runs, so on a first execute the count lands in this stage
        // rather than in the child.
        setResultCount((int) result);
        setStatementId((int) (result >> 32));

        getConnection().logInfo(5, getExecutedMessage(), sql,
            String.format("%d", getStatementId()));

        // The values returned here are what the child stage receives as its arguments.
        final String[] subarguments = setColumnNames(arguments);

        ChainedQuery cq = resolveNextQuery();
        if (cq != null) {
            cq.execute(execImmediate, subarguments);
        }
    }

    protected void setResultCount(int rows) {
        if (nextQuery == null) {
            // A count equal to Integer.MAX_VALUE is stored as -1; any other value is kept as
            // given.
            if (rows == Integer.MAX_VALUE) {
                rows = -1;
            }
            resultCount = rows;
        } else {
            // Once a child exists, the count belongs to it, because getResultCount reads it from
            // there.
            nextQuery.setResultCount(rows);
        }
    }

    @Override
    public void setCloseStatement(boolean closeStatement) {
        super.setCloseStatement(closeStatement);
        if (nextQuery != null) {
            nextQuery.setCloseStatement(closeStatement);
        }
    }

    @Override
    public int getResultCount() {
        return nextQuery == null ? resultCount : nextQuery.getResultCount();
    }

    @Override
    public ColumnMeta[] getColumns() throws Exception {
        return nextQuery == null 
            ? super.getColumns()
            : nextQuery.getColumns();
    }

    @Override
    public int[] getColumnTypes() throws Exception {
        return nextQuery == null 
            ? super.getColumnTypes()
            : nextQuery.getColumnTypes();
    }

    @Override
    public boolean next() throws Exception {
        return nextQuery == null ? super.next() : nextQuery.next();
    }

    @Override
    public boolean nextResult() throws Exception {
        return nextQuery == null ? super.nextResult() : nextQuery.nextResult();
    }

    @Override
    public boolean move(int rows) throws Exception {
        return nextQuery == null ? super.move(rows) : nextQuery.move(rows);
    }

    @Override
    public void close() throws Exception {
        // This stage's statement is closed first, then the child's.
        super.close();
        if (nextQuery != null) {
            nextQuery.close();
        }
    }

    @Override
    public Object getValue(int column) throws Exception {
        return nextQuery == null ? super.getValue(column) : nextQuery
            .getValue(column);
    }

    @Override
    public Object getValue(int column, int javaType) throws Exception {
        return nextQuery == null 
            ? super.getValue(column, javaType)
            : nextQuery.getValue(column, javaType);
    }

    @Override
    public int getColumnCount() {
        return nextQuery == null ? super.getColumnCount() : nextQuery.getColumnCount();
    }

    @Override
    public void setListener(CursorListener listener) {
        // The listener is attached only to the stage whose rows callers actually read.
        if (nextQuery == null) {
            super.setListener(listener);
        } else {
            nextQuery.setListener(listener);
        }
    }
}
