package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The optimiser's rules over the conditions ConditionResolver reads from parsed queries, and three-valued NOT. */
public class OptimiserRulesTest {
	private static final ConnectionContext CONTEXT = TypeConverter::new;

	/** The predicate on each column the ON criteria of the query's joins set. */
	private static ColumnConditionMap conditions(String sql) throws Exception {
		return new ConditionResolver().resolve(item(sql), -1, ValueSource.ValuePropagation, new PlanBuilder(CONTEXT));
	}

	private static SelectItem item(String sql) {
		SqlStatement stmt = SqlStatement.parse(sql);
		assertNull(stmt.error);
		return SelectItem.fromQuery(stmt.getQuery()).build();
	}

	private static Predicate on(ColumnConditionMap map, String column) {
		for (OperandNode e : map.keySet())
			if ((e.getName() + "." + e.getColumn().getName()).equals(column))
				return map.get(e);
		throw new AssertionError(column);
	}

	/** Each term as operator and value. */
	private static String text(Term... terms) throws Exception {
		List<String> list = new ArrayList<String>();
		for (Term t : terms)
			list.add(t.getOperator().getText() + " " + t.getNode().getRow().evaluate(null).getObject());
		return list.toString();
	}

	private static Term[] merge(Predicate p, int level) throws Exception {
		return p.get(0).get(0).merge(p.get(0).get(1), level, CONTEXT);
	}

	@Test
	public void notIsThreeValued() throws Exception {
		RowContext rows = (RowContext) java.lang.reflect.Proxy.newProxyInstance(RowContext.class.getClassLoader(),
			new Class<?>[] { RowContext.class }, (proxy, m, args) -> m.getName().equals("getConverter") ? new TypeConverter(false) : null);
		assertEquals(Boolean.FALSE, new NegatedCondition(new LiteralExpression(true)).evaluate(rows, null));
		assertEquals(Boolean.TRUE, new NegatedCondition(new LiteralExpression("0")).evaluate(rows, null));
		assertNull(new NegatedCondition(new LiteralExpression(null)).evaluate(rows, null));
	}

	@Test
	public void termsOnAColumnMergeIntoItsRange() throws Exception {
		ColumnConditionMap map = conditions("SELECT * FROM a JOIN b ON b.x > 5 AND b.x > 7 AND b.y < 5 AND b.y > 7"
			+ " AND 5 <= b.z AND b.z <= 5 AND b.v = 2 AND b.v = 2.0 AND b.w > 1 AND b.w = 3");
		assertEquals("[> 7]", text(merge(on(map, "b.x"), 4)));
		assertEquals("[]", text(merge(on(map, "b.y"), 4)));
		assertEquals("[= 5]", text(merge(on(map, "b.z"), 4)));
		assertEquals("[= 2]", text(merge(on(map, "b.v"), 3)));
		assertEquals("[= 3]", text(merge(on(map, "b.w"), 4)));
		assertEquals("[> 5, > 7]", text(merge(on(map, "b.x"), Integer.MIN_VALUE)));
	}

	@Test
	public void dateRangeIsSplitIntoPeriods() throws Exception {
		ColumnConditionMap map = conditions("SELECT * FROM a JOIN e ON e.d BETWEEN TIMESTAMP '2024-01-01 00:00:00' AND TIMESTAMP '2024-01-03 12:00:00'"
			+ " AND e.n BETWEEN 1 AND 9");
		DateRangeSplitter splitter = new DateRangeSplitter();
		Predicate range = on(map, "e.d");
		List<Predicate> periods = splitter.rewrite(range, new PeriodFilter(86400), CONTEXT);
		assertEquals(3, periods.size());
		assertEquals("[>= 2024-01-01 00:00:00.0, < 2024-01-02 00:00:00.0]", text(periods.get(0).get(0).toArray(new Term[0])));
		assertEquals("[>= 2024-01-02 00:00:00.0, < 2024-01-03 00:00:00.0]", text(periods.get(1).get(0).toArray(new Term[0])));
		assertEquals("[>= 2024-01-03 00:00:00.0, <= 2024-01-03 12:00:00.0]", text(periods.get(2).get(0).toArray(new Term[0])));
		assertSame(range.getOperand(), periods.get(2).getOperand());

		assertNull(splitter.rewrite(range, new Filter() {}, CONTEXT));
		assertNull(splitter.rewrite(on(map, "e.n"), new PeriodFilter(1), CONTEXT));
	}

