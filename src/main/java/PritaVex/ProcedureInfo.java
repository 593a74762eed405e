package PritaVex;

import java.util.List;

/** A stored procedure or function: its catalog (the package, if any), schema, name, kind and description. */
public class ProcedureInfo {
	private final String catalogName, schemaName, name, kind, description;
	private final List<String> properties;

	public ProcedureInfo(String catalogName, String schemaName, String name, String kind, String description, List<String> properties) {
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.name = name;
		this.kind = kind;
		this.description = description;
		this.properties = properties;
	}

	public String getCatalogName() { return catalogName; }
	public String getSchemaName() { return schemaName; }
	public String getName() { return name; }
	/** "Procedure" or "Function". */
	public String getKind() { return kind; }
	public String getDescription() { return description; }
	public String getProperty(String name) { return NamedValues.get(properties, name); }
}
