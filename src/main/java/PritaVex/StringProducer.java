package PritaVex;

/**
 * Produces a string from a node, a statement and a statement type.
 */
public interface StringProducer {
	String produce(XmlElement product, DataSourceStatement con, StatementType source);
}
