package PritaVex;

/** A service a connection context offers to its provider. */
public interface ConnectionExtension {
}
