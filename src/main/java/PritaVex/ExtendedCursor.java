package PritaVex;

/** Marks a cursor that carries more than one result (Cursor.isExtended). */
public interface ExtendedCursor extends Cursor {
}
