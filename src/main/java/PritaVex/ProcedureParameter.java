package PritaVex;

import java.util.List;

/**
 * A parameter of a stored procedure or function. The direction is 1 (IN), 2 (IN OUT), 4 (OUT) or 5 (return
 * value); the catalog is the package and the schema the owner.
 */
public class ProcedureParameter {
	private final int position;
	private final String id;
	private final String packageName;
	private final String owner;
	private final String procedureName;
	private final String name;
	private final int direction;
	private final int type;
	private final int size;
	private final int precision;
	private final int scale;
	private final boolean nullable;
	private final boolean required;
	private final String typeName;
	private final String description;
	/** Attribute names and values, one after the other. */
	private final List<String> attributes;

	public ProcedureParameter(int position, String id, String packageName, String owner, String procedureName, String name,
			int direction, int type, int size, int precision, int scale, boolean nullable, boolean required,
			String typeName, String description, List<String> attributes) {
		this.position = position;
		this.id = id;
		this.packageName = packageName;
		this.owner = owner;
		this.procedureName = procedureName;
		this.name = name;
		this.direction = direction;
		this.type = type;
		this.size = size;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.required = required;
		this.typeName = typeName;
		this.description = description;
		this.attributes = attributes;
	}

	public int getPosition() { return position; }
	public String getId() { return id; }
	public String getPackageName() { return packageName; }
	public String getOwner() { return owner; }
	public String getProcedureName() { return procedureName; }
	public String getName() { return name; }
	public int getDirection() { return direction; }
	public int getType() { return type; }
	public int getSize() { return size; }
	public int getPrecision() { return precision; }
	public int getScale() { return scale; }
	public boolean isNullable() { return nullable; }
	public boolean isRequired() { return required; }
	public String getTypeName() { return typeName; }
	public String getDescription() { return description; }

	/** The value of the named attribute (the case of the name does not matter), or null. */
	public String getAttribute(String attributeName) {
		if (attributes != null)
			for (int i = 0; i + 1 < attributes.size(); i += 2)
				if (StringUtils.equalsIgnoreCase(attributes.get(i), attributeName))
					return attributes.get(i + 1);
		return null;
	}

	/** The default value, from the DefaultValue attribute. */
	public String getDefault() { return getAttribute("DefaultValue"); }
}
