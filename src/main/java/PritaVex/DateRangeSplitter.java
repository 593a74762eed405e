/*
 * Rewrites a range predicate on a date-part expression into consecutive sub-range predicates, one
 * per PeriodFilter step. rewrite returns null unless the filter is a PeriodFilter and
 * isDatePartFilter accepts the predicate. splitRange then reads numeric bounds with
 * extractBoundValue and walks from the lower to the upper bound. For each slice it builds both
 * bound expressions with buildDatePartExpr.
 */
package PritaVex;

import java.util.ArrayList;
import java.util.List;

class DateRangeSplitter implements RuleRewriter {
    /**
     * Accepts only an operand that is a TreeNodePair with both children and has kind 91, 92 or 93.
     * The predicate must also have exactly one condition row holding exactly two terms, read as
     * the lower and upper bound.
     */
    private boolean isDatePartFilter(Predicate pred) {
        OperandNode expr = pred.getOperand();
        if (!(expr instanceof TreeNodePair) || !((TreeNodePair)expr).hasBothChildren()) {
            return false;
        }
        int kind = expr.getKind();
        if (kind != 93 && kind != 92 && kind != 91) {
            return false;
        }
        return pred.size() == 1 && pred.get(0).size() == 2;
    }

    @Override
    public List<Predicate> rewrite(Predicate pred, Filter filter, ConnectionContext context) throws Exception {
        // A null result signals that this rewriter does not apply.
        if (!(filter instanceof PeriodFilter) || !isDatePartFilter(pred)) {
            return null;
        }

        PeriodFilter periodFilter = (PeriodFilter)filter;
        OperandConditionRow cond = pred.get(0);
        Term left = cond.get(0);
        Term right = cond.get(1);
        OperandNode expr = pred.getOperand();
        return splitRange(expr, periodFilter, left, right, context);
    }

    /**
     * For example, bounds 0 and 25,000,000 with stepUnits 1 give a step of 10,000,000. That yields
     * slices 0 to 10,000,000, 10,000,000 to 20,000,000, and 20,000,000 to 25,000,000. If the lower
     * bound is not below the upper bound, no slice is made and null is returned.
     */
    private static List<Predicate> splitRange(OperandNode expr, PeriodFilter  periodFilter,
            Term lowerTerm, Term upperTerm, ConnectionContext context) throws Exception {
        List<Predicate> predicates = null;
       
        Operator lowerOperator = lowerTerm.getOperator();
        Operator upperOperator = Operator.SMALLER;

        OperandNode lowerBoundExpr = lowerTerm.getNode();
        OperandNode upperBoundExpr = upperTerm.getNode();
        long lowerBound = extractBoundValue(lowerBoundExpr, context);
        long upperBound = extractBoundValue(upperBoundExpr, context);
        long stepDur = periodFilter.stepUnits() * 10000000L;

        for (long i = lowerBound; i < upperBound; i += stepDur) {
            long end = Math.min(i + stepDur, upperBound);
            // Only the slice that reaches the upper bound takes the original upper operator.
            // Earlier slices end with SMALLER, so their end point is left to the next slice.
            if (end == upperBound) {
                upperOperator = upperTerm.getOperator();
            }
            lowerBoundExpr = buildDatePartExpr(expr.getKind(), i, context);
            upperBoundExpr = buildDatePartExpr(expr.getKind(), end, context);
            OperandConditionRow cond = new OperandConditionRow();
            cond.add(new Term(lowerBoundExpr, lowerOperator, ValueSource.ValuePropagation));
            cond.add(new Term(upperBoundExpr, upperOperator, ValueSource.ValuePropagation));
            // Only the first slice keeps the original lower operator. Later slices start inclusive
            // at the previous end, so adjacent slices neither overlap nor leave a gap.
            lowerOperator = Operator.BIGGER_EQUAL;
            Predicate newPredicate = new Predicate(expr, cond);

            // Collect the generated predicates.
            if (predicates == null) {
                predicates = new ArrayList<Predicate>();
            }            
            predicates.add(newPredicate);
        }
        return predicates;
    }

    /**
     * Kind 92 sets precision 2, kind 91 sets precision 1, and other kinds keep the default. The
     * value is wrapped in a one-column select bound to context.
     */
    private static OperandNode buildDatePartExpr(int kind, long timestamp, ConnectionContext context) throws Exception {
        DateTimeValue value = DateTimeValue.of(timestamp, true);
        if (kind == 92) {
            value.setPrecision(2);
        } else if (kind == 91) {
            value.setPrecision(1);
        }

        SelectQuery queryExpr = new SelectQuery(new Projection(new Column(kind, value, null)),
            null, null);
        queryExpr.bind(context);
        return new OperandNode(queryExpr, context.getSession());
    }

    /**
     * Evaluates the bound's row with a null argument and returns its ticks when it yields a
     * DateTimeValue. Otherwise it converts the value through Evaluator with kind 93 and retries.
     * If neither attempt gives a DateTimeValue, it returns 0.
     */
    private static long extractBoundValue(OperandNode boundExpr, ConnectionContext context) throws Exception {
        Value boundValue = boundExpr.getRow().evaluate(null);
        Object obj = boundValue.getObject();
        if (obj instanceof DateTimeValue) {
            return ((DateTimeValue)obj).getTicks();
        }

        Value timestampValue = Evaluator.evaluate(boundValue, 93, context);
        obj = timestampValue.getObject();
        if (obj instanceof DateTimeValue) {
            return ((DateTimeValue)obj).getTicks();
        }
        return 0;
    }
}
