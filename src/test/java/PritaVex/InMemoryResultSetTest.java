package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InMemoryResultSetTest {
	private static RowDescriptor value(ValueType type, String literal) {
		return new ColumnRef((String) null, new ValueNode(type, literal));
	}

	private static ObjectList<RowDescriptor> list(RowDescriptor... items) {
		ObjectList<RowDescriptor> list = new ObjectList<RowDescriptor>();
		for (RowDescriptor d : items)
			list.add(d);
		return list;
	}

	@Test
	void valuesListReadsAsTypedRowsWithNamedColumns() throws Exception {
		Cursor c = InMemoryResultSet.create(new ValuesClause(list(new ColumnRef("ID"), new ColumnRef("NAME")), list(
			new RowExpr(new RowDescriptor[] { value(ValueType.NUMBER, "1"), value(ValueType.STRING, "one") }),
			new RowExpr(new RowDescriptor[] { value(ValueType.NUMBER, "2"), value(ValueType.NULL, null) }))));
		ColumnMeta[] cols = c.getColumns();
		assertEquals(2, c.getColumnCount());
		assertEquals("ID", cols[0].getName());
		assertEquals(java.sql.Types.BIGINT, cols[0].getSqlType());
		assertEquals("NAME", cols[1].getLabel());
		assertEquals(java.sql.Types.VARCHAR, cols[1].getSqlType());
		assertTrue(c.next());
		assertEquals(1L, ((Number) c.getValue(0)).longValue());
		assertEquals("one", c.getValue(1));
		assertTrue(c.next());
		assertEquals(2L, ((Number) c.getValue(0)).longValue());
		assertNull(c.getValue(1));
		assertFalse(c.next());

		// a list of single values gives one column, named ColumnN when no name is given
		c = InMemoryResultSet.create(new ValuesClause(null, list(value(ValueType.STRING, "x"), value(ValueType.STRING, "y"))));
		assertEquals("Column0", c.getColumns()[0].getName());
		assertTrue(c.next());
		assertTrue(c.next());
		assertEquals("y", c.getValue(0));
		assertFalse(c.next());
	}
}
