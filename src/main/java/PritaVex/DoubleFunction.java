package PritaVex;

import java.math.BigDecimal;

public class DoubleFunction extends SingleValueFormatter implements ValueResolver
{
	@Override
	public String format(String value, String[] parameters) throws FormatException
	{
		BigDecimal v = DecimalUtils.parse(value, BigDecimal.ZERO);
		BigDecimal p = BigDecimal.valueOf(2);
		
		if(parameters != null && parameters.length > 0)
			p = DecimalUtils.parse(parameters[0], p);

		return DecimalUtils.format(v.multiply(p));
	}
}
