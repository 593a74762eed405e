package PritaVex;

/**
 * Wrapper around an existing callable object
 */
public class CallableWrapper extends CallableWrapperBase {

    /**
     * Constuctor
     *
     * @param callable wrapped statement
     */
    public CallableWrapper(CallableStatementImpl callable) {
        // All behaviour comes from the base class; this class adds nothing to the wrapped
        // statement.
        super(callable);
    }
}
