package PritaVex;

/** Where a plan condition's value came from, in rising order of strength (see Term.isAtLeast). */
public enum ValueSource {
	/** Carried over from an equal value elsewhere in the query (propagated or merged). */
	ValuePropagation
}
