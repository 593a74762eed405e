package PritaVex;

/** A joined FROM item: its join type (JOIN, LEFT OUTER JOIN, ..., or "," for a listed item) and ON or USING. */
public class Join {
	private final String type;
	private SelectItem item;
	private Expression on;
	private ObjectList<Expression> using;

	public Join(String type, SelectItem item, Expression on, ObjectList<Expression> using) {
		this.type = type;
		this.item = item;
		this.on = on;
		this.using = using;
	}

	public String getType() {
		return type;
	}

	public SelectItem getItem() {
		return item;
	}

	public Expression getOn() {
		return on;
	}

	public ObjectList<Expression> getUsing() {
		return using;
	}
}
