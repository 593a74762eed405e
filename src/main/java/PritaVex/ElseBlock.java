package PritaVex;

import java.util.Enumeration;

/** The else keyword: its statements run when the keyword it is attached to does not run its own. */
class ElseBlock implements Visitable {
	static final ElementName ELSE_TYPE = new ElementName("else", "rsb:else", "api:else", "arc:else");
	private final ParseNode rule;

	ElseBlock(ParseNode content) throws LocatedException {
		ELSE_TYPE.resolve(content);
		rule = content;
	}

	@Override
	public void visit(ODataContext context) throws FormatException {
		context.setLine(rule.line);
		for (Enumeration<ParseNode> e = rule.getChildren().elements(); e.hasMoreElements();) {
			Object handler = e.nextElement().handler;
			if (handler != null) ((Visitable) handler).visit(context);
		}
	}
}
