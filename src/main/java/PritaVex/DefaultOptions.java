/*
 * Presets a TypedValue with fixed type and flag values and an indent level of 3.
 */
package PritaVex;

class DefaultOptions extends TypedValue
{
    /**
     * Class constructor.
     */
    public DefaultOptions()
    {
        setWithTypeAndFlag(24, 1, false);
        indentLevel = 3;
    }
}
