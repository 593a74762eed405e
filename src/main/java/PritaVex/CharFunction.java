package PritaVex;

public class CharFunction extends SqlFunction {

    public CharFunction() {
        super("CHAR", 12, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] values) throws Exception {
        checkArguments(values);

        if (isNull(values[0])) {
            return null;
        }

        int code = CharFunction.converter.toInt(values[0], -1);

        if ((code < 0) || (code > 255)) {
            return null;
        }

        return "" + (char) code;
    }

}
