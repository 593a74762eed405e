package PritaVex;

/** A script keyword that runs in a script context. */
public interface Visitable {
	void visit(ODataContext context) throws FormatException;
}
