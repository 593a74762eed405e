package PritaVex;

import java.math.BigDecimal;

/**
 * ABS
 */
public class AbsFunction extends SqlFunction
{
    /**
     * Class constructor.
     *
     */
    public AbsFunction()
    {
        super("ABS", -99, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] arguments) throws Exception
    {
        checkArguments(arguments);

        if (isNull(arguments[0]))
        {
            return null;
        }

        Object arg = arguments[0];

        if (arg instanceof Integer)
        {
            // For Integer.MIN_VALUE, Math.abs returns that same negative value, because int has no
            // positive counterpart. The Long branch behaves the same way for Long.MIN_VALUE.
            return Math.abs(((Integer) arg).intValue());
        }
        else if (arg instanceof Double)
        {
            return Math.abs(((Double) arg).doubleValue());
        }
        else if (arg instanceof BigDecimal)
        {
            return ((BigDecimal) arg).abs();
        }
        else if (arg instanceof Long)
        {
            return Math.abs(((Long) arg).longValue());
        }
        else if (arg instanceof Float)
        {
            return Math.abs(((Float) arg).floatValue());
        }

        // Types not matched above, such as strings, are converted here, so this path yields a
        // Double.
        return Math.abs(Double.valueOf(converter.toDouble(arguments[0], 0.0)).doubleValue());
    }
}
