package PritaVex;

/**
 * A runnable action that may throw.
 */
public interface Action
{
    /**
     * Runs the action.
     *
     * @throws Exception Throw to indicate that an error has occurred.
     */
    public void run() throws Exception;
}
