package PritaVex;

/** The set operations between queries. */
public enum SetOperator {
	UNION, EXCEPT, INTERSECT
}
