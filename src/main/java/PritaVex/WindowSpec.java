package PritaVex;

/** The parenthesized part of OVER (PARTITION BY ... ORDER BY ... frame) or WITHIN GROUP (ORDER BY ...). */
public class WindowSpec extends Expression {
	private ObjectList<Expression> partitionBy;
	private ObjectList<Expression> orderBy;
	private final String frame;

	public WindowSpec(ObjectList<Expression> partitionBy, ObjectList<Expression> orderBy, String frame) {
		this.partitionBy = partitionBy;
		this.orderBy = orderBy;
		this.frame = frame;
	}

	public ObjectList<Expression> getPartitionBy() {
		return partitionBy;
	}

	public ObjectList<Expression> getOrderBy() {
		return orderBy;
	}

	/** The frame (ROWS/RANGE ...) as written, or null. */
	public String getFrame() {
		return frame;
	}
}
