/*
 * Runs stored procedure and function calls as a chain of prepared queries. rewriteBindings takes
 * argument bindings from the parsed statement. If some direction-4 parameters lack a binding, or
 * the parameter list contains a direction-5 entry, it regenerates the call text through
 * buildCallText. buildProcArgs maps the caller's parameter list onto the procedure's own
 * parameters. sendQuery and sendDescribed prepare and bind each query in the chain, passing work
 * on to the next query recursively. After the last described send, fillOutputs reads one row into
 * a table keyed by name, which getOutputValue serves, and hasPending makes next() return that
 * already-consumed row first.
 */
package PritaVex;

import java.util.Hashtable;
import java.util.Iterator;

public class ProcedureStatement extends ChainedQuery implements CallableQuery {
    /**
     * A caller parameter with this name (any case) in first place shifts the index mapping in
     * buildProcArgs. getOutputValue also accepts it as a request for the function-result column.
     */
    public static String RETURN_VALUE_NAME = "returnValue";
    private boolean processEscapes;
    private boolean prepared;
    private boolean described;
    /**
     * Keyed by exact parameter name, so a later duplicate name replaces an earlier one. It is
     * passed to bindParams only from sendDescribed.
     */
    private Hashtable<String, ProcedureParameter> paramsByName;
    /**
     * Holds the parameters with direction 2, 4 or 5. It stays null until buildInParams runs, and
     * hasNoInParams relies on that.
     */
    private ProcedureParameter[] inParams;
    private ProcedureParameter[] allParams;
    /**
     * Set by rewriteBindings; while it is null, buildProcArgs returns the caller's list unchanged.
     */
    private ObjectList<RowDescriptor> argBindings;
    /**
     * Set when fillOutputs has already advanced to a row, so the next call to next() reports that
     * row instead of moving past it.
     */
    private boolean hasPending;
    /**
     * Built once per statement; a non-null value stops fillOutputs from reading again.
     */
    private Hashtable<String, OutputBinding> outputs;
    private boolean functionMode;
    private boolean metaQuery;

    public ProcedureStatement(String sql, OracleMetaConnection session, boolean batchable, boolean processEscapes) {
        super(sql, session, batchable);
        this.processEscapes = processEscapes;
    }

    private void buildInParams() {
        // The first pass counts matches so the array is sized exactly; the second pass fills it in
        // parameter order.
        int count = 0;

        int pos;
        for(ProcedureParameter param : this.allParams) {
            if(param.getDirection() == 2 || param.getDirection() == 4 || param.getDirection() == 5) {
                ++count;
            }
        }

        this.inParams = new ProcedureParameter[count];
        this.paramsByName = new Hashtable();
        pos = 0;

        for(ProcedureParameter param: this.allParams) {
            if(param.getDirection() == 2 || param.getDirection() == 4 || param.getDirection() == 5) {
                String paramName = param.getName();
                this.paramsByName.put(paramName, param);
                this.inParams[pos] = param;
                ++pos;
            }
        }
    }

    /**
     * True only before buildInParams runs; an empty array built from a list with no matching
     * directions counts as built.
     */
    public boolean hasNoInParams() {
        return this.inParams == null;
    }

    public ProcedureParameter[] getParams() {
        return this.allParams;
    }

    public void setParams(ProcedureParameter[] params) {
        this.allParams = params;
    }

    public void replaceSql(String sql) {
        this.setSql(sql);
    }

    public boolean isDescribed() {
        return this.described;
    }

    public void markDescribed() {
        this.described = true;
    }

    public void resetPrepared() {
        this.prepared = false;
    }

    public void prepare() throws Exception {
        if(!this.prepared) {
            this.getConnection().logInfo(2, "Preparing query: {0}", new Object[]{this.getSql()});
            String sql = this.getSql();
            this.replaceSql(sql);
            this.setStatementHandle(this.getConnection().getConnection());
            // The id comes from the upper 32 bits of the result. For example, (7L << 32) | 3 gives
            // statement id 7, and the low 32 bits are not used here.
            long prepareResult = this.getStatementHandle().prepareQuery(this.getSql(), this.processEscapes, this.isScrollable());
            // the statement id is carried in the upper 32 bits
            this.setStatementId((int)(prepareResult >> 32));
            this.getConnection().logInfo(5, "Prepared query {0}, Statement ID = {1}", this.getSql(), String.format("%d", new Object[]{Integer.valueOf(this.getStatementId())}));
            this.prepared = true;
        }
    }

