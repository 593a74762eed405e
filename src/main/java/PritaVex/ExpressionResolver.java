package PritaVex;

interface ExpressionResolver {
    /**
     * Resolves the given expression.
     */
    ResolvedExpression resolve(ResolvableExpression expression)
            throws Exception;
}

// End ExpressionResolver.java
