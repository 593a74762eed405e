package PritaVex;

/** HoppingWindow(unit, size, hop[, offset]): a window of size units starts every hop units; a row falls in a set of them. */
public class HoppingWindowExpression extends WindowExpression {
	public HoppingWindowExpression(FunctionCallExpression definition, Operand operand) {
		super(definition, 3);
	}

	@Override
	public Value evaluate(ArgumentList args) throws Exception {
		DateTimeValue time = timeOf(args);
		SortedValueSet ends = new SortedValueSet(93, null);
		if (time != null) {
			long t = millis(time);
			for (long start = firstStart(t); start <= t; start += getHop())
				ends.addIfAbsent(new ScaledValue(end(time, start)));
		}
		return ends;
	}
}
