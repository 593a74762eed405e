/*
 * Marker interface that adds no members to BaseCallback.
 */
package PritaVex;

public interface CookieListener extends BaseCallback {

}
