package PritaVex;

/**
 * Marker interface.
 */
interface LobMarker {}
