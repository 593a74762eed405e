package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScriptKeywordsTest {
	private static ParseNode writes(String text) {
		ParseNode node = new ParseNode("rsb:set", 3);
		node.handler = (Visitable) context -> context.write(text);
		return node;
	}

	private static String run(String type, String pattern, String x) throws FormatException {
		ParseNode match = new ParseNode("rsb:match", 2);
		match.source = new Template("/scripts/orders.rsb", 0);
		match.attributes.add(new NodeAttribute("pattern", pattern));
		match.attributes.add(new NodeAttribute("value", "[_input.x]"));
		if (type != null) match.attributes.add(new NodeAttribute("TYPE", type));
		match.getChildren().add(writes("then"));
		ParseNode otherwise = new ParseNode("rsb:else", 4);
		otherwise.getChildren().add(writes("else"));
		otherwise.handler = new ElseBlock(otherwise);
		match.getChildren().add(otherwise);
		AttributeMatcher matcher = new AttributeMatcher(match);
		matcher.attach(otherwise);

		ODataNode input = new ODataNode();
		input.add("x", x);
		ODataContext context = new ODataContext(new ODataNode());
		context.setVariable("_input", input);
		matcher.visit(context);
		return context.getOutput();
	}

	@Test
	void matchRunsItsBlockOrTheElseBlock() throws FormatException {
		assertEquals("then", run(null, "abc", "abc"));
		assertEquals("else", run("exact", "ab", "abc"));
		assertEquals("then", run("glob", "a?c*", "abcd"));
		assertEquals("else", run("glob", "a*x", "abc"));
		assertEquals("then", run("regex", "^a.c$", "abc"));
		assertEquals("else", run("regex", "^b", "abc"));
	}

	@Test
	void matchErrorsTellWhere() throws FormatException {
		LocatedException e = assertThrows(LocatedException.class, () -> run("fuzzy", "a", "a"));
		assertEquals("rsb:match", e.getSource());
		assertEquals("orders.rsb", e.fileName);
		assertEquals(2, e.lineNumber);
		assertTrue(e.getMessage().endsWith("'regex'.\n File: orders.rsb\n Line: 2"), e.getMessage());

		ParseNode match = new ParseNode("api:match", 7);
		match.attributes.add(new NodeAttribute("pattern", "a"));
		match.attributes.add(new NodeAttribute("value", "[nothing]"));
		ODataContext context = new ODataContext(new ODataNode());
		assertThrows(FormatException.class, () -> new AttributeMatcher(match).visit(context));
		assertEquals("7", context.getVariable("_error").getAttribute("line"));
		assertEquals("AttributeMatcher", context.getVariable("_error").getAttribute("keyword"));
	}

	@Test
	void richTemplatesAreRefused() {
		FormatException e = assertThrows(FormatException.class, () -> new UnsupportedTemplate("http://127.0.0.1/t", "/"));
		assertEquals("Not supported in this edition.", e.getMessage());
	}

	@Test
	void classesAreFoundThroughTheRegistryThenTheFallback() throws FormatException {
		ClassResolver fallback = new ClassResolver(null, name -> name.equals("list") ? java.util.ArrayList.class : null);
		ClassResolver resolver = new ClassResolver(fallback, name -> name.equals("text") ? String.class : null);
		assertEquals(String.class, resolver.findClass(" Text ", 0).entryClass);
		assertEquals(java.util.ArrayList.class, resolver.findClass("List", 0).entryClass);
	}

	@Test
	void logMessagesAreTranslatedAndFormatted() {
		assertEquals("Executed query: [SELECT 1].", ResourceTranslator.format("Executed query: [{0}]", "SELECT 1"));
		assertEquals("Invalid object name 'T'.", ResourceTranslator.format("Invalid object name '{0}'", "T"));
		assertEquals("Not listed {0}", ResourceTranslator.instance.translate("other", "Not listed {0}"));
	}
}
