package PritaVex;

import java.math.BigDecimal;

/** Reads and writes decimal numbers as text. */
class DecimalUtils {
	/** The number in the text, or the default for blank text. */
	public static BigDecimal parse(String text, BigDecimal def) {
		return StringUtils.isBlank(text) ? def : new BigDecimal(text.trim());
	}

	/** The number without exponent or trailing zeros. */
	public static String format(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}
}