	private static List<String> sets(RelatedColumnSets sets) {
		List<String> list = new ArrayList<String>();
		for (java.util.HashSet<OperandNode> set : sets) {
			List<String> names = new ArrayList<String>();
			for (OperandNode e : set)
				names.add(e.getName() + "." + e.getColumn().getName());
			names.sort(null);
			list.add(names.toString());
		}
		return list;
	}

	@Test
	public void onCriteriaGiveTheSetsOfEqualColumns() throws Exception {
		List<String> trace = new ArrayList<String>();
		OnCriteriaPropagation p = new OnCriteriaPropagation(Arrays.asList(item("SELECT * FROM a JOIN b ON a.id = b.aid"
			+ " JOIN c ON c.bid = b.aid AND c.n > 1 JOIN d ON d.x = d.y AND d.x = 3 AND d.y <> 4")), new ConditionResolver(),
			new PlanBuilder(CONTEXT), (message, type) -> trace.add(message));
		assertEquals(Arrays.asList("[a.id, b.aid, c.bid]", "[d.x, d.y]"), sets(p.getPropagated()));
		assertTrue(trace.get(0).startsWith("ON criteria propagation (equal source columns)\n"), trace.get(0));

		p = new OnCriteriaPropagation(Arrays.asList(item("SELECT * FROM (SELECT * FROM (SELECT * FROM a JOIN b ON a.id = b.id) i) w")),
			new ConditionResolver(), new PlanBuilder(CONTEXT), new SilentTracer());
		assertEquals(Arrays.asList("[a.id, b.id]"), sets(p.getPropagated()));

		DebugFlags.disablePropagation = true;
		try {
			assertNull(new OnCriteriaPropagation(Arrays.asList(item("SELECT * FROM a JOIN b ON a.id = b.id")), new ConditionResolver(),
				new PlanBuilder(CONTEXT), new SilentTracer()).getPropagated());
		} finally {
			DebugFlags.disablePropagation = false;
		}
	}

	private static OperandNode column(String table, String name) {
		return new OperandNode(new Row(table, new ColumnRef(name), java.sql.Types.OTHER), null);
	}

	@Test
	public void relatedColumnsJoinTheirSets() {
		RelatedColumnSets sets = new RelatedColumnSets();
		sets.addRelated(column("a", "x"), column("b", "y"));
		sets.addRelated(column("c", "z"), column("d", "w"));
		sets.addRelated(column("e", "v"), column("e", "v"));
		assertEquals(Arrays.asList("[a.x, b.y]", "[c.z, d.w]", "[e.v]"), sets(sets));
		sets.addRelated(column("B", "Y"), column("c", "z"));
		sets.removeSingletons();
		assertEquals(Arrays.asList("[a.x, b.y, c.z, d.w]"), sets(sets));

		Row ax = column("A", "X").getRow();
		assertEquals("d", sets.findPartner(ax, new ColumnRef("w")).getSource());
		assertNull(sets.findPartner(column("f", "x").getRow(), new ColumnRef("w")));
		assertEquals(2, sets.findAllMatches(Arrays.asList(new ColumnRef("y"), new ColumnRef("z"))).size());
	}

	static class Node extends TreeNode<String> {
		private final List<String> log;

		Node(String value, QueryNode owner, Node parent, List<String> log) {
			super(value, owner, parent);
			this.log = log;
			if (parent != null)
				parent.getChildren().add(this);
		}

		@Override
		protected void executeNode(int depth, SqlWriter writer) {
			log.add(getValue() + depth);
		}
	}

	@Test
	public void queryTreeWritesItsRootAndRunsItsNodesBottomUp() throws Exception {
		List<String> log = new ArrayList<String>();
		QueryNode query = SqlStatement.parse("SELECT * FROM t1 x JOIN t2 ON t2.a = x.a").getQuery();
		Node root = new Node("a", query, null, log);
		new Node("c", query, new Node("b", query, root, log), log);
		SqlWriter writer = new SqlWriter();
		root.execute(writer);
		assertEquals(Arrays.asList("c2", "b1", "a0"), log);
		assertEquals("t1 x\n", writer.toString());

		List<String> visited = new ArrayList<String>();
		root.accept((node, value) -> visited.add(value + ((Node) node).getDepth()));
		assertEquals(Arrays.asList("c2", "b1", "a0"), visited);
	}
}
