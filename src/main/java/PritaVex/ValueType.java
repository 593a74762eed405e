package PritaVex;

/** The type of a literal value. */
public enum ValueType {
	STRING, NUMBER, DATE, TIME, TIMESTAMP, BOOLEAN, NULL
}
