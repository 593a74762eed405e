package PritaVex;

/**
 * No-op row handler.
 */
public class NoOpSink implements RowHandler {
    /**
     * Row handler instance that performs no operation on rows.
     */
    public static final NoOpSink INSTANCE = new NoOpSink();

    /**
     * Private constructor.
     */
    private NoOpSink() {
    }

    // implement RowHandler
    @Override
    public void handleRow(RowDescriptor row, byte[] buf, Object rowId, boolean[] notNulls) {
    }

    // implement RowHandler
    @Override
    public boolean isDone() {
        // Never reports done, so callers keep feeding rows until their own end.
        return false;
    }
}
