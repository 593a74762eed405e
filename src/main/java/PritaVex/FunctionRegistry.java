/*
 * Maps SQL function names to FunctionDef objects and decides, per call, whether a server-side or
 * built-in definition applies. Built-ins live in a static upper-case TreeMap shared by all
 * instances. Server-side definitions registered globally go to a static list, which each instance
 * merges with names from the ServerSideFunctions setting into its own lazily built cache.
 * configure must run after construction to load the parent resolver and default precedence. lookup
 * asks the parent resolver first, then searches built-ins and cache by funcType and precedence,
 * then the local and external tables; resolveCall hands off to resolveFunction, where
 * isPlainFunction picks the server-side or built-in lookup.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

public final class FunctionRegistry implements FunctionResolver {
    /**
     * Keyed in upper case and shared by every instance, so registerGlobal changes what all
     * registries see.
     */
    private static TreeMap<String, FunctionDef> functions;
    /**
     * Server-side definitions from registerGlobal, null until the first one. It is read only when
     * an instance first builds its cache, so caches built earlier miss later additions.
     */
    private static List<FunctionDef> extraFunctions;
    /**
     * Created on the first registerLocal, or taken by reference from another registry, in which
     * case entries added to it show in both.
     */
    private Hashtable<String, FunctionDef> localFunctions;
    private boolean searchParent;
    private QueryNode scope;
    private final OciConnectionContext config;
    private FunctionResolver parentResolver;
    private String defaultPrecedence;
    private Hashtable<String, FunctionDef> functionCache;
    private boolean serverSeparateParams;
    private Hashtable<String, FunctionDef> externalFunctions;
    
    static {
        registerBuiltins();
    }
    
    public FunctionRegistry(final OciConnectionContext config) {
        this(config, null);
    }
    
    /**
     * Copies the parent's table references, not their entries. If a parent table is still null,
     * the child later creates its own and the two stop sharing.
     */
    public FunctionRegistry(final OciConnectionContext config, final FunctionRegistry parent) {
        this.searchParent = true;
        this.config = config;
        if (parent != null) {
            this.externalFunctions = parent.externalFunctions;
            this.localFunctions = parent.localFunctions;
        }
    }
    
    /**
     * Must run before lookup or resolveCall, otherwise the parent resolver and default precedence
     * stay null. An unset precedence setting reads as WithoutPrecedence.
     */
    public void configure() {
        this.parentResolver = (FunctionResolver)this.config.getService(FunctionResolver.class);
        this.defaultPrecedence = this.config.getConfigString(ConfigKey.SourceResolvesFunctions, "WithoutPrecedence");
        this.serverSeparateParams = this.config.getConfigBoolean(ConfigKey.SupportServerFuncWithSeparateParams, false);
    }
    
    public static void registerBuiltins() {
        // Replaces the map, so calling this again drops the non-server-side functions added by
        // registerGlobal.
        FunctionRegistry.functions = CollectionFactory.newTreeMap();
        FunctionRegistry.functions.put("CASE", new CaseFunction());
        FunctionRegistry.functions.put("CAST", new CastFunction());
        FunctionRegistry.functions.put("ISNULL", new NvlFunction());
        FunctionRegistry.functions.put("SCOPE_IDENTITY", new ScopeIdentityFunction());
        FunctionRegistry.functions.put("SYSTEM_VARIABLE", new SystemVariableFunction());
        FunctionRegistry.functions.put("ABS", new AbsFunction());
        FunctionRegistry.functions.put("ASCII", new AsciiFunction());
        FunctionRegistry.functions.put("ASIN", new AsinFunction());
        FunctionRegistry.functions.put("ATAN", new AtanFunction());
        FunctionRegistry.functions.put("CEILING", new CeilingFunction());
        FunctionRegistry.functions.put("CHAR", new CharFunction());
        FunctionRegistry.functions.put("CONCAT", new ConcatFunction());
        FunctionRegistry.functions.put("DATE_TRUNC", new DateTruncFunction());
        FunctionRegistry.functions.put("MOD", new RemainderFunction());
    }
    
    /**
     * The copy reads the config afresh and shares the local and external tables by reference. Its
     * function cache is rebuilt on first use, and scope is the only thing that changes what
     * resolveCall passes on.
     */
    public FunctionRegistry withScope(final QueryNode scope) {
        final FunctionRegistry registry = new FunctionRegistry(this.config);
        registry.configure();
        registry.localFunctions = this.localFunctions;
        registry.externalFunctions = this.externalFunctions;
        registry.searchParent = this.searchParent;
        registry.scope = scope;
        return registry;
    }
    
    public static void registerGlobal(final FunctionDef function) {
        final String name = (function == null) ? null : function.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }
        final String key = name.toUpperCase();
        // Server-side definitions reach lookups only through each instance's cache. Others replace
        // a built-in of the same upper-case name, e.g. registering 'abs' replaces ABS.
        if (function.isServerSide()) {
            if (FunctionRegistry.extraFunctions == null) {
                FunctionRegistry.extraFunctions = new ArrayList<FunctionDef>();
            }
            FunctionRegistry.extraFunctions.add(function);
        }
        else {
            FunctionRegistry.functions.put(key, function);
        }
    }
    
    public void registerLocal(final FunctionDef function) {
        final String name = (function == null) ? null : function.getName();
        if (StringUtils.isNullOrEmpty(name)) {
            return;
        }
        final String key = name.toUpperCase();
        if (this.localFunctions == null) {
            this.localFunctions = new Hashtable<String, FunctionDef>();
        }
        this.localFunctions.put(key, function);
    }
    
    public void setSearchParent(final boolean searchParentAllowed) {
        this.searchParent = searchParentAllowed;
    }
    
    // funcType 1 looks among the built-in functions, 2 among the server-side ones, 0 in both by precedence
    @Override
    public FunctionDef lookup(final String name, final int funcType, final String precedence) {
        // Internal calls in this class pass null, so they use the precedence read by configure.
        final String effectivePrecedence = (precedence == null) ? this.defaultPrecedence : precedence;
        // A non-null answer from the parent resolver wins over every table here. Its exceptions
        // are swallowed and the search continues.
        if (this.parentResolver != null) {
            try {
                final FunctionDef resolved = this.parentResolver.lookup(name, funcType, effectivePrecedence);
                if (resolved != null) {
                    return resolved;
                }
            }
            catch (Exception ex) {}
        }
        final Hashtable<String, FunctionDef> cache = this.getFunctionCache();
        final String upperName = name.toUpperCase();
        if (funcType == 1) {
            if (FunctionRegistry.functions.containsKey(upperName)) {
                return FunctionRegistry.functions.get(upperName);
            }
        }
        else if (funcType == 2) {
            if (cache.containsKey(upperName)) {
                return cache.get(upperName);
            }
            // FullFunction turns any name missing from the cache into a generic server-side
            // default. UnregisteredFunction does so only for names that are not built-ins;
            // built-in names fall through to the tables below.
            if (StringUtils.equalsIgnoreCase("FullFunction", effectivePrecedence)) {
                return getDefaultFunction(name);
            }
            if (StringUtils.equalsIgnoreCase("UnregisteredFunction", effectivePrecedence) && !FunctionRegistry.functions.containsKey(upperName)) {
                return getDefaultFunction(name);
            }
        }
        else if (funcType == 0) {
            // Precedence sets the order for type 0: WithoutPrecedence prefers built-ins, Disable
            // ignores the cache, and any other value prefers the cache. E.g. a name in both maps
            // gives the built-in under WithoutPrecedence but the cached entry under FullFunction.
            if (StringUtils.equalsIgnoreCase("WithoutPrecedence", effectivePrecedence)) {
                if (FunctionRegistry.functions.containsKey(upperName)) {
                    return FunctionRegistry.functions.get(upperName);
                }
                if (cache.containsKey(upperName)) {
                    return cache.get(upperName);
                }
            }
            else if (StringUtils.equalsIgnoreCase("Disable", effectivePrecedence)) {
                if (FunctionRegistry.functions.containsKey(upperName)) {
                    return FunctionRegistry.functions.get(upperName);
                }
            }
            else {
                if (cache.containsKey(upperName)) {
                    return cache.get(upperName);
                }
                if (FunctionRegistry.functions.containsKey(upperName)) {
                    return FunctionRegistry.functions.get(upperName);
                }
            }
        }
        // Reached on any miss above and for a funcType other than 0, 1 or 2. Local entries shadow
        // external ones of the same name.
        FunctionDef result = null;
        if (this.localFunctions != null && this.localFunctions.containsKey(upperName)) {
            result = this.localFunctions.get(upperName);
        }
        if (result == null && this.searchParent && this.externalFunctions != null && this.externalFunctions.containsKey(upperName)) {
            result = this.externalFunctions.get(upperName);
        }
        // Type 1 rejects server-side entries and type 2 rejects the others, while type 0 accepts
        // either.
        if (result != null) {
            if (funcType == 1 && result.isServerSide()) {
                return null;
            }
            if (funcType == 2 && !result.isServerSide()) {
                return null;
            }
        }
        return result;
    }
    
    @Override
    public FunctionDef resolveCall(final FunctionCallExpression func, final boolean is2008) throws Exception {
        if (this.parentResolver != null) {
            final FunctionDef resolved = this.parentResolver.resolveCall(func, is2008);
            if (resolved != null) {
                return resolved;
            }
        }
        QueryHandler handler = null;
        // With is2008 true the handler stays null, so isPlainFunction skips its statement
        // analysis. Unlike in lookup, exceptions from the parent resolver above propagate.
        if (!is2008) {
            handler = this.config.getQueryHandler();
        }
        return resolveFunction(this, handler, this.scope, func, this.defaultPrecedence);
    }
    
    public void registerExternal(final FunctionDef func) throws Exception {
        final String str_name = (func == null) ? null : func.getName();
        if (StringUtils.isNullOrEmpty(str_name)) {
            return;
        }
        final String key = str_name.toUpperCase();
        // A name that a type 0 lookup finds under the configured precedence is refused with an SQL
        // error. Under Disable, cached server-side names are not part of that check.
        if (this.lookup(str_name, 0, this.defaultPrecedence) != null) {
            throw ErrorFactory.create(ErrorCode.SQL, "The function '{0}' already exists.", new Object[] { str_name });
        }
        if (this.externalFunctions == null) {
            this.externalFunctions = new Hashtable<String, FunctionDef>();
        }
        this.externalFunctions.put(key, func);
    }
    
    public Hashtable<String, FunctionDef> getFunctionCache() {
        if (this.functionCache == null) {
            this.functionCache = new Hashtable<String, FunctionDef>();
            // Each configured name, upper-cased, gets the definition from getDefaultFunction, and
            // a repeated name keeps its first entry.
            final String[] fun_names = this.config.getConfigStrings(ConfigKey.ServerSideFunctions, (String[])null);
            for (int i = 0; fun_names != null && i < fun_names.length; ++i) {
                final String key = fun_names[i].toUpperCase();
                if (!this.functionCache.containsKey(key)) {
                    this.functionCache.put(key, getDefaultFunction(key));
                }
            }
            // Server-side definitions registered globally then overwrite configured names with the
            // same key, and the later registration wins.
            if (FunctionRegistry.extraFunctions != null) {
                for (int i = 0; i < FunctionRegistry.extraFunctions.size(); ++i) {
                    final FunctionDef function = FunctionRegistry.extraFunctions.get(i);
                    if (function != null) {
                        final String name = function.getName();
                        if (!StringUtils.isNullOrEmpty(name)) {
                            this.functionCache.put(name.toUpperCase(), function);
                        }
                    }
                }
            }
        }
        return this.functionCache;
    }
    
    public boolean isServerSeparateParams() {
        return this.serverSeparateParams;
    }
    
    public static FunctionDef resolveFunction(final FunctionRegistry registry, final QueryHandler handler, final QueryNode node, final FunctionCallExpression func, final String precedence) throws Exception {
        final String func_text = func.getName();
        final boolean noTable = registry.config.getConfigBoolean(ConfigKey.SupportNoTableQuery, false);
        // True with no node, no source table, or a dummy source table per TableNames. The
        // FullFunction and UnregisteredFunction paths act only when this is false or
        // SupportNoTableQuery is on.
        final boolean nodeIsNullOrTableNullOrDual = node == null || node.getSourceTable() == null || TableNames.isDummyTable(node.getSourceTable().getName());
        FunctionDef def = null;
        if (precedence != null && precedence.equalsIgnoreCase("Disable")) {
            def = createBuiltin(registry, func_text, nodeIsNullOrTableNullOrDual);
        }
        else if (precedence != null && precedence.equalsIgnoreCase("FullFunction") && (!nodeIsNullOrTableNullOrDual || noTable)) {
            try {
                def = registry.lookup(func_text, 2, null);
            }
            catch (Exception ex) {}
            if (def == null) {
                def = getDefaultFunction(func_text);
            }
        }
        else {
            // Otherwise a plain call is looked up server-side (type 2) and any other call among
            // built-ins (type 1).
            if (isPlainFunction(registry, handler, node, func)) {
                def = registry.lookup(func_text, 2, null);
            }
            else {
                def = registry.lookup(func_text, 1, null);
            }
            // Only UnregisteredFunction fills a miss, with a generic NamedFunction under the
            // upper-case name; other precedences can return null.
            if (def == null && precedence != null && precedence.equalsIgnoreCase("UnregisteredFunction") && (!nodeIsNullOrTableNullOrDual || noTable)) {
                def = new NamedFunction(func_text.toUpperCase(), -99, 0, 1000);
            }
        }
        return def;
    }
    
    /**
     * Decides whether a call resolves as a server-side function. A known non-server-side
     * definition answers false and a known server-side aggregate answers true. Otherwise the call
     * is rejected when the handler's analysis of the node lists it among its function calls, when
     * containsAggregate reports true, or when any nested function argument fails this same test.
     */
    private static boolean isPlainFunction(final FunctionRegistry registry, final QueryHandler handler, final QueryNode node, final FunctionCallExpression func) throws Exception {
        final FunctionDef def = registry.lookup(func.getName(), 0, null);
        if (def != null) {
            if (!def.isServerSide()) {
                return false;
            }
            if (def.isAggregate()) {
                return true;
            }
        }
        if (handler != null && node != null) {
            final List list = handler.analyze(new StatementBase(registry.config, new ParsedRequest(new SqlStatement(node), 1))).getFunctionCalls();
            boolean match = list != null && list.contains(func);
            if (match) {
                return false;
            }
        }
        if (containsAggregate(registry, func, registry.isServerSeparateParams(), node)) {
            return false;
        }
        // A nested call that is not plain, at any depth, makes the whole call not plain. Arguments
        // that are not function calls are skipped here.
        for (final Expression expr : func.getArguments()) {
            if (expr instanceof FunctionCallExpression && !isPlainFunction(registry, handler, node, (FunctionCallExpression)expr)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * True when two column arguments name different tables (checked only when separateParams is
     * false), or when a column resolves through a derived table to an aggregate call. E.g. f(a.x,
     * b.y) records a, meets b and returns true; f(a.x, A.y) does not, because names compare
     * ignoring case. Only ColumnRef arguments are inspected.
     */
    private static boolean containsAggregate(final FunctionResolver resolver, final FunctionCallExpression func, final boolean separateParams, final QueryNode node) {
        String table = null;
        final ObjectList args = func.getArguments();
        for (int i = 0; i < args.size(); ++i) {
            final Expression exp = (Expression)args.get(i);
            if (exp instanceof ColumnRef) {
                final ColumnRef col = (ColumnRef)exp;
                final SelectItem select = col.getTable();
                if (select != null && !separateParams) {
                    if (table != null) {
                        if (!StringUtils.equalsIgnoreCase(table, select.getName())) {
                            return true;
                        }
                    }
                    else {
                        table = select.getName();
                    }
                }
                final Expression real_expr = resolveColumnAlias(col, node);
                if (real_expr instanceof FunctionCallExpression) {
                    final FunctionDef func_def = resolver.lookup(((FunctionCallExpression)real_expr).getName(), 0, null);
                    if (func_def != null && func_def.isAggregate()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    // Replaces a column of a derived table by the matching column definition of that table
    private static Expression resolveColumnAlias(final ColumnRef exp, final QueryNode tree) {
        if (!(tree instanceof SelectStatement)) {
            return exp;
        }
        // Only qualified columns can match. The qualifier is compared, ignoring case, with derived
        // select items first and then derived join items, and the first column found by name is
        // returned.
        if (exp.getTable() != null && !StringUtils.isNullOrEmpty(exp.getTable().getName())) {
            final String table_name = exp.getTable().getName();
            final ObjectList list = ((SelectStatement)tree).getSelectItems();
            for (int j = 0; j < list.size(); ++j) {
                final SelectItem item = (SelectItem)list.get(j);
                if (item.isDerived() && StringUtils.equalsIgnoreCase(item.getName(), table_name)) {
                    final RowDescriptor true_row = findByName(exp.getColumnName(), item.getColumns());
                    if (true_row != null) {
                        return true_row;
                    }
                }
            }
            final ObjectList joins = ((SelectStatement)tree).getJoins();
            for (int k = 0; k < joins.size(); ++k) {
                final Join join = (Join)joins.get(k);
                if (join.getItem().isDerived() && StringUtils.equalsIgnoreCase(join.getItem().getName(), table_name)) {
                    final RowDescriptor true_row2 = findByName(exp.getColumnName(), join.getItem().getColumns());
                    if (true_row2 != null) {
                        return true_row2;
                    }
                }
            }
            return exp;
        }
        return exp;
    }
    
    /**
     * Case-insensitive linear search that returns the first match; a null or empty name or list
     * gives null.
     */
    private static RowDescriptor findByName(final String name, final ObjectList<RowDescriptor> rows) {
        if (StringUtils.isNullOrEmpty(name) || rows == null || rows.size() == 0) {
            return null;
        }
        for (int i = 0; i < rows.size(); ++i) {
            if (StringUtils.equalsIgnoreCase(name, rows.get(i).getName())) {
                return rows.get(i);
            }
        }
        return null;
    }
    
    @Override
    public boolean isAggregateCall(final SelectItem column, final FunctionCallExpression func, final boolean is2008) {
        // Here an aggregate call means one the parent resolver flags, or one that resolveCall maps
        // to a server-side definition. A resolution error counts as false.
        if (this.parentResolver != null && this.parentResolver.isAggregateCall(column, func, is2008)) {
            return true;
        }
        try {
            final FunctionDef resolved = this.resolveCall(func, is2008);
            return resolved != null && resolved.isServerSide();
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Builds a new instance on each call. COUNT through STRING_AGG receive !noFromClause, which is
     * true when the query has a real source table. Other names fall back to a type 1 lookup, which
     * may return null.
     */
    private static FunctionDef createBuiltin(final FunctionResolver resolver, final String name, final boolean noFromClause) throws Exception {
        if (name.equalsIgnoreCase("CAST")) {
            return new CastFunction();
        }
        if (name.equalsIgnoreCase("CASE")) {
            return new CaseFunction();
        }
        if (name.equalsIgnoreCase("ISNULL")) {
            return new NvlFunction();
        }
        if (name.equalsIgnoreCase("COUNT")) {
            return new CountFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("COUNT_BIG")) {
            return new CountBigFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("SUM")) {
            return new SumFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("AVG")) {
            return new AvgFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("MIN")) {
            return new MinFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("MAX")) {
            return new MaxFunction(!noFromClause);
        }
        if (name.equalsIgnoreCase("STRING_AGG")) {
            return new StringAggFunction(!noFromClause);
        }
        return resolver.lookup(name, 1, null);
    }
    
    /**
     * Never returns null: listed names get fixed definitions, and any other name gets a
     * NamedFunction carrying the text as given.
     */
    public static FunctionDef getDefaultFunction(final String text) {
        FunctionDef def = null;
        if (text.equalsIgnoreCase("SUM")) {
            def = new NamedFunction("SUM", -99, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("AVG")) {
            def = new NamedFunction("AVG", -99, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("MIN")) {
            def = new NamedFunction("MIN", -99, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("MAX")) {
            def = new NamedFunction("MAX", -99, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("COUNT")) {
            def = new NamedFunction("COUNT", 4, 0, 1, true);
        }
        else if (text.equalsIgnoreCase("COUNT_BIG")) {
            def = new NamedFunction("COUNT_BIG", -5, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("COUNT_DISTINCT")) {
            def = new NamedFunction("COUNT_DISTINCT", 4, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("STRING_AGG")) {
            def = new NamedFunction("STRING_AGG", 12, 1, 1, true);
        }
        else if (text.equalsIgnoreCase("CASE")) {
            def = new CaseFunction(true);
        }
        else if (text.equalsIgnoreCase("CAST")) {
            def = new CastFunction(true);
        }
        else if (text.equalsIgnoreCase("EXPR")) {
            def = new ExprFunction(true);
        }
        else if (text.equalsIgnoreCase("ISNULL")) {
            def = new NvlFunction(true);
        }
        else {
            int dataType = -99;
            // Text is not upper-cased here, so a built-in's data type is copied only for an
            // upper-case name such as 'ABS', as getFunctionCache passes it. Otherwise, or if the
            // built-in reports -99, the type stays -99.
            if (FunctionRegistry.functions.containsKey(text)) {
                final FunctionDef function = FunctionRegistry.functions.get(text);
                if (function != null && function.getDataType(null) != -99) {
                    dataType = function.getDataType(null);
                }
            }
            def = new NamedFunction(text, dataType, 0, 255);
        }
        return def;
    }
}