    public void sendBatch(int[] blobOrClob, int count) throws Exception {
        this.getConnection().logInfo(5, "Prepare to send batch \'{0}\', Statement ID {1}", this.getSql(), String.format("%d", new Object[]{Integer.valueOf(this.getStatementId())}));
        // Uses the statement id set by prepare, so prepare must have run on this query first.
        this.getStatementHandle().setMaxIterations(this.getStatementId(), blobOrClob, count);
    }

    public void sendQuery(BoundParameterList parameters, int[] blobOrClob, boolean paramDescribed) throws Exception {
        // Sends go to the end of the chain. A query that already has a successor forwards the
        // call. The last query prepares and binds, and if resolveNextQuery then yields a further
        // query, it calls itself again so that query gets the same parameters.
        if(this.getNextQuery() != null) {
            ((ProcedureStatement)this.getNextQuery()).sendQuery(parameters, blobOrClob, paramDescribed);
        } else {
            this.prepare();
            this.setResultCount(this.getStatementHandle().bindParams(this.getStatementId(), parameters, this.getConnection().getDateFormatter(), blobOrClob, paramDescribed, this.getConnection().getLobChunkSize(), null, false));
            if((ProcedureStatement)this.resolveNextQuery() != null) {
                this.sendQuery(parameters, blobOrClob, paramDescribed);
            }

        }
    }

    public BoundParameterList buildProcArgs(BoundParameterList parameters) throws Exception {
        // Without procedure metadata or argument bindings, there is nothing to map against, so the
        // caller's list is used as is.
        if(this.allParams != null && this.allParams.length != 0 && this.argBindings != null) {
            BoundParameterList args = new BoundParameterList();
            int skipped = 0;
            int offset = 1;
            // offset 1 converts 1-based positions to list indexes. With a leading returnValue,
            // skipped 1 and offset -1 cancel out, so position 1 maps to index 1, just past the
            // return value. Without it, position 1 maps to index 0.
            if(parameters.size() > 0 && StringUtils.equalsIgnoreCase(parameters.get(0).getName(), RETURN_VALUE_NAME)) {
                ++skipped;
                offset = -1;
            }

            ProcedureParameter[] params = this.allParams;
            int paramCount = params.length;

            for(int index = 0; index < paramCount; ++index) {
                ProcedureParameter param = params[index];
                int mode = 0;
                // Parameters with direction 5, 3 or 0 never produce an argument. Direction 4 gets
                // mode 1, direction 2 gets mode 2, and any other direction keeps mode 0.
                if(param.getDirection() != 5 && param.getDirection() != 3 && param.getDirection() != 0) {
                    if(param.getDirection() == 4) {
                        mode = 1;
                    } else if(param.getDirection() == 2) {
                        mode = 2;
                    }

                    RowDescriptor binding = null;

                    for(RowDescriptor candidate: this.argBindings) {
                        if(StringUtils.equalsIgnoreCase(candidate.getName(), param.getName())) {
                            binding = candidate;
                            break;
                        }
                    }

                    // A parameter with no binding of the same name is left out. A binding that is
                    // not a placeholder already holds its value in the call text, so it only
                    // increments skipped, which pulls the indexes of later parameters back by one.
                    if(binding != null) {
                        if(!binding.isPlaceholder()) {
                            ++skipped;
                        } else {
                            int type = param.getType();
                            Object value = null;
                            int argIndex = param.getPosition() - offset - skipped;
                            if(param.getDirection() != 4) {
                                Expression expression = binding.getExpression();
                                // A binding with a constant value supplies both the value and the
                                // SQL type. Otherwise the value comes from the caller's list at
                                // argIndex, and an index outside that list is reported as a
                                // missing parameter.
                                if(expression != null && expression.hasValue()) {
                                    ValueExpression constant = binding.getConstant();
                                    value = constant.getObject();
                                    type = constant.getSqlType();
                                } else {
                                    if(argIndex < 0 || argIndex >= parameters.size()) {
                                        ErrorInfo error = new ErrorInfo(ErrorCode.DATA_SOURCE, "Stored procedure/function parameter not specified: " + param.getName());
                                        throw QueryExceptionFactory.create(error);
                                    }

                                    value = parameters.get(argIndex).getValue();
                                    type = parameters.get(argIndex).getType();
                                }
                            } else if(argIndex >= 0 && argIndex < parameters.size() && parameters.get(argIndex).getDirection() == 1) {
                                type = parameters.get(argIndex).getType();
                            } else {
                                ++skipped;
                            }

                            BoundParameter arg = new BoundParameter(param.getName(), type, mode, value);
                            args.add(arg);
                        }
                    }
                }
            }

            return args;
        } else {
            return parameters;
        }
    }

