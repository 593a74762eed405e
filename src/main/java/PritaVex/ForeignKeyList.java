package PritaVex;

import java.util.ArrayList;

/** The foreign-key columns a query reads. */
class ForeignKeyList extends ArrayList<ForeignKeyInfo> {
	ForeignKeyInfo[] asArray() {
		return toArray(new ForeignKeyInfo[size()]);
	}
}
