package PritaVex;

/**
 * Marker interface.
 */
interface RowMarker {}
