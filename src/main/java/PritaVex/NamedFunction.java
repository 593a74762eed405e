package PritaVex;

/**
 * The named function.
 */
public class NamedFunction extends SqlFunction {

    /**
     * Whether the function is an aggregate.
     */
    private boolean aggregate;

    /**
     * Constructs a new instance of <code>NamedFunction</code>.
     *
     * @param name       name of the function
     * @param type       the SQL type
     * @param min        minimum number of arguments
     * @param max        maximum number of arguments
     */
    public NamedFunction(String name, int type, int min, int max) {
        // Functions built through this constructor are never aggregates.
        this(name, type, min, max, false);
    }

    /**
     * Constructs a new instance of <code>NamedFunction</code>.
     *
     * @param name       name of the function
     * @param type       the SQL type
     * @param min        minimum number of arguments
     * @param max        maximum number of arguments
     * @param aggregate  whether the function is an aggregate
     */
    public NamedFunction(String name, int type, int min, int max
            , boolean aggregate) {

        super(name, type, min, max);
        this.aggregate = aggregate;
    }

    /**
     * default no-op implementation
     */
    @Override
    public Object evaluate(EvaluationContext context, Object[] arguments) throws Exception {
        // Always returns null, whatever the arguments; subclasses supply real evaluation.
        return null;
    }

    /**
     * Defaults to true.
     */
    @Override
    public boolean isServerSide() {
        // Reports server-side unless a subclass overrides this.
        return true;
    }

    /**
     * Returns whether the function is an aggregate.
     */
    @Override
    public boolean isAggregate() {
        return aggregate;
    }
}
