/*
 * Single-method contract that returns an array of resolved name strings.
 */
package PritaVex;

public interface NameResolver {

    String[] resolveNames(ConnectionSettings connectionSettings, QueryNode queryNode, String str, String str2,
            String incomingStr);
}
