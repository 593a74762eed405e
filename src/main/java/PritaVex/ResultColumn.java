package PritaVex;

/** An output column of a call, described from its parameter. */
public class ResultColumn extends ColumnMeta {
	public ResultColumn(String name, int type, int precision, int scale, int size, String defaultValue, boolean nullable, boolean key) {
		super(name, type, 0);
		this.precision = precision;
		this.scale = scale;
		this.size = size;
		this.defaultValue = defaultValue;
		this.nullable = nullable;
		this.key = key;
	}
}
