package PritaVex;

/** The kinds of values that hold several values. */
public enum ValueTypes {
	SET(Kind.ARRAY);

	/** The JDBC type a kind of value is given as. */
	public enum Kind {
		ARRAY(2003);

		private final int code;

		Kind(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	public final Kind kind;

	ValueTypes(Kind kind) {
		this.kind = kind;
	}
}