    public void sendDescribed(BoundParameterList parameters, String[] names) throws Exception {
        // Follows the same chain pattern as sendQuery. The difference is that bindParams gets
        // described set to true, the name table from buildInParams, no LOB array, and the
        // scrollable flag.
        if(this.getNextQuery() != null) {
            ((ProcedureStatement)this.getNextQuery()).sendDescribed(parameters, names);
        } else {
            this.prepare();
            this.getConnection().logInfo(this.getLogLevel(), this.getSendingMessage(), new Object[]{this.getSql()});
            // inParams is built lazily on the first described send, once setParams has supplied
            // the full list.
            if(this.hasNoInParams() && this.allParams != null) {
                this.buildInParams();
            }

            this.setResultCount(this.getStatementHandle().bindParams(this.getStatementId(), parameters, this.getConnection().getDateFormatter(), null, true, this.getConnection().getLobChunkSize(), this.paramsByName, this.isScrollable()));
            this.getConnection().logInfo(5, this.getExecutedMessage(), this.getSql(), String.format("%d", new Object[]{Integer.valueOf(this.getStatementId())}));
            // setColumnNames uses the names meant for this query and returns the rest for the next
            // query in the chain. Only the last query fills the output table.
            String[] remaining = this.setColumnNames(names);
            if((ProcedureStatement)this.resolveNextQuery() != null) {
                this.sendDescribed(parameters, remaining);
            } else {
                this.fillOutputs();
            }

        }
    }

    @Override
    protected ChainedQuery createChild(String sql) {
        // A child keeps the escape handling and scrollability of its parent, but is never
        // batchable.
        ProcedureStatement child = new ProcedureStatement(sql, this.getConnection(), false, this.processEscapes);
        child.setScrollable(this.isScrollable());
        return child;
    }

    /** Marks a query of the data dictionary made for the driver's own metadata. */
    public void setMetaQuery(boolean metaQuery) {
        this.metaQuery = metaQuery;
    }

    @Override
    protected String getSendingMessage() {
        return "Sending prepared query: {0}";
    }

    @Override
    protected String getExecutedMessage() {
        return "Executed prepared query {0}, Statement ID = {1}";
    }

    @Override
    protected int getLogLevel() {
        return 2;
    }

    @Override
    public boolean next() throws Exception {
        // Reading and clearing the flag first means the consumed row is reported exactly once;
        // after that, super.next() advances normally.
        boolean pending = this.hasPending;
        this.hasPending = false;
        return pending || super.next();
    }

    @Override
    public boolean nextResult() throws Exception {
        boolean moved = false;
        if(super.nextResult()) {
            // Clearing the flag on a new result keeps a row consumed from the previous result from
            // being reported twice.
            this.hasPending = false;
            this.getColumns();
            moved = true;
        }

        return moved;
    }

    @Override
    public ProcedureParameter[] getBoundParams() {
        return this.inParams;
    }

    // Reads the output row once and keeps its values by lower-cased column name.
    private void fillOutputs() throws Exception {
        // Runs only when there are bound parameters and no output table yet, so later sends do not
        // read the row again. Column names are lower-cased so lookups ignore case.
        if(this.inParams != null && this.inParams.length > 0 && this.outputs == null) {
            boolean atEnd = !this.next();
            this.outputs = new Hashtable<>();
            ColumnMeta[] columns = getColumns();

            for(ColumnMeta column : columns) {
                Object value = this.getValue(column.getIndex(), column.getType());
                this.outputs.put(column.getName().toLowerCase(), new OutputBinding(value, column, this.getColumnTypes()[column.getIndex()]));
            }

            // If next() found a row, hasPending makes the following next() call return that same
            // row to the caller.
            if(!atEnd) {
                this.hasPending = true;
            }

        }
    }

