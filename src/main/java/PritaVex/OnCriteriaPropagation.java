package PritaVex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to create a set of equal source columns collected through
 * the ON criteria.
 */
class OnCriteriaPropagation extends ArrayList<ColumnConditionMap> {

    /**
     * Null when propagation is disabled, nothing was related, or every set held a single column.
     */
    private RelatedColumnSets propagated;

    /**
     * Constructor
     *
     * @param items    the select items
     * @param resolver the column resolver
     * @param builder  the plan builder
     * @param logger   the tracer
     */
    public OnCriteriaPropagation(List<SelectItem> items, ConditionResolver resolver,
                                 PlanBuilder builder, PlanTracer logger) throws Exception {
        // All work happens at construction; afterwards only getPropagated reads the outcome.
        propagate(items, resolver, builder, logger);
    }

    /**
     * Processes the select item.
     *
     * @param expr     the select items
     * @param resolver the column resolver
     * @param builder  the plan builder
     * @param result   the partial result of the analysis
     */
    private RelatedColumnSets propagateItem(SelectItem expr, ConditionResolver resolver,
                                      PlanBuilder builder, RelatedColumnSets result)
            throws Exception {
        // unwrap un-needed wrapping layers
        if (expr.isWrapped()) {
            SelectItem inner = expr.getWrapped();
            // The inner item is processed first, and then the item it references, so both
            // contribute to the same result.
            result = propagateItem(inner, resolver, builder, result);
            expr = inner.getReference().getSelectItem();
        }

        // A null map means this item yields no ON conditions, and the accumulated result is passed
        // back unchanged.
        ColumnConditionMap resolved = resolver
                .resolve(expr, -1, ValueSource.ValuePropagation, builder);
        if (resolved == null) {
            return result;
        }

        for (OperandNode qualifier : resolved.keySet()) {
            if (result == null) {
                // Created lazily, so the result stays null until some item resolves to at least
                // one column.
                result = new RelatedColumnSets();
            }
            // Each column is related to itself, so it gets a set even without partners; singletons
            // are dropped later in propagate.
            result.addRelated(qualifier, qualifier);

            // Check if the condition is based on the same two columns
            Iterator iterator = resolved.get(qualifier).iterator();
            while (iterator.hasNext()) {
                for (Term criteria : (OperandConditionRow) iterator.next()) {
                    OperandNode left = qualifier;
                    OperandNode right = criteria.getNode();
                    // Only an equality between two different columns links them. Constants, other
                    // operators and a column compared with itself are skipped.
                    if (right.isConstant()) {
                        continue;
                    } else if (!criteria.getOperator().equals(Operator.EQUAL)) {
                        continue;
                    } else if (left.compareColumn(right) == 0) {
                        continue;
                    }
                    result.addRelated(right, qualifier);
                }
            }
        }

        return result;
    }

    /**
     * Processes the select items.
     *
     * @param items    the select items
     * @param resolver the column resolver
     * @param builder  the plan builder
     * @param logger   the tracer
     */
    private void propagate(List<SelectItem> items, ConditionResolver resolver,
                           PlanBuilder builder, PlanTracer logger) throws Exception {

        // Propagation may be switched off globally
        if (DebugFlags.disablePropagation) {
            return;
        }

        // Select each select item
        RelatedColumnSets relations = null;
        for (SelectItem item : items) {
            relations = propagateItem(item, resolver, builder, relations);
        }

        // Remove the relations of one item
        if (relations != null) {
            // Drops sets holding one column, so only true equalities remain; the size check below
            // depends on this having run.
            relations.removeSingletons();
            // trace if desired
            if (!(logger instanceof SilentTracer)) {
                // The report is built only for a non-silent tracer, one line per set, in the form
                // a.x == b.y.
                if (relations.size() > 0) {
                    StringBuilder rep = new StringBuilder(
                            "ON criteria propagation (equal source columns)");
                    for (HashSet<OperandNode> rel : relations) {
                        StringBuilder line = new StringBuilder();
                        boolean fst = true;
                        for (OperandNode expr : rel) {
                            if (!fst) {
                                line.append(" == ");
                            }
                            line.append(expr.getName());
                            line.append(".");
                            line.append(expr.getColumn().getName());
                            fst = false;
                        }
                        rep.append("\n").append(line);
                    }
                    logger.trace(rep.toString(), MessageType.COMMENTS);
                }
            }
        }
        propagated = (relations == null || relations.size() == 0) ? null
                : relations;
    }

    /**
     * Gets the equal source column relations.
     *
     * @return the equal source column relations
     */
    public RelatedColumnSets getPropagated() {
        return propagated;
    }
}
