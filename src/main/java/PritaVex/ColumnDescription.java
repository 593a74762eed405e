package PritaVex;

import java.util.ArrayList;
import java.util.List;

/** A fully described column: where it comes from, its type and sizes, its flags and properties. */
public class ColumnDescription extends ColumnMeta {

	public ColumnDescription(int index, String catalog, String schema, String table, String baseTable, String name, String label,
			int type, int displaySize, int size, int precision, int scale, boolean readOnly, boolean signed,
			boolean searchable, boolean nullable, boolean autoIncrement, boolean key, boolean generated,
			String defaultValue, String remarks, List<String> properties) {
		super(name, type, index);
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.baseTable = baseTable;
		this.label = label;
		this.displaySize = displaySize;
		this.size = size;
		this.precision = precision;
		this.scale = scale;
		this.readOnly = readOnly;
		this.signed = signed;
		this.searchable = searchable;
		this.nullable = nullable;
		this.autoIncrement = autoIncrement;
		this.key = key;
		this.generated = generated;
		this.defaultValue = defaultValue;
		this.remarks = remarks;
		this.properties = properties;
	}

	/** A column at index named name (labelled label) with the type, sizes, flags and properties of column. */
	public static ColumnDescription describe(int index, String catalog, String schema, String name, String label, ColumnMeta column) {
		return new ColumnDescription(index, catalog, schema, column.table, column.baseTable, name, label, column.type,
			column.displaySize, column.size, column.precision, column.scale, column.readOnly, column.signed,
			column.searchable, column.nullable, column.autoIncrement, column.key, column.generated,
			column.defaultValue, column.remarks, column.properties == null ? new ArrayList<String>() : column.properties);
	}
}
