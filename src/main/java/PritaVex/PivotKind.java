package PritaVex;

public enum PivotKind {
	PIVOT, UNPIVOT
}
