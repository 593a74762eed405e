package PritaVex;

import java.math.BigDecimal;

/** A constant of an evaluated expression; its type is the JDBC type of the value (-99 for NULL). */
public class LiteralExpression extends AbstractExpression {
	private final Object value;
	private TypeSizes info;

	public LiteralExpression(Object value) {
		this.value = value;
	}

	@Override
	public Object evaluate(RowContext context, Cursor row) {
		return value;
	}

	@Override
	public TypeSizes getResultInfo(RowContext context) {
		if (info == null) {
			int type = TypeInfo.typeOf(value);
			Integer precision = null, scale = null, length = null;
			if (value instanceof BigDecimal) {
				precision = Math.max(((BigDecimal) value).precision(), ((BigDecimal) value).scale());
				scale = Math.max(((BigDecimal) value).scale(), 0);
			} else if (value instanceof String)
				precision = length = ((String) value).length();
			int[] sizes = TypeInfo.defaultSizes(context == null ? null : context.getConnectionProperties(), type, precision, scale, length, true);
			info = new TypeSizes(type, sizes[0], sizes[1], sizes[2]);
		}
		return info;
	}

	@Override
	public boolean isConstant() {
		return true;
	}
}
