package PritaVex;

import java.sql.JDBCType;

/** Defaults of the JDBC types for parameters whose dictionary entry leaves size or scale out. */
class JdbcTypeDefaults {
	/** The type a value of the given type is read as: structured and unknown types are read as text. */
	static int toSafeType(int type) {
		switch (type) {
		case 2002: case 2003: case 2006: case 1111: case 2000:
			return 12;
		default:
			return type;
		}
	}

	/** The precision (column size) of a type when none is given. */
	static int defaultPrecision(int type) {
		switch (type) {
		case 2: case 3: return 38;
		case 4: return 10;
		case -5: return 19;
		case 5: return 5;
		case -6: return 3;
		case 8: case 6: return 15;
		case 7: return 7;
		case 16: case -7: return 1;
		case 91: return 10;
		case 92: return 8;
		case 93: return 29;
		case 1: case 12: case -15: case -9: case -3: case -2: return 4000;
		case -1: case -4: case -16: case 2004: case 2005: case 2011: return Integer.MAX_VALUE;
		default: return 0;
		}
	}

	/** The scale a type has by itself (fractional seconds of a timestamp), 0 for the others. */
	static int baseScale(int type, int safeType) {
		return type == 93 || safeType == 93 ? 9 : 0;
	}

	/** The scale of a parameter whose scale is not given: the type's own scale for number and time types. */
	static int defaultScale(int baseScale, int safeType) {
		return safeType == 2 || safeType == 3 || safeType == 93 ? baseScale : 0;
	}

	/** The display size of a value of type with precision digits. */
	static int lengthOf(int type, int precision) {
		return TypeInfo.defaultSizes(null, type, Integer.valueOf(precision), null, null, true)[2];
	}

	/** The JDBC name of a type, or "UNKNOWN". */
	static String typeName(int type) {
		try {
			return JDBCType.valueOf(type).getName();
		} catch (IllegalArgumentException e) {
			return "UNKNOWN";
		}
	}
}
