/*
 * A TypedValue fixed at construction to type code 26, flag false, and indent level 3.
 */
package PritaVex;

class ObjectTypeInfo extends TypedValue {
  public ObjectTypeInfo() {
    this.setWithTypeAndFlag(26, 1, false);
    this.indentLevel = 3;
  }
}
