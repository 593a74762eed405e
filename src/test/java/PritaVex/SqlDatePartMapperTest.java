package PritaVex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SqlDatePartMapperTest {
	@Test
	void mapsAliasesAndDateParts() {
		assertEquals("year", SqlDatePartMapper.normalizeFormat("yyyy"));
		assertEquals("quarter", SqlDatePartMapper.normalizeFormat("quarter"));

		SqlDatePartMapper.DatePartInfo week = SqlDatePartMapper.getDatePartInfo("WEEK");
		assertEquals("'week'", week.getName());
		assertEquals("day", week.getBaseUnit());
		assertEquals("*7", week.getMultiplier());
		assertEquals("WW", week.getFormatCode());

		SqlDatePartMapper.DatePartInfo unknown = SqlDatePartMapper.getDatePartInfo("'ss'");
		assertEquals("'ss'", unknown.getName());
		assertEquals("second", unknown.getBaseUnit());
		assertEquals("", unknown.getFormatCode());
	}
}
