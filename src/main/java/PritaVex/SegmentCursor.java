package PritaVex;

/**
 * Cursor over a tree of segment definitions.
 */
class SegmentCursor extends SegmentCursorBase {

    /**
     * The list whose child at index is the current segment.
     */
    private NamedNode segments;

    /**
     * Null for the root cursor; getPath and the upward search in matchesAndAdvance walk this
     * chain.
     */
    private SegmentCursor parent;

    /**
     * Any value outside 0 to childCount-1 makes the accessors below return their defaults instead
     * of reading a child.
     */
    private int index;

    /**
     * Reset to 0 whenever index moves, so it always counts occurrences of the current segment.
     */
    private int repeatCount;

    /**
     * Constructor
     */
    public SegmentCursor() {
        parent = null;
        segments = null;
        index = 0;
        repeatCount = 0;
    }

    /**
     * Constructor
     *
     * @param parent
     *            the parent list if exists
     * @param segments
     *            the child list
     * @param index
     *            the index of segment in the segment list
     */
    public SegmentCursor(SegmentCursor parent, NamedNode segments, int index) {
        this.parent = parent;
        this.segments = segments;
        this.index = index;
        this.repeatCount = 0;
    }

    /**
     * Return the segment path
     *
     * @return the segment path
     */
    public String getPath() {
        // Builds one step per ancestor. A cursor at index 2 that has been incremented once, whose
        // child sits at index 0 with no increments, gives "/2[0]/0[-1]"; the count shown is
        // repeatCount minus 1.
        String path = (parent == null) ? "" : parent.getPath();
        return path + "/" + index + "[" + (repeatCount - 1) + "]";
    }

    /**
     * Switches to the next segment.
     */
    public boolean next() {
        // Once past the last child, index stays out of range, so the accessors return their
        // defaults.
        index++;
        repeatCount = 0;
        return index < segments.getChildCount();
    }

    /**
     * Determines if the segment list is of type 2.
     *
     * @return true if type 2
     */
    public boolean isSegmentType2() {
        return segments.getNodeType() == 2;
    }

    /**
     * Determines if the segment list is of type 3.
     *
     * @return true if type 3
     */
    public boolean isSegmentType3() {
        return segments.getNodeType() == 3;
    }

    /**
     * Gets the code for current segment.
     *
     * @return the code for current segment
     */
    public String getCode() {
        // Out of range gives "", which no real code matches, so matches() returns false there.
        if (index >= 0 && index < segments.getChildCount())
            return segments.getChild(index).getCode();
        else
            return "";
    }

