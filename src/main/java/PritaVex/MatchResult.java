package PritaVex;

/** The outcome of matching a segment against a segment definition. */
class MatchResult {
	private int mismatches;

	public void addMismatch() { mismatches++; }
	public int getMismatchCount() { return mismatches; }
}
