package PritaVex;

/**
 * The context a request object is created in (the component that owns it).
 */
public interface RequestContext {
}