    /**
     * Gets the maximum use (repeat limit) of the current segment.
     *
     * @return the maximum use of the current segment
     */
    public int getMaxUse() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.getChild(index).getMaxUse();
        else
            return 0;
    }

    /**
     * Gets the level for current segment.
     *
     * @return the level for current segment
     */
    public int getLevel() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.getChild(index).getLevel();
        else
            return -1;
    }

    /**
     * Determines if current segment matches the given segment code.
     *
     * @param code
     *            the segment code
     * @return true if current segment matches the given segment code
     */
    public boolean matches(String code) {
        return getCode().equals(code);
    }

    /**
     * Gets the element value for current position.
     *
     * @return the element value for current position
     */
    public String getValue() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.getValueNode(index).getText();
        else
            return "";
    }

    /**
     * Same bounds rule as getValue, but reads the alternate value node.
     */
    public String getAltValue() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.getAltValueNode(index).getText();
        else
            return "";
    }

    /**
     * Gets the optional flag of the current segment.
     *
     * @return the optional flag
     */
    public boolean isOptional() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.isOptional(index);
        else
            return false;
    }

    /**
     * Gets the repeatable flag.
     *
     * @return the repeatable flag
     */
    public boolean isRepeatable() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.isRepeatable(index);
        else
            return false;
    }

    /**
     * Gets current element node of the segment
     *
     * @return current element node of the segment
     */
    public FileNode getElement() {
        if (index >= 0 && index < segments.getChildCount())
            return segments.getElementNode(index);
        else
            return null;
    }

    /**
     * Increase the repeat count for current segment.
     */
    public void incrementRepeat() {
        repeatCount++;
    }

    /**
     * Gets the repeat count.
     *
     * @return the repeat count.
     */
    public int getRepeat() {
        return repeatCount;
    }

    /**
     * Renders current element of the segment.
     *
     * @param segment
     *            the writer for current segment
     * @param flags
     *            the write flags
     * @param nullValue
     *            the value written for null
     * @param trimMode
     *            the trim mode
     * @param paddingMode
     *            the padding mode
     */
    public void writeElement(MessageWriter segment, int flags, String nullValue,
            int trimMode, int paddingMode) {
        if (index >= 0 && index < segments.getChildCount()) {
            // The repeat count goes along, so each occurrence of a repeating element is rendered
            // separately.
            segments.getChild(index).writeElement(segment, repeatCount, flags, nullValue,
                    trimMode, paddingMode);
        }
    }

    /**
     * Writes the segment.
     *
     * @param segment
     * @param flags
     * @param layout
     */
    public void writeSegment(MessageWriter segment,
            int flags, Segment layout) {

        if (index >= 0 && index < segments.getChildCount()) {
            NamedNode node = segments.getChild(index);
            // The segment is written only before its first repeat and only when not omitted. Later
            // occurrences add elements without repeating the header.
            if (!node.isOmitted() && repeatCount <= 0) {
                // With no layout, the name is null and the prefix and suffix are empty.
                String segName = (layout != null ? layout.getCode() : null);
                node.writeSegment(segment, flags, segName, layout != null ? layout.getPrefix(0) : "",
                        layout != null ? layout.getSuffix(0) : "");
            }
        }

    }


    /**
     * Gets the child segments for current position.
     *
     * @return the the child segments for current position
     */
    public SegmentCursor child() {
        if (index >= 0 && index < segments.getChildCount()) {
            // The child cursor starts at its first segment and keeps this cursor as its parent for
            // the upward search.
            SegmentCursor child = new SegmentCursor(this, segments.getChild(index), 0);
            return child;
        } else {
            return null;
        }
    }

    /**
     * Gets the parent segment
     */
    public SegmentCursor parentCursor() {
        return parent;
    }

    /**
     * Switches to the next segment that is on a deeper level than the current
     * segment, or to the next visible one when the current has no level.
     */
    public boolean advanceToNextSibling() {

        // A segment list of type 3 is checked only once
        if (repeatCount > 0 && segments.getNodeType() == 3) {
            // A type 3 list accepts a single occurrence, so after one repeat it cannot advance.
            return false;
        }

        // Cleared before the search, so a failed advance still loses the count while index stays
        // where it was.
        repeatCount = 0;
        if (index >= 0 && index < segments.getChildCount()) {
            int level = segments.getChild(index).getLevel();
            for (int i = index + 1; i < segments.getChildCount(); i++) {
                NamedNode node = segments.getChild(i);
                if (node.isHidden()) {
                    continue;
                } else if (level == -1) {
                    // A current segment without a level moves to the next visible one, whatever
                    // that one's level.
                    index = i;
                    return true;
                } else if (node.getLevel() > level) {
                    // Stops at the first visible segment deeper than the current one; siblings at
                    // the same or a shallower level are skipped.
                    index = i;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Checks whether the given segment fits the current position: (1) its
     * code must match, (2) the repeat limit must not be exceeded, (3) the
     * cursor moves to a matching segment on the same level if one exists.
     *
     * @param segment
     *            the segment
     * @return true if the cursor moves successfully.
     */
    public boolean matchesAndAdvance(Segment segment) {

        // Check the cursor position
        if (index < 0 || index >= segments.getChildCount()) {
            return false;
        }

        // A segment list of type 3 is checked only once
        if (repeatCount > 0 && segments.getNodeType() == 3) {
            return false;
        }

        // Check segment's name
        if (!matches(segment.getCode())) {
            return false;
        }

        // Check the repeat count
        if ((segments.getNodeType() == 2 && index == 0) || isRepeatable()) {
            // The repeat limit applies to the first entry of a type 2 list and to repeatable
            // segments. A max use of 0 means no limit.
            if (getMaxUse() > 0 && getRepeat() >= getMaxUse()) {
                return false;
            }
        }

        // Check segment's position
        int level = getLevel();
        if (level != -1) {
            // Find the current segment first
            int seg = findMatchIndex(this, level, segment);
            // A matching sibling on the same level wins, and the cursor jumps to it.
            if (seg >= 0) {
                index = seg;
                return true;
            }

            // Check if the segment is defined for any upper level segments,
            // Return false if it is defined.
            SegmentCursor par = parent;
            // If an ancestor's level can take this code, the segment belongs there, so this cursor
            // refuses it and the caller can move up.
            while (par != null) {
                seg = findMatchIndex(par, level, segment);
                if (seg >= 0) {
                    return false;
                }
                par = par.parent;
            }
            return matches(segment.getCode());
        } else {
            // A segment without a level passes on code and repeat checks alone.
            return true;
        }
    }

    /**
     * Searches the given cursor's list, not necessarily this one. It checks the current entry
     * first, then forward, then backward, and only accepts entries that score exactly 0.
     */
    private static int findMatchIndex(SegmentCursor parent, int level,
                                      Segment segment) {
        if (parent.index < 0 || parent.index >= parent.segments.getChildCount()) {
            return -1;
        }

        // The cursor's current segment must carry the code before any sibling is considered.
        if (!parent.matches(segment.getCode())) {
            return -1;
        }

        // Check the current segment
        if (parent.scoreCandidate(parent.index, segment) == 0) {
            return parent.index;
        }

        // Check the next siblings
        int parlevel = parent.getLevel();
        for (int i = parent.index + 1; i < parent.segments.getChildCount(); i++) {
            NamedNode node = parent.segments.getChild(i);
            if (node.isHidden()) {
                continue;
            } else if (node.getLevel() != parlevel) {
                // The forward scan stops at the first visible entry on another level, so it never
                // crosses into a different block.
                break;
            } else if (node.getCode().equals(segment.getCode())) {
                if (parent.scoreCandidate(i, segment) == 0) {
                    return i;
                }
            }
        }

        // Check the previous siblings
        for (int i = parent.index - 1; i >= 0; i--) {
            NamedNode node = parent.segments.getChild(i);
            if (node.isHidden()) {
                continue;
            } else if (node.getLevel() != parlevel) {
                // The backward scan also stops at a level change, with no match.
                return -1;
            } else if (node.getCode().equals(segment.getCode())) {
                if (parent.scoreCandidate(i, segment) == 0) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the mismatch count against the element definition, where 0 means an exact fit.
     */
    private int scoreCandidate(int index, Segment segment) {
        NamedNode node = segments.getChild(index);

        MatchResult mismatch = new MatchResult();
        FileNode element = null;
        // Type 2 nodes are matched through their first element, and type 1 nodes through
        // themselves.
        if (node.getNodeType() == 2) {
            element = ((LoopNode) node).getElementNode(0);
        } else if (node.getNodeType() == 1) {
            element = (FileNode) node;
        }

        if (element != null) {
            segment.match(element, mismatch);
            return mismatch.getMismatchCount();
        } else {
            // Nodes of other types score 10000, which is never 0, so findMatchIndex never selects
            // them.
            return 10000;
        }
    }
}
