/*
 * Rounds the first argument up to the nearest whole number with Math.ceil, so 2.1 gives 3 and -2.1
 * gives -2, and returns null for a null argument.
 */
package PritaVex;

public class CeilingFunction extends SqlFunction {

    public CeilingFunction() {
        super("CEILING", 4, 1, 255);
    }

    @Override
    public Object evaluate(EvaluationContext context,
        Object[] args) throws Exception {
        checkArguments(args);

        if (isNull(args[0])) {
            return null;
        }

        double d = converter.toDouble(args[0], 0.0);
        return converter.toNumber(Double.valueOf(Math
            .ceil(d)), 0);
    }
}
