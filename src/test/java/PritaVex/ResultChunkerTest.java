package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ResultChunkerTest {
	@Test
	void splitsTheSelectListIntoChunksOfTheGivenSize() throws Exception {
		SelectStatement select = SqlStatement.parse("SELECT a, b, c, d, e FROM t").getSelectStatement();
		Map<String, ObjectList<RowDescriptor>> chunks = new ResultChunker(null, null, null).chunk(select, "2");
		assertEquals(List.of("chunk0", "chunk2", "chunk4"), List.copyOf(chunks.keySet()));
		assertEquals(List.of(2, 2, 1), chunks.values().stream().map(List::size).toList());
		assertEquals(select.getColumns().get(2), chunks.get("chunk2").get(0));
	}
}
