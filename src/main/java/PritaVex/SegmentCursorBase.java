package PritaVex;

/** Base of the cursors that walk a schema tree. */
abstract class SegmentCursorBase {
}
