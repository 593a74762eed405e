package PritaVex;

/**
 * The handler for ansi x12 transaction message
 */
class X12Handler extends EdiHandler {

    /**
     * The four templates are created once per handler. getSegmentTemplate and the write methods
     * hand out these same instances, so any change to one is seen by every segment bound to it.
     */
    private FileNode ixsSegment = new FileNode();

    private FileNode txsSegment = new FileNode();

    private FileNode txeSegment = new FileNode();

    private FileNode ixeSegment = new FileNode();

    /**
     * Constructor
     */
    public X12Handler() {
        // Init the template names
        initNames();

        // Init the template segments
        initSegments();
    }

    /**
     * Clean up all resources in the handler
     */
    @Override
    public void cleanup() {
        super.cleanup();
    }

    /**
     * Gets the ANSI subset
     *
     * @return the ANSI subset
     */
    @Override
    public int getSubset() {
        return 4;
    }

    /**
     * Inits X12 default options
     *
     * @param response
     *            the delimiter settings
     */
    @Override
    public void initDelimiters(Delimiters response) {
        // All five delimiters are set to the NUL character, replacing whatever values the settings
        // held before.
        response.setSegmentTerminator('\0');
        response.setElementSeparator('\0');
        response.setComponentSeparator('\0');
        response.setRepetitionSeparator('\0');
        response.setReleaseCharacter('\0');
    }

    /**
     * Gets the GS06 from the given segment
     *
     * @param segment
     *            the segment
     * @return always empty
     */
    @Override
    public String getGs06(Segment segment) {
        return "";
    }

    /**
     * Gets the GS05 from the given segment
     *
     * @param segment
     *            the segment
     * @return always empty
     */
    @Override
    public String getGs05(Segment segment) {
        return "";
    }

    /**
     * Gets the GS08 from the given segment
     *
     * @param segment
     *            the segment
     * @return the third field value of the segment
     */
    @Override
    public String getGs08(Segment segment) {
        // Field 2 is the control number, the third element registered for TXS.
        return segment.getFieldValue(2);
    }

    /**
     * Gets the GE01 from the given segment
     *
     * @param segment
     *            the segment
     * @return always empty
     */
    @Override
    public String getGe01(Segment segment) {
        return "";
    }

    /**
     * Gets the ISA13 from the given segment
     *
     * @param segment
     *            the segment
     * @return the text of the first field
     */
    @Override
    public String getIsa13(Segment segment) {
        return segment.getField(0).getText();
    }

    /**
     * Handles a loaded segment: tracks the version and splits composite
     * values into their fields.
     *
     * @param segment
     *            the loaded segment
     */
    @Override
    public void onSegmentLoaded(Segment segment) {
        if ("TXS".equals(segment.getCode())) {
            // Field 1 is the version element of TXS. A TXE segment clears the version again.
            setVersion(segment.getField(1).getText());
        } else if (StringUtils.matches(segment.getCode(), "TXE")) {
            setVersion("");
        }
        // If the segment is a composited segment, split and store the value
        else if (!"IXS".equals(segment.getCode()) && !"TXE".equals(segment.getCode())) {
            // Split the composite
            FileNode composite = segment.getNode();
            // The split happens only when the segment loaded as one field and its template defines
            // several elements.
            if (composite != null && segment.getFieldCount() == 1
                    && composite.getElementCount() > 1) {
                Field field = segment.getField(0);

                // Init the value
                String composited = field.getValue();

                // The value is cut into consecutive slices of each element's length. With lengths
                // 3, 2, 5 and "850041234", the fields get "850", "04" and "1234" padded to 5. Once
                // the value runs out, later elements get only padding.
                for (int i = 0; i < composite.getElementCount(); i++) {
                    ElementDefinition comp = (ElementDefinition) composite.getElement(i);
                    String sub;
                    // Gets the sub string
                    if (segment.getFieldCount() == i) {
                        Field field1 = new Field();
                        field1.setDefinition(comp);
                        segment.addField(field1);
                    }
                    field = segment.getField(i);
                    if (composited.length() > comp.getLength()) {
                        sub = composited.substring(0, comp.getLength());
                        composited = composited.substring(comp.getLength());
                    } else {
                        String value = composited;
                        StringBuilder blank = new StringBuilder(value);
                        pad(comp.getLength()
                                - value.length(), ' ', blank);
                        sub = blank.toString();
                        composited = "";
                    }
                    field.setValue(sub);
                }
            }
        }
    }

    /**
     * Determines if the handler is supported transaction writer
     *
     * @return true the handler is supported transaction writer
     */
    @Override
    public boolean supportsTransactionWriter() {
        return false;
    }

    /**
     * Determines if the handler is editor
     *
     * @return true if the handler is editor
     */
    @Override
    public boolean isEditor() {
        return false;
    }

    /**
     * Determines if the handler supports message header
     *
     * @return true if the handler supports message header
     */
    @Override
    public boolean supportsHeader() {
        return false;
    }

    /**
     * Determines if the handler supports message trailer
     *
     * @return true if the handler supports message trailer
     */
    @Override
    public boolean supportsTrailer() {
        return false;
    }

    /**
     * Determines if the handler supports groups
     *
     * @return true if the handler supports groups
     */
    @Override
    public boolean supportsGroups() {
        return false;
    }

    /**
     * Determines if the handler supports composites
     *
     * @return true if the handler supports composites
     */
    @Override
    public boolean supportsComposites() {
        return false;
    }

