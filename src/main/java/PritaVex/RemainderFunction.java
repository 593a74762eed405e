package PritaVex;

import java.math.BigDecimal;

/** MOD(a, b): the remainder of a divided by b, with the sign of a (ModFunction gives it its type). */
public class RemainderFunction extends SqlFunction {
	public RemainderFunction() {
		super("MOD", -99, 2, 2);
	}

	private static boolean isIntegral(Object value) {
		return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
	}

	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		checkArguments(args);
		if (isNull(args[0]) || isNull(args[1]))
			return null;
		if (args[0] instanceof Double || args[0] instanceof Float || args[1] instanceof Double || args[1] instanceof Float)
			return Double.valueOf(converter.toDouble(args[0], 0) % converter.toDouble(args[1], 0));
		BigDecimal divisor = (BigDecimal) converter.convert(args[1], 3, -1, null);
		if (divisor.signum() == 0)
			throw ErrorFactory.create(ErrorCode.SQL, "Divide by zero error encountered.");
		if (isIntegral(args[0]) && isIntegral(args[1]))
			return Long.valueOf(((Number) args[0]).longValue() % divisor.longValue());
		return ((BigDecimal) converter.convert(args[0], 3, -1, null)).remainder(divisor);
	}
}
