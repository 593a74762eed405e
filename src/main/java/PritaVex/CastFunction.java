package PritaVex;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.JDBCType;

/** CAST(value AS type[(size[, scale])]): its arguments are the value, the type's name and the sizes. */
public class CastFunction extends SqlFunction {
	private final boolean nullSafe;

	public CastFunction() {
		this(false);
	}

	public CastFunction(boolean nullSafe) {
		super("CAST", -99, 2, 4);
		this.nullSafe = nullSafe;
	}

	/** The JDBC type named by the second argument; -99 while the arguments are not known. */
	@Override
	public int getDataType(Object[] args) {
		if (args == null || args.length < 2 || args[1] == null)
			return -99;
		String name = args[1].toString().trim().toUpperCase();
		switch (name) {
			case "INT": name = "INTEGER"; break;
			case "DATETIME": case "DATETIME2": name = "TIMESTAMP"; break;
			case "STRING": case "TEXT": case "VARCHAR2": case "NVARCHAR2": name = "VARCHAR"; break;
			case "NUMBER": name = "DECIMAL"; break;
			case "BOOL": name = "BOOLEAN"; break;
			default: break;
		}
		try {
			return JDBCType.valueOf(name).getVendorTypeNumber().intValue();
		} catch (IllegalArgumentException e) {
			return 1111;
		}
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		int type = getDataType(args);
		if (type == 1111)
			throw ErrorFactory.create(ErrorCode.SQL, "CAST to the type '{0}' is not supported.", args[1]);
		Object result = converter.convert(args[0], type, -1, null);
		if (result instanceof BigDecimal && args.length > 2)
			result = ((BigDecimal) result).setScale(args.length > 3 ? converter.toInt(args[3], 0) : 0, RoundingMode.HALF_UP);
		return result;
	}

	@Override
	public boolean isNullSafe() {
		return nullSafe;
	}
}
