package PritaVex;

/** An object that can make a copy of itself (ObjectList copies its Copyable elements). */
public interface Copyable {
	Object clone();
}
