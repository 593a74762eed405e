package PritaVex;

/** The kind of a parsed statement: SP is a procedure call written as the {call ...} escape. */
public enum StatementType {
	SELECT, INSERT, UPDATE, DELETE, CALL, SP
}
