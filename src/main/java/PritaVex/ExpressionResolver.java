package PritaVex;

/**
 * Implementations turn an expression into its abstract form and may throw on failure.
 */
interface ExpressionResolver {
    /**
     * Resolves the given expression.
     */
    AbstractExpression resolve(Expression expression)
            throws Exception;
}

// End ExpressionResolver.java
