package PritaVex;

/** A cursor over a property table's rows (19 fields a row, see PropertyDefinitionSource). */
class ProductDefinition {
	private static final int FIELDS = 19;
	private final String[] table;
	private int row = -1;

	ProductDefinition(String[] table) {
		this.table = table;
	}

	/** Moves to the next property; false when there is none. */
	public boolean hasMore() {
		return (++row + 1) * FIELDS <= table.length;
	}

	public String getField(int i) {
		return table[row * FIELDS + i];
	}

	/** Whether the current property is one of the product's public properties (field 8). */
	public boolean isPublic() {
		return "true".equalsIgnoreCase(getField(8));
	}
}
