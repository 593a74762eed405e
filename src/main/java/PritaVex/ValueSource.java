package PritaVex;

/** Where a plan condition's value came from; a later constant is a stronger source than an earlier one. */
public enum ValueSource {
	/** Carried over from an equal value elsewhere in the query (propagated or merged). */
	ValuePropagation
}
