package PritaVex;

/**
 * A named value bound to a statement: its java.sql.Types code and its direction (0 input, 1 output,
 * 2 input and output).
 */
public class BoundParameter implements Cloneable {
	private final String name;
	private final int type;
	private final int direction;
	private final Object value;

	public BoundParameter(String name, int type, int direction, Object value) {
		this.name = name;
		this.type = type;
		this.direction = direction;
		this.value = value;
	}

	/** A text input value. */
	public BoundParameter(String name, String value) {
		this(name, 12, 0, value);
	}

	public String getName() { return name; }
	public int getType() { return type; }
	public int getDirection() { return direction; }
	public Object getValue() { return value; }

	@Override
	public BoundParameter clone() {
		try {
			return (BoundParameter) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