    @Override
    public Object getOutputValue(String name, int type) throws Exception {
        if(StringUtils.isNullOrEmpty(name)) {
            return null;
        } else if(this.outputs == null) {
            return null;
        } else {
            String key = name.toLowerCase();
            OutputBinding binding = null;
            if(this.outputs.containsKey(key)) {
                binding = this.outputs.get(key);
            } else if(StringUtils.equalsIgnoreCase(key, RETURN_VALUE_NAME)) {
                // the return value column may be named after the function, optionally qualified
                ProcedureParameter[] params = this.inParams;
                int paramCount = params.length;

                for(int index = 0; index < paramCount; ++index) {
                    ProcedureParameter param = params[index];
                    if(param.getDirection() == 5) {
                        String columnName = getColumns()[0].getName().toLowerCase();
                        // The first column matches when its name equals the procedure name,
                        // package_procedure, or owner_package_procedure, ignoring case. For
                        // example, with package PKG and function F, the column pkg_f matches.
                        if((StringUtils.equalsIgnoreCase(columnName, param.getProcedureName()) || StringUtils.equalsIgnoreCase(columnName, param.getPackageName() + "_" + param.getProcedureName()) || StringUtils.equalsIgnoreCase(columnName, param.getOwner() + "_" + param.getPackageName() + "_" + param.getProcedureName())) && this.outputs.containsKey(columnName)) {
                            binding = this.outputs.get(columnName);
                            break;
                        }
                    }
                }
            }

            return binding == null?null:convertValue(binding.getValue(), binding.getColumn(), type, binding.getIndex());
        }
    }

    @Override
    public Object getReturnValue(int type) throws Exception {
        // Both forms read column 0. For type 2000 the untyped getValue is used; every other type
        // is converted.
        return type == 2000?this.getValue(0):this.getValue(0, type);
    }

    public void setFunctionMode(boolean functionMode) {
        this.functionMode = functionMode;
    }

    @Override
    public int getResultCount() {
        int count = super.getResultCount();
        // For example, a function call whose base count is 0 reports -2, while any nonzero count
        // is passed through unchanged.
        return count == 0 && this.functionMode ? -2 : count;
    }

    // Builds "SELECT name (...) FROM DUAL" for functions or "CALL name (...)" for procedures.
    private static SqlStatement buildCallText(boolean select, ProcedureParameter[] params, String procName,
                                              ObjectList<RowDescriptor> argBindings, ParseContext context) throws Exception {
        // Direction-5 parameters are left out of the argument list; when select is true, that
        // result is what the SELECT form returns.
        StringBuilder text = new StringBuilder();
        text.append(select ? "SELECT " : "CALL ");
        text.append(procName);
        text.append(" (");
        boolean needsComma = false;

        for(int index = 0; index < params.length; ++index) {
            ProcedureParameter param = params[index];
            if(param.getDirection() != 5) {
                if(needsComma) {
                    text.append(", ");
                }
                int candidateIndex = 0;
                RowDescriptor binding = null;

                // Finds the first binding whose name matches the parameter, ignoring case.
                // Reaching the end without a match raises an error naming the parameter.
                while(true) {
                    if(candidateIndex >= argBindings.size() || binding != null) {
                        if(binding == null) {
                            ErrorInfo error = new ErrorInfo(ErrorCode.DATA_SOURCE, "Unknown argument value for procedure parameter: " + param.getName());
                            throw QueryExceptionFactory.create(error);
                        }

                        String literal = binding.isPlaceholder() ? null : binding.getConstant().getString(null);
                        // A placeholder becomes ?, a null constant becomes NULL, and any other
                        // constant is quoted with its single quotes doubled, so it's becomes
                        // 'it''s'.
                        text.append(binding.isPlaceholder() ? "?" : literal == null ? "NULL" : "\'" + literal.replace("\'", "\'\'") + "\'");
                        needsComma = true;
                        break;
                    }

                    RowDescriptor candidate = argBindings.get(candidateIndex);
                    if(StringUtils.equalsIgnoreCase(candidate.getName(), param.getName())) {
                        binding = candidate;
                    }

                    ++candidateIndex;
                }
            }
        }

        text.append(")");
        if(select) {
            text.append(" FROM DUAL");
            return new SqlStatement(text.toString(), new SelectStatement(context), StatementType.SELECT);
        } else {
            RawQueryText rawText = new RawQueryText(text.toString());
            return new SqlStatement(text.toString(), new CallStatement(rawText, context), StatementType.CALL);
        }
    }

