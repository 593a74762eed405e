package PritaVex;

/**
 * The default field setup.
 */
class DefaultSetup extends TypedValue {

    /**
     * Constructor.
     */
    public DefaultSetup() {
        // Every instance starts from the same fixed type, flag and indent values.
        setWithTypeAndFlag(6
                , 1, false);
        indentLevel = 3;
    }
}
