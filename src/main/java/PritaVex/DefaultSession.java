/*
 * A QueryException subclass that adds no members of its own.
 */
package PritaVex;

class DefaultSession extends QueryException {
}
