package PritaVex;

/** The table-type extension named in the provider's configuration (Oracle adds no table types). */
public class CustomTableType {
}
