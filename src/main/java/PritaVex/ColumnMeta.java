package PritaVex;

import java.util.List;

/**
 * The description of a result column: its position (from 0), name, java.sql.Types code, sizes, flags, and
 * named properties such as NATIVE_TYPE_NAME.
 */
public class ColumnMeta {
	protected int index;
	protected String catalog;
	protected String schema;
	protected String table;
	protected String baseTable;
	protected String name;
	protected String label;
	protected int type;
	protected int displaySize;
	protected int size;
	protected int precision;
	protected int scale;
	protected boolean readOnly;
	protected boolean signed;
	protected boolean searchable;
	protected boolean nullable = true;
	protected boolean autoIncrement;
	protected boolean key;
	protected boolean generated;
	protected String defaultValue;
	protected String remarks;
	/** Property names and values, one after the other. */
	protected List<String> properties;

	public ColumnMeta(String name, int type, int index) {
		this.name = name;
		this.label = name;
		this.type = type;
		this.index = index;
	}

	public int getIndex() { return index; }
	public String getCatalog() { return catalog; }
	public String getSchema() { return schema; }
	public String getTable() { return table; }
	public String getBaseTable() { return baseTable; }
	public String getName() { return name; }
	public String getLabel() { return label == null ? name : label; }

	/** The java.sql.Types code the values are read as. */
	public int getJavaType() { return type; }
	public int getSqlType() { return type; }
	public int getType() { return type; }

	public int getSize() { return size; }
	/** The largest length a value can have, which is the column size. */
	public int getMaxLength() { return size; }
	/** The display width given, else the column size. */
	public int getDisplaySize() { return displaySize > 0 ? displaySize : size; }
	public int getPrecision() { return precision; }
	public int getScale() { return scale; }
	public boolean isReadOnly() { return readOnly; }
	public boolean isSigned() { return signed; }
	public boolean isSearchable() { return searchable; }
	public boolean isNullable() { return nullable; }
	public boolean isAutoIncrement() { return autoIncrement; }
	public boolean isKey() { return key; }
	public boolean isGenerated() { return generated; }
	public String getDefaultValue() { return defaultValue; }
	public String getRemarks() { return remarks; }

	/** No column of this driver carries a licence: TrialResultSet masks every string column once its rows run out. */
	public boolean isLicensed() { return false; }

	/** The value of the named property (the case of the name does not matter), or null. */
	public String getProperty(String propertyName) {
		if (properties != null)
			for (int i = 0; i + 1 < properties.size(); i += 2)
				if (StringUtils.equalsIgnoreCase(properties.get(i), propertyName))
					return properties.get(i + 1);
		return null;
	}
}