    /**
     * Gets the message type for ANSI X12
     *
     * @return the message type for ANSI X12
     */
    @Override
    public int getMessageType() {
        return 3;
    }

    /**
     * Parses a segment; not supported by this handler.
     *
     * @param reader
     *            the segment reader
     * @return always null
     */
    @Override
    public Segment parseSegment(SegmentReader reader, String text)
            throws CodecException {
        return null;
    }

    /**
     * Gets corresponding segment by the segment name
     *
     * @return corresponding segment
     */
    @Override
    public FileNode getSegmentTemplate(String name) {
        if ("IXS".equals(name)) {
            return ixsSegment;
        } else if ("TXS".equals(name)) {
            return txsSegment;
        } else if ("TXE".equals(name)) {
            return txeSegment;
        } else if ("IXE".equals(name)) {
            return ixeSegment;
        } else {
            return null;
        }
    }

    /**
     * Gets the sender's ID
     *
     * @return the sender's ID
     */
    @Override
    public String getSenderId() {
        return "";
    }

    /**
     * Assigns the segment IXS.
     *
     * @param segment
     *            the segment IXS
     */
    @Override
    public void writeInterchangeStart(Segment segment) {
        segment.setNode(ixsSegment);
    }

    /**
     * Does nothing for this handler.
     *
     * @param segment
     *            the segment
     */
    @Override
    public void prepareGroup(Segment segment) {
    }

    /**
     * Fills the transaction start segment.
     *
     * @param schema
     *            the schema
     * @param messageType
     *            the message type
     * @param seg
     *            the segment
     */
    @Override
    public void writeTransactionStart(VersionedNode schema, String messageType,
                                 Segment seg) {
        if (seg.getFieldCount() == 1) {
            Field field = seg.getField(0);
            String string = field.getValue();
            // Skip leading line breaks
            int start = 0;
            while (start < string.length()
                    && (string.charAt(start) == '\r' || string.charAt(start) == '\n')) {
                start++;
            }
            String gs01 = "";
            String gs08 = "";
            // The version sits at offset 3 and the control number at offset 28, both counted after
            // any leading CR and LF. With one leading line break, both shift by one, and the
            // control number needs a length of at least 34.
            if (start >= 0 && string.length() >= (start + 3 + 2)) {
                gs01 = string.substring(start + 3, start + 3 + 2);
                setVersion(gs01);
                if (string.length() >= (start + 33)) {
                    gs08 = string.substring(start + 28, start + 28 + 5);
                }
            }

            // Fill the transaction start fields
            seg.setFieldValue(0, messageType);
            // When the text is too short, the version set by an earlier segment is kept, and the
            // control number is empty.
            seg.setFieldValue(1, getVersion());
            seg.setFieldValue(2, gs08);

        }
        // Otherwise use the TXS template
        else {
            seg.setNode(txsSegment);
        }
        // The TXS template is bound to the schema on both paths.
        txsSegment.bindSession(schema);
    }

    /**
     * Assigns the segment TXE.
     *
     * @param ge
     *            the trailer segment
     */
    @Override
    public void writeTransactionEnd(VersionedNode schema, Segment gs,
                                 Segment ge, int groups) {
        ge.setNode(txeSegment);
    }

    @Override
    public void writeInterchangeEnd(Segment ixs, Segment ixe, int transactions) {
        ixe.setNode(ixeSegment);
    }

    /**
     * Does nothing for this handler.
     *
     * @param segment
     *            the segment
     */
    @Override
    public void finishGroup(Segment segment) {
    }

    /**
     * Init the transaction names array
     */
    private void initNames() {
        // Positions are fixed, and the empty entries keep them in place; TXS must stay at index 2
        // and TXE at index 3.
        this.segmentNames = new String[] { "IXS", "", "TXS", "TXE", "", "IXE" };
    }

    /**
     * Creates the ANSI X12 segments.
     */
    private void initSegments() {
        // Clean up the nodes
        ixsSegment.clear();
        // The templates are cleared before registering, so elements from an earlier registration
        // are not added twice.
        txsSegment.clear();
        txeSegment.clear();
        ixeSegment.clear();

        registerSegment("IXS", ixsSegment);
        registerSegment("TXS", txsSegment);
        registerSegment("TXE", txeSegment);
        registerSegment("IXE", ixeSegment);

    }

    /**
     * Registers one segment
     *
     * @param name
     *            segmentName i.e. IXS
     * @param segment
     */
    private void registerSegment(String name, FileNode segment) {
        // Set the segment node name
        segment.setName(name);

        // Set the segment code
        segment.setCode(name);

        // Set the sub nodes
        if ("TXS".equals(name)) {
            // Element order sets the field indexes used elsewhere: 0 is the type, 1 the version
            // read in onSegmentLoaded, and 2 the control number read by getGs08 and set in
            // writeTransactionStart.
            segment.addElement("Type", 4, 3, 3,
                    true, "Message Type");
            segment.addElement("Version", 4, 2, 2,
                    true, "Version Number");
            segment.addElement("CtrlNum", 4, 5,
                    5, true, "Control Number");
        } else if ("TXE".equals(name)) {
            segment.addElement("", 4, 1, 10, false,
                    "Number of Included Segments");
            segment.addElement("", 4, 1, 5, false,
                    "Number of Included Functional Groups");
        }
    }
}
