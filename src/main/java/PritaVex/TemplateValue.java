package PritaVex;

/**
 * An attribute value of a script element: text in which each [name] is replaced by the value of
 * that attribute of the current item, and [item.name] by the attribute of a named item.
 */
class TemplateValue {
	private static final AttributeValueResolver resolver = new AttributeValueResolver();
	private final String text;
	private final ParseNode node;

	TemplateValue(String text, ParseNode node) {
		this.text = text;
		this.node = node;
	}

	/** Whether the value changes from run to run. */
	boolean isDynamic() { return text.indexOf('[') >= 0; }

	String evaluate(ODataContext context) throws FormatException {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (int open; (open = text.indexOf('[', i)) >= 0; i = text.indexOf(']', open) + 1) {
			int close = text.indexOf(']', open);
			if (close < 0) throw new LocatedException("script", "The value " + text + " has a [ without ].", node);
			String name = text.substring(open + 1, close).trim();
			int dot = name.indexOf('.');
			ODataNode item = dot < 0 ? context.getRootNode() : context.getVariable(name.substring(0, dot));
			java.util.Vector<String> values = item == null ? null : item.getList(name.substring(dot + 1), false);
			sb.append(text, i, open).append(resolver.format(values == null ? new String[0] : values.toArray(new String[0]), null));
		}
		return sb.append(text.substring(i)).toString();
	}
}
