package PritaVex;

/**
 * One get or set of a named setting, handed to a component's property handler. A name may carry an
 * index in brackets ("AssertionAudienceValue[2]"). Name tests ignore case.
 */
public class PropertyRequest {
	private final String name;
	private final String value;
	private final boolean get;
	private int index = -1;

	/** A request to read the setting. */
	public PropertyRequest(String name) {
		this(name, null, true);
	}

	/** A request to set the setting to value. */
	public PropertyRequest(String name, String value) {
		this(name, value, false);
	}

	private PropertyRequest(String name, String value, boolean get) {
		int open = name.indexOf('[');
		if (open > 0 && name.endsWith("]")) {
			index = Integer.parseInt(name.substring(open + 1, name.length() - 1).trim());
			name = name.substring(0, open);
		}
		this.name = name.trim();
		this.value = value;
		this.get = get;
	}

	public String getName() {
		return name;
	}

	public boolean is(String n) {
		return name.equalsIgnoreCase(n);
	}

	public boolean isNamed(String n) {
		return is(n);
	}

	public boolean hasName(String n) {
		return is(n);
	}

	public boolean matches(String n) {
		return is(n);
	}

	public boolean isGet() {
		return get;
	}

	public boolean isQuery() {
		return get;
	}

	public boolean isGetter() {
		return get;
	}

	public int getIndex() {
		return index;
	}

	public String getValue() {
		return value == null ? "" : value;
	}

	public String getStringValue() {
		return getValue();
	}

	public int getIntValue() {
		try {
			return Integer.parseInt(getValue().trim());
		} catch (NumberFormatException e) {
			throw new CodecException(201, "Invalid integer value for " + name + ": \"" + value + "\".");
		}
	}

	public boolean getBooleanValue() {
		String v = getValue().trim();
		return v.equalsIgnoreCase("true") || v.equals("1");
	}

	public boolean booleanValue() {
		return getBooleanValue();
	}
}
