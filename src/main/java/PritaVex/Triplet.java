/*
 * Groups three Element fields, each created at construction so none starts null.
 */
package PritaVex;

class Triplet {
	public Element first= new Element();
	public Element second= new Element();
	public Element third= new Element();
}
