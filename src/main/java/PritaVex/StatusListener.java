package PritaVex;

/**
 * Receives status or error notifications.
 */
interface StatusListener
{
    /**
     * @param isError Indicates whether the notification reports an error.
     * @param textOrPercent Either status text or an error message.
     */
    public void notify(boolean isError, String textOrPercent);
}
