package PritaVex;

/** Receives each segment an EDI reader has parsed. */
interface ParseHandler {
	void onSegment(Segment segment);
}
