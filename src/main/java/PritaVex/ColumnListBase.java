package PritaVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** A list of named metadata items (tables, columns, ...), read by index or by name. */
public abstract class ColumnListBase implements Comparator<Object> {
	protected List<Object> items;

	protected ColumnListBase(Object[] items) {
		this.items = new ArrayList<Object>(Arrays.asList(items));
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) throws FormatException {
		if (index < 0 || index >= items.size())
			throwInvalidIndex(index);
		return items.get(index);
	}

	public Object getItemByName(String name) throws FormatException {
		for (Object o : items)
			if (compareNames(getName(o), name) == 0)
				return o;
		throwInvalidName(name);
		return null;
	}

	/** Names compare without regard to case; a null name comes first. */
	protected int compareNames(String a, String b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		return a.compareToIgnoreCase(b);
	}

	/** Whether the item's value of the column is the name value, compared as names. */
	protected boolean matches(Object o, int matchTypeID, String value, String columnName) {
		return compareNames(getColumnValue(o, columnName), value) == 0;
	}

	public abstract String getValue(int rowIndex, String propertyName) throws FormatException;

	public abstract String getValueByName(String name, String propertyName) throws FormatException;

	protected abstract String getName(Object o);

	protected abstract String getColumnValue(Object o, String columnName);

	protected abstract void throwInvalidIndex(int index) throws FormatException;

	protected abstract void throwInvalidName(String name) throws FormatException;
}
