package PritaVex;

/** Makes the value formatters of a connection. */
public interface ValueFormatterFactory {
	ValueFormatter create() throws Exception;
}
