package PritaVex;

/** The SQL dialect entry of the provider's configuration (Oracle's dialect has no options of its own). */
public class DialectInfo {
}
