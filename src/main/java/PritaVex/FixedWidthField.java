/*
 * TypedValue whose constructor fixes type, flag and indent level 3.
 */
package PritaVex;

class FixedWidthField extends TypedValue {    
    public FixedWidthField() {
        setWithTypeAndFlag(28, 1, false);
        indentLevel = 3;
    }
}