    private static ObjectList<RowDescriptor> extractBindings(SqlStatement statement, ProcedureParameter[] params) {
        // A statement with a parse error or without a resolve context yields an empty list.
        // Otherwise the cloned binding list is extended, leaving the statement's own list
        // unchanged.
        if(statement.error == null && statement.getResolveContext() != null) {
            QueryNode root = statement.getResolveContext();
            ObjectList bindings = (ObjectList)root.getBindings().clone();
            boolean hasReturn = params != null && params.length > 0 && params[0].getDirection() == 5;
            if(root instanceof CallStatement) {
                ObjectList arguments = ((CallStatement)root).getArguments();
                // Unnamed arguments take the parameter name at their position, skipping slot 0
                // when the first parameter has direction 5. For example, CALL p(?, ?) with
                // parameters [R(5), A, B] gives bindings A and B, and an argument beyond the list
                // is named by its position number.
                int position = hasReturn?1:0;
                Iterator iterator = arguments.iterator();

                while(iterator.hasNext()) {
                    ValueNode argument = (ValueNode)iterator.next();
                    String argName = argument.getName();
                    // A leading @ is removed, so @A and A bind the same parameter.
                    if(argName != null && argName.startsWith("@")) {
                        argName = argName.substring(1);
                    }

                    if(argName == null || StringUtils.isBlank(argName)) {
                        if(params != null && position < params.length) {
                            argName = params[position].getName();
                        } else {
                            argName = String.valueOf(position);
                        }
                    }

                    bindings.add(new ColumnRef(argName, argument));
                    ++position;
                }
            }

            return bindings;
        } else {
            return new ObjectList();
        }
    }

    // Adds "@OutN" bindings for out parameters the statement does not bind and rebuilds the call text.
    public SqlStatement rewriteBindings(SqlStatement statement) throws Exception {
        ProcedureParameter[] params = this.getParams();
        if(params != null && params.length != 0) {
            this.argBindings = extractBindings(statement, params);
            // Only the counts are compared: when there are as many bindings as parameters, the
            // statement is kept as parsed.
            if(this.argBindings.size() == params.length) {
                return statement;
            } else {
                boolean hasReturn = false;
                Hashtable outParams = new Hashtable();

                int i;
                for(i = 0; i < params.length; ++i) {
                    ProcedureParameter param = params[i];
                    if(param.getDirection() == 4) {
                        outParams.put(param.getName().toLowerCase(), param);
                    } else if(param.getDirection() == 5) {
                        hasReturn = true;
                    }
                }

                if(outParams.size() == 0 && !hasReturn) {
                    return statement;
                } else {
                    // Removing names that already have bindings leaves only the direction-4
                    // parameters that still need generated bindings.
                    for(i = 0; i < this.argBindings.size(); ++i) {
                        RowDescriptor binding = this.argBindings.get(i);
                        outParams.remove(binding.getName().toLowerCase());
                    }

                    this.argBindings = (ObjectList)this.argBindings.clone();
                    // The counter starts at 1, so generated names run @Out1, @Out2 and so on. They
                    // follow the Hashtable's iteration order, not parameter order.
                    i = 1;

                    ProcedureParameter outParam;
                    for(Iterator iterator = outParams.values().iterator(); iterator.hasNext(); ++i) {
                        outParam = (ProcedureParameter)iterator.next();
                        this.argBindings.add(new ColumnRef(outParam.getName(), new ValueNode("@Out" + i)));
                    }

                    QueryNode root = statement.getResolveContext();
                    // The SELECT form is chosen whenever a direction-5 parameter exists; the name
                    // comes from the parsed statement's target.
                    return buildCallText(hasReturn, params, root.getTarget().getName(), this.argBindings, root.getContext());
                }
            }
        } else {
            return statement;
        }
    }

    /**
     * Holds one output column as read by fillOutputs: the value, its column metadata, and the
     * column-type entry that convertValue receives.
     */
    static class OutputBinding {
        private ColumnMeta column;
        private Object value;
        private int index;

        public OutputBinding(Object value, ColumnMeta column, int index) {
            this.column = column;
            this.value = value;
            this.index = index;
        }

        public ColumnMeta getColumn() {
            return this.column;
        }

        public Object getValue() {
            return this.value;
        }

        public int getIndex() {
            return this.index;
        }
    }
}
