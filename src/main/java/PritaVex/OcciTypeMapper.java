package PritaVex;

/**
 * The column size, precision and scale the driver reports for an Oracle column or parameter of a JDBC type:
 * sized types keep their length, NUMBER without a precision reports MaxPrecision (38 by default), a
 * timestamp DefaultTimestampScale fractional digits when its scale is unknown, and the others their type's size.
 */
class OcciTypeMapper {
	private final ConnectionSettings settings;

	OcciTypeMapper(ConnectionSettings settings) {
		this.settings = settings;
	}

	private int setting(String name, int def) {
		return settings == null ? def : StringUtils.toInt(settings.get(name), def);
	}

	/** typeLength is the declared length of a sized type (VARCHAR, RAW, LOBs), -1 for the others. */
	TypeSizes mapType(int jdbcType, int typeLength, int precision, int scale) {
		int columnSize;
		if (typeLength >= 0)
			columnSize = typeLength > 0 ? typeLength : setting("DefaultColumnSize", 2000);
		else if (jdbcType == 2 || jdbcType == 3) {
			if (precision < 0)
				precision = setting("MaxPrecision", 38);
			columnSize = precision;
		} else if (jdbcType == 93) {
			if (scale < 0)
				scale = setting("DefaultTimestampScale", 6);
			columnSize = 19 + (scale > 0 ? scale + 1 : 0);
			precision = columnSize;
		} else {
			columnSize = JdbcTypeDefaults.defaultPrecision(jdbcType);
			if (precision < 0)
				precision = columnSize;
		}
		return new TypeSizes(jdbcType, precision, scale, columnSize);
	}
}
