package PritaVex;

import java.util.ArrayList;

/** The index columns a cursor's rows describe. */
class ResultList extends ArrayList<IndexInfo> {
	@Override
	public IndexInfo[] toArray() {
		return toArray(new IndexInfo[size()]);
	}
}
