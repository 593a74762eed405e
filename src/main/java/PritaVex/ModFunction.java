/*
 * Computes MOD by letting the inherited function call evaluate it, then converting any non-null
 * result to a type chosen from both argument types. getResultInfo picks that type and its default
 * sizes once and caches them. evaluate uses the cached type and scale as its conversion target.
 */
package PritaVex;

import java.util.List;

/**
 * The MOD column function.
 */

public final class ModFunction extends FunctionCall {

    /**
     * Stays null until the first getResultInfo call; after that it is reused, so the argument
     * types are read only once per instance.
     */
    private TypeSizes cachedResult;

    /**
     * Constructs a new mod expression.
     *
     * @param call      the owning call
     * @param arguments two arguments is required
     */
    public ModFunction(FunctionCallExpression call,
                       List<AbstractExpression> arguments) {
        super(call, "MOD", arguments);
    }

    @Override
    public Object evaluate(RowContext context, Cursor row)
            throws Exception {
        Object ret = super.evaluate(context, row);
        if (ret == null) {
            return null;
        }
        // For example, a type 8 argument makes each non-null result convert to type 8 at that
        // type's default scale.
        TypeSizes resultInfo = getResultInfo(context);
        return context.getConverter().convert(ret, resultInfo.type,
                resultInfo.scale, null);
    }

    @Override
    public TypeSizes getResultInfo(RowContext context)
            throws Exception {
        if (cachedResult == null) {
            int arg1Type = getArgument(0).getResultInfo(context).type;
            int arg2Type = getArgument(1).getResultInfo(context).type;
            /*
             * Types 8, 3 and 6 win on either side; otherwise the result type
             * follows the second argument.
             */
            int resultType = -99;
            // Precedence example: argument types 4 and 3 give 3, while 4 and -5 give -5, because
            // past type 6 only the second argument is checked.
            if (arg1Type == 8 || arg2Type == 8) {
                resultType = 8;
            } else if (arg1Type == 3 || arg2Type == 3) {
                resultType = 3;
            } else if (arg1Type == 6 || arg2Type == 6) {
                resultType = 6;
            } else if (arg2Type == 5003) {
                resultType = 5003;
            } else if (arg2Type == -5) {
                resultType = -5;
            } else if (arg2Type == 5002) {
                resultType = 5002;
            } else if (arg2Type == 4) {
                resultType = 4;
            } else if (arg2Type == 5001) {
                resultType = 5001;
            } else if (arg2Type == 5) {
                resultType = 5;
            } else if (arg2Type == 5000) {
                resultType = 5000;
            } else if (arg2Type == -6) {
                resultType = -6;
            }
            // -99 means no branch matched, so an unlisted second-argument type raises an SQL
            // error.
            if (resultType == -99) {
                throw ErrorFactory.create(ErrorCode.SQL,
                        "Invalid MOD expression.");
            }

            int[] sizes = TypeInfo.defaultSizes(
                    context.getConnectionProperties(), resultType, null, null, null,
                    false);
            cachedResult = new TypeSizes(resultType, sizes[0], sizes[1],
                    sizes[2]);
        }
        return cachedResult;
    }
}
