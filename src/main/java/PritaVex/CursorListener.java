package PritaVex;

/** What a cursor is given through setListener; the cursors of this driver keep no listener. */
public interface CursorListener {
}
