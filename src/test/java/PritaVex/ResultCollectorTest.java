package PritaVex;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ResultCollectorTest {
	@Test
	void takesEntriesAndLinesWithNoFilterSet() {
		ResultCollector collector = new ResultCollector();
		boolean[] found = {false};
		collector.accept(new byte[0], "ORCL", "localhost", "1521", found);
		assertFalse(found[0]);
		collector.writeLine("ORCL localhost 1521");
	}
}
