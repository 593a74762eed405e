/*
 * Mutable holder for a parameter's position, name and type name.
 */
package PritaVex;

class ParamDescriptor {
    public int position = 0;
    public String name = null;
    public String typeName = null;
}
