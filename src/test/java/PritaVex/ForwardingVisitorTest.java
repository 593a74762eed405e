package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ForwardingVisitorTest {
	@Test
	void checksEachSelectAndPassesTheTreeOn() throws Exception {
		List<String> seen = new ArrayList<>();
		int[] tests = { 0 };
		OpenableConnection connection = new OpenableConnection() {
			public void open() {}
			public void testConnection() { tests[0]++; }
			public void close() {}
		};
		SelectVisitor last = new SelectVisitor(null) {
			@Override protected void visitSelect(SelectStatement node) { seen.add(node.getFrom().getName()); }
		};
		QueryNode root = SqlStatement.parse("SELECT a FROM t JOIN (SELECT b FROM u) x ON a = b UNION SELECT c FROM v").getResolveContext();
		new ForwardingVisitor(last, connection).visit(root);
		assertEquals(3, tests[0]);
		assertEquals(List.of("t", "u", "v"), seen);
	}
}
