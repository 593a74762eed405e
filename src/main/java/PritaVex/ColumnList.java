package PritaVex;

/** The columns of a table or a statement, in order. */
public class ColumnList extends ObjectList<ColumnMeta> {
}
