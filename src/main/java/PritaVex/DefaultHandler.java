/*
 * Declares a handler that adds nothing to HandlerBase.
 */
package PritaVex;

class DefaultHandler extends HandlerBase {
}
