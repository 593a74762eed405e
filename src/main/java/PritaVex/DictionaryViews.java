package PritaVex;

/** Points a dictionary query at the DBA_ views instead of the ALL_ views (UseDBAMetadataViews). */
class DictionaryViews {
	static String rewrite(String sql, boolean useDbaViews) {
		return useDbaViews ? sql.replaceAll("\\bALL_([A-Z_]+)", "DBA_$1") : sql;
	}
}
