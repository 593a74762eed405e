package PritaVex;

import java.util.Hashtable;

/**
 * Description: 缓存元数据包装类
 *              table列表，列列表
 */
class CachedMetadataWrapper extends MetadataProviderBase {
    private MetadataProvider target;
    private Object lock = new Object();
    private Hashtable<String, TableInfo[]> descriptorCache;
    private Hashtable<String, ColumnMeta[]> columnCache;

    public CachedMetadataWrapper(MetadataProvider metadata, OciConnectionContext context) {
        super(context);
        this.target = metadata;
        this.descriptorCache = new Hashtable<>();
        this.columnCache = new Hashtable<>();
    }

    @Override
    public void initialize() throws Exception {
        ((MetadataProviderBase)this.target).initialize();
    }

    @Override
    public void clearCache() throws Exception {
        synchronized(this.lock) {
            this.forgetCachedTables();
            if(this.target instanceof MetadataProviderBase) {
                ((MetadataProviderBase)this.target).clearCache();
            }
        }
    }

    /** Forgets the tables and columns this wrapper has cached. */
    private void forgetCachedTables() {
        synchronized(this.lock) {
            this.columnCache.clear();
            this.descriptorCache.clear();
        }
    }

    @Override
    public void invalidate(String catalog, String schema, String name, String type, String subName) throws Exception {
        this.forgetCachedTables();
        if(this.target instanceof MetadataProviderBase) {
            ((MetadataProviderBase)this.target).invalidate(catalog, schema, name, type, subName);
        }
    }

    @Override
    public void refresh() throws Exception {
        this.forgetCachedTables();
        if(this.target instanceof MetadataProviderBase) {
            ((MetadataProviderBase)this.target).refresh();
        }
    }

    @Override
    public CatalogInfo[] getCatalogs() throws Exception {
        return this.target.getCatalogs();
    }

    @Override
    public SchemaInfo[] getSchemas(String catalog) throws Exception {
        return this.target.getSchemas(catalog);
    }

    @Override
    public TableInfo[] getTables(String catalog, String schema, String name, String[] types) throws Exception {
        TableInfo[] tables = null;
        synchronized(this.lock) {
            tables = this.getCachedDescriptors(catalog, schema, name, types);
            if(tables == null) {
                tables = this.target.getTables(catalog, schema, name, types);
                this.cacheDescriptors(catalog, schema, name, types, tables);
            }

            return tables;
        }
    }

    @Override
    public PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String name) throws Exception {
        return this.target.getPrimaryKeys(catalog, schema, name);
    }

    @Override
    public ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String name) throws Exception {
        return this.target.getForeignKeys(catalog, schema, name);
    }

    @Override
    public ColumnMeta[] getColumns(String catalog, String schema, String name) throws Exception {
        ColumnMeta[] columns;
        synchronized(this.lock) {
            columns = this.getCachedColumns(catalog, schema, name);
            if(columns == null || columns.length == 0) {
                columns = this.target.getColumns(catalog, schema, name);
                this.cacheColumns(catalog, schema, name, columns);
            }

            return columns;
        }
    }

    @Override
    public ProcedureParameter[] getProcedureParams(String catalog, String schema, String name) throws Exception {
        return this.target.getProcedureParams(catalog, schema, name);
    }

    @Override
    public ProcedureParameter[] getFunctionParams(String catalog, String schema, String name) throws Exception {
        return this.target.getFunctionParams(catalog, schema, name);
    }

    @Override
    public ProcedureInfo[] getRoutines(String catalog, String schema, String name) throws Exception {
        return this.target.getRoutines(catalog, schema, name);
    }

    @Override
    public void setCatalogs(CatalogInfo[] catalogs) throws Exception {
        this.target.setCatalogs(catalogs);
    }

    @Override
    public void setSchemas(String catalog, SchemaInfo[] schemas) throws Exception {
        this.target.setSchemas(catalog, schemas);
    }

    @Override
    public void setTables(String catalog, String schema, String name, String[] types, TableInfo[] tables) throws Exception {
        this.target.setTables(catalog, schema, name, types, tables);
    }

    @Override
    public void setPrimaryKeys(String catalog, String schema, String name, PrimaryKeyInfo[] keys) throws Exception {
        this.target.setPrimaryKeys(catalog, schema, name, keys);
    }

    @Override
    public void setForeignKeys(String catalog, String schema, String name, ForeignKeyInfo[] keys) throws Exception {
        this.target.setForeignKeys(catalog, schema, name, keys);
    }

    @Override
    public void setColumns(String catalog, String schema, String name, ColumnMeta[] columns) throws Exception {
        this.target.setColumns(catalog, schema, name, columns);
    }

    @Override
    public void setProcedureParams(String catalog, String schema, String name, ProcedureParameter[] params) throws Exception {
        this.target.setProcedureParams(catalog, schema, name, params);
    }

    @Override
    public void setFunctionParams(String catalog, String schema, String name, ProcedureParameter[] params) throws Exception {
        this.target.setFunctionParams(catalog, schema, name, params);
    }

    @Override
    public void setRoutines(String catalog, String schema, String name, ProcedureInfo[] routines) throws Exception {
        this.target.setRoutines(catalog, schema, name, routines);
    }

    @Override
    public Object getObjectInfo(String catalog, String schema, String name, String type) throws Exception {
        return this.target instanceof MetadataProviderBase?((MetadataProviderBase)this.target).getObjectInfo(catalog, schema, name, type):null;
    }

    @Override
    public Object getObjectDetails(String catalog, String schema, String name, String type) throws Exception {
        return this.target instanceof ExtendedMetadataProvider ?((ExtendedMetadataProvider) this.target).getObjectDetails(catalog, schema, name, type):null;
    }


    @Override
    public long getVersion() {
        if(this.target instanceof MetadataProviderBase) {
            return ((MetadataProviderBase)this.target).getVersion();
        }

        return 0;
    }

    private void cacheDescriptors(String catalog, String schema, String name, String[] types, TableInfo[] tables) {
        synchronized(this.lock) {
            if(tables != null) {
                String key = MetadataKeys.build(catalog, schema, name);
                if(types != null && types.length > 0) {
                    key = key + StringUtils.join("\u0000", types);
                }

                this.descriptorCache.put(key, tables);
            }

        }
    }

    private void cacheColumns(String catalog, String schema, String tablename, ColumnMeta[] columns) throws Exception {
        synchronized(this.lock) {
            if(columns != null) {
                String key = MetadataKeys.build(catalog, schema, tablename);
                this.columnCache.put(key, columns);
            }

        }
    }

    private TableInfo[] getCachedDescriptors(String catalog, String schema, String name, String[] types) {
        String key = MetadataKeys.build(catalog, schema, name);
        if(types != null && types.length > 0) {
            key = key + StringUtils.join("\u0000", types);
        }

        if(this.descriptorCache.containsKey(key)) {
            return this.descriptorCache.get(key);
        } else {
            return null;
        }
    }

    private ColumnMeta[] getCachedColumns(String catalog, String schema, String tablename) {
        String key = MetadataKeys.build(catalog, schema, tablename);
        if(this.columnCache.containsKey(key)) {
            return this.columnCache.get(key);
        } else {
            return null;
        }
    }
}
