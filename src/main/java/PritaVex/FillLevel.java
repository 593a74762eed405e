/*
 * Three fill states, ordered from empty through partial to full.
 */
package PritaVex;

enum FillLevel {
    Empty,
    Partial,
    Full,
    }
