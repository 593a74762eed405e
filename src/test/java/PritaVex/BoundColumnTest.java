package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BoundColumnTest {
	private static SelectItem table(String name) {
		return new SelectItem.Builder().withSource(new FromSource(null, "S", name)).build();
	}

	@Test
	void qualifiedNameEscapesBracketsAndPseudoColumnComesFromSource() throws Exception {
		BoundColumn c = new BoundColumn(new ColumnRef("X"), null, "a]b", table("T"), "T", "my]schema", null);
		assertEquals("[my]]schema].[a]]b]", c.appendQualifiedName(new StringBuilder()).toString());
		assertEquals("[a]", new BoundColumn(new ColumnRef("X"), null, "a", null, null, "", null).appendQualifiedName(new StringBuilder()).toString());

		ColumnRef rowid = new ColumnRef(table("T"), "ROWID");
		rowid.setAlias("R");
		ObjectList<RowDescriptor> rows = new ObjectList<RowDescriptor>();
		rows.add(new ColumnRef((String) null, new ValueNode(ValueType.STRING, "AAA")));
		Cursor source = InMemoryResultSet.create(new ValuesClause(null, rows));
		source.getColumns()[0].properties.add("IsPseudoColumn");
		source.getColumns()[0].properties.add("TRUE");
		rowid.setCursor(source);
		BoundColumn bound = new BoundColumn(rowid, null, table("T"));
		assertTrue(bound.isPseudoColumn());
		assertEquals("R", bound.getAlias());
		assertEquals("T", bound.getTableName());
		assertTrue(((BoundColumn) bound.copy()).isPseudoColumn());
	}

	@Test
	void copyFromTakesTheBindingOfAnAttachedColumnOnly() throws Exception {
		QueryNode scope = new SelectStatement((ParseContext) null), other = new SelectStatement((ParseContext) null);
		SelectItem t1 = table("T1"), t2 = table("T2");
		BoundColumn target = new BoundColumn(new ColumnRef("X"), null, "A", t1, "T1", null, null);
		target.setScope(scope);
		BoundColumn from = new BoundColumn(new ColumnRef("Y"), null, "B", t2, "T2", null, null);
		from.setScope(other);
		from.setDetached(true);
		target.copyFrom(from);
		assertSame(scope, target.getScope());
		assertEquals("A", target.getAlias());
		assertSame(t1, target.getColumn());

		from.setDetached(false);
		target.copyFrom(from);
		assertSame(other, target.getScope());
		assertEquals("B", target.getAlias());
		assertSame(t2, target.getColumn());
	}
}
