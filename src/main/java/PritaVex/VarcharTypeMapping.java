/*
 * TypedValue preset at construction through setWithType(12, 4).
 */
package PritaVex;

class VarcharTypeMapping extends TypedValue {

  public VarcharTypeMapping() {
    setWithType(12, 4);
  }
}
