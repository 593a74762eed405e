package PritaVex;

/**
 * A table of connection properties: a flat array of 19 strings per property (name, display name,
 * type, default, choices, description, required, category, public, mask, order, category order,
 * visibility condition, -, editor hint, label, basic/required group, example, credential flag).
 */
interface PropertyDefinitionSource {
	String[] getProperties();
}
