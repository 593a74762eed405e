package PritaVex;

/**
 * The property tables of the driver's editions, by product name. "jdbc" is this driver's own table;
 * the other editions' product codes are not recorded with their tables, so each goes by its table's name.
 */
class ProductRegistry {
	private static final PropertyDefinitionSource[] tables = {
		OracleOciConnectionProperties3.INSTANCE,
		ConnectionPropertyDefinitions.instance,
		OciConnectionProperties.instance,
		OciPropertyMetadata.INSTANCE,
		OracleConnectionProperties.INSTANCE,
		OracleOciConnectionProperties.instance,
		OracleOciProperties.INSTANCE,
		OracleOciProperties2.INSTANCE,
		OracleOciPropertyDefinitions.instance,
		OracleOciPropertyInfo.instance,
		OracleOciPropertyList.INSTANCE,
		ProviderPropertyCatalog.INSTANCE,
	};

	/** Product names; index 0 is the plain driver ("jdbc"), the others are URL prefixes ("name:jdbc:oracleoci:"). */
	public static final String[] names = new String[tables.length];

	static {
		names[0] = "jdbc";
		for (int i = 1; i < tables.length; i++)
			names[i] = tables[i].getClass().getSimpleName().toLowerCase();
	}

	/** A fresh cursor over the named product's properties, or null. */
	public static ProductDefinition find(String name) {
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(name))
				return new ProductDefinition(tables[i].getProperties());
		return null;
	}
}
