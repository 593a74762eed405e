package PritaVex;

/** A connection's default schema. */
public interface Schema {
}
