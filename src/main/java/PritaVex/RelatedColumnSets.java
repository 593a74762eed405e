package PritaVex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class RelatedColumnSets extends ArrayList<HashSet<OperandNode>> {

    public void addRelated(OperandNode c1, OperandNode c2) {
        // find one that contains the second column
        HashSet<OperandNode> target;
        boolean relationsExist = false;
        target = null;

        for (Iterator<HashSet<OperandNode>> iter = iterator(); iter.hasNext();) {
            HashSet<OperandNode> set = iter.next();
            if (set.contains(c2)) {
                relationsExist = true;
                target = set;
                break;
            }
        }

        if (relationsExist) {
            // now find the set that already holds the first column, if any
            HashSet<OperandNode> source = null;
            for (Iterator<HashSet<OperandNode>> iter = iterator(); iter.hasNext();) {
                HashSet<OperandNode> set = iter.next();
                if (set.contains(c1)) {
                    source = set;
                    break;
                }
            }
            // if it differs from the found one, merge it into the other and
            // remove it
            if (source != null && source != target) {
                for (Iterator<OperandNode> iter = source.iterator(); iter.hasNext();) {
                    target.add(iter.next());
                }
                remove(source);
            } else if (source == null) {
                target.add(c1);
            }
        } else {
            target = new HashSet<OperandNode>();
            target.add(c1);
            target.add(c2);
            add(target);
        }
    }

    public List<Row> findAllMatches(List<ColumnRef> columnDefs) {
        List<Row> matches = null;
        for (Iterator<ColumnRef> iter = columnDefs.iterator(); iter.hasNext();) {
            ColumnRef colDef = iter.next();
            List<Row> r1 = findMatches(colDef);
            if (r1 != null) {
                if (matches == null) {
                    matches = new ArrayList<Row>();
                }
                for (Iterator<Row> riter = r1.iterator(); riter.hasNext();) {
                    matches.add(riter.next());
                }
            }
        }

        return matches;
    }

    public List<Row> findMatches(ColumnRef col) {
        List<Row> matches = null;
        for (Iterator<HashSet<OperandNode>> iter = iterator(); iter.hasNext();) {
            HashSet<OperandNode> group = iter.next();
            for (Iterator<OperandNode> citer = group.iterator(); citer.hasNext();) {
                OperandNode c = citer.next();
                Row m = c.getRow();
                if (EqualityUtils.areEqual(m.getColumnDef().getColumnName(), col.getColumnName())) {
                    if (matches == null) {
                        matches = new ArrayList<Row>();
                    }
                    matches.add(m);
                }
            }
        }
        return matches;
    }

    public Row findPartner(Row col, ColumnRef cformat) {
        HashSet<OperandNode> oGroup = null;
        Row col2 = null;
        for (Iterator<HashSet<OperandNode>> iter = iterator(); iter.hasNext();) {
            HashSet<OperandNode> group = iter.next();
            for (Iterator<OperandNode> citer = group.iterator(); citer.hasNext();) {
                OperandNode c = citer.next();
                Row m = c.getRow();

                if (EqualityUtils.areEqual(m.getSource(), col.getSource())
                        && EqualityUtils.areEqual(m.getColumnDef().getColumnName(), col.getColumnDef().getColumnName())) {
                    oGroup = group;
                    col2 = m;
                    break;
                }
            }
        }

        if (oGroup == null) {
            return null;
        }

        for (Iterator<OperandNode> iter = oGroup.iterator(); iter.hasNext();) {
            OperandNode c = iter.next();
            Row m = c.getRow();
            if (col2 != m) {
                if (EqualityUtils.areEqual(m.getColumnDef().getColumnName(), cformat.getColumnName())) {
                    return m;
                }
            }
        }
        return null;
    }

    public void removeSingletons() {
        List<HashSet<OperandNode>> toRemove = null;
        for (Iterator<HashSet<OperandNode>> iter = iterator(); iter.hasNext();) {
            HashSet<OperandNode> group = iter.next();
            if (group.size() < 2) {
                if (toRemove == null) {
                    toRemove = new ArrayList<HashSet<OperandNode>>();
                }
                toRemove.add(group);
            }
        }
        if (toRemove != null) {
            for (Iterator<HashSet<OperandNode>> iter = toRemove.iterator(); iter.hasNext();) {
                remove(iter.next());
            }
        }
    }

}
