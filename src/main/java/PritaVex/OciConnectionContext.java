package PritaVex;

import java.util.Hashtable;

/**
 * Interface for oci connections.
 */
public interface OciConnectionContext extends ConnectionProperties {

    /**
     * Returns input character set converter
     */
    CharConverter getInputConverter();

    /**
     * Returns output character set converter
     */
    CharConverter getOutputConverter();

    /**
     * Returns the client character set.
     */
    ClientCharset getClientCharset();

    /**
     * Gets the mop information.
     *
     * @param unParsed If true, return the raw form.
     */
    MopInfo getMopInfo(boolean unParsed)
            throws Exception;

    /**
     * Returns the hint for the given key.
     */
    @Override
    String getHint(String s);

    boolean getBooleanHint(String s, boolean defaultVal);

    int getIntHint(String s, int defaultVal);

    /**
     * Returns a configuration property
     */
    Object getConfigValue(ConfigKey prop);

    /**
     * Returns a configuration property
     */
    String getConfigString(ConfigKey prop,
                               String defaultVal);

    /**
     * Returns a configuration property
     */
    String[] getConfigStrings(ConfigKey prop,
                                   String[] defaultValue);

    /**
     * Returns a configuration property
     */
    boolean getConfigBoolean(ConfigKey prop,
                                boolean defaultVal);

    /**
     * Returns a configuration property
     */
    int getConfigInt(ConfigKey prop,
                            int def);

    /**
     * Returns the error text, or null if there is none.
     */
    String getErrorText();

    SessionState getSessionState();

    /**
     * Current time zone handler.
     */
    java.util.TimeZone getCurrentTimeZone();

    /**
     * Display time zone handler.
     */
    java.util.TimeZone getDisplayTimeZone();

    /**
     * Session time zone handler.
     */
    java.util.TimeZone getSessionTimeZone();

    /**
     * Returns the function resolver for the given context.
     */
    @Override
    FunctionResolver getFunctionResolver(QueryNode fns);

    /**
     * Gets the output sink.
     */
    OutputSink getOutputWriter();

    /**
     * Returns the evaluation context.
     */
    EvaluationContext getEvaluationContext();

    /**
     * Returns Message Handler associated with this connection
     */
    MessageHandler getMessageHandler();

    /**
     * Gets the service for the given interface.
     *
     * @param cls the interface.
     */
    Object getService(Class cls);

    /**
     * Returns the handler that runs the queries the data source does not take, or null.
     */
    QueryHandler getQueryHandler();

    /**
     * Register error with error context
     */
    void registerError(int errorType, MessageKey messageKey, String msg, Object... msgParameters);

    Hashtable<String, ColumnList> getColumnLists(QueryNode imm)
            throws Exception;

    /**
     * Returns settings for this connection
     */
    SessionSettings getSettings();

    /**
     * Returns the connection settings
     */
    ConnectionSettings getConnectionSettings();

    /**
     * Return connection's current default schema
     */
    Schema getDefaultSchema();

    /**
     * Return connection timezone
     */
    int getTimeZoneOffset();
}
