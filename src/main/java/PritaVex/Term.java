/*
 * A Term is one comparison: an operand node, an operator and a ValueSource level. merge reduces
 * two terms to a smaller set with the same meaning. It calls Combiner.combine, which prepares both
 * nodes at the given compatibility level, then picks a combiner from COMBINERS by the two operator
 * indexes; that combiner returns zero, one or both terms. OperandOrder sorts terms by their node's
 * query and then by operator index, so terms with equal queries sit next to each other. toRange
 * turns the node's query into a Range when the query allows it.
 */
package PritaVex;

import java.util.Comparator;

class Term extends ValueHolder<OperandNode>
{
  private final Operator operator;
  private final ValueSource level;
  /**
   * The row comes from the first term's operatorIndex and the column from the second's, in the
   * order SMALLER, SMALLER_EQUAL, EQUAL, BIGGER_EQUAL, BIGGER, IS, IS_NOT, other. Example: SMALLER
   * against EQUAL is row 0, column 2, ReversedLessThanSingle; x<5 with x=3 keeps x=3, and x<5 with
   * x=7 leaves nothing. An IS row drops both terms except against other, an IS_NOT row keeps the
   * second term except against IS, and the last row and column always keep both.
   */
  private static Combiner[][] COMBINERS = { { ReversedMinPick.INSTANCE, ReversedLessEqualPick.INSTANCE, ReversedLessThanSingle.INSTANCE, ReversedLessThanPick.INSTANCE, ReversedLessThanPair.INSTANCE, Drop.INSTANCE, KeepFirst.INSTANCE, KeepBoth.INSTANCE }, { MinPick.INSTANCE, MinKeep.INSTANCE, ReversedLessEqualSingle.INSTANCE, ReversedEqualPair.INSTANCE, GreaterThanPair.INSTANCE, Drop.INSTANCE, KeepFirst.INSTANCE, KeepBoth.INSTANCE }, { LessThanSingle.INSTANCE, LessEqualSingle.INSTANCE, KeepEqual.INSTANCE, GreaterEqualSingle.INSTANCE, GreaterThanSingle.INSTANCE, Drop.INSTANCE, KeepFirst.INSTANCE, KeepBoth.INSTANCE }, { LessThanPick.INSTANCE, EqualPair.INSTANCE, ReversedGreaterEqualSingle.INSTANCE, MaxKeep.INSTANCE, MaxPick.INSTANCE, Drop.INSTANCE, KeepFirst.INSTANCE, KeepBoth.INSTANCE }, { LessThanPair.INSTANCE, ReversedGreaterThanPair.INSTANCE, ReversedGreaterThanSingle.INSTANCE, ReversedMaxPick.INSTANCE, ReversedMinSingle.INSTANCE, Drop.INSTANCE, KeepFirst.INSTANCE, KeepBoth.INSTANCE }, { DropAll.INSTANCE, DropAll.INSTANCE, DropAll.INSTANCE, DropAll.INSTANCE, DropAll.INSTANCE, Drop.INSTANCE, DropAll.INSTANCE, KeepBoth.INSTANCE }, { KeepSecond.INSTANCE, KeepSecond.INSTANCE, KeepSecond.INSTANCE, KeepSecond.INSTANCE, KeepSecond.INSTANCE, Drop.INSTANCE, KeepSecond.INSTANCE, KeepBoth.INSTANCE }, { KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE, KeepBoth.INSTANCE } };

  public Term(OperandNode node, Operator operator, ValueSource level)
  {
    super(node);
    this.operator = operator;
    this.level = level;
  }

  public Operator getOperator() {
    return this.operator;
  }

  /**
   * Uses ValueSource's compareTo: true when this term's level is equal to or above the given one.
   */
  public boolean isAtLeast(ValueSource level) {
    return this.level.compareTo(level) >= 0;
  }

  public OperandNode getNode()
  {
    return get();
  }

  public Term[] merge(Term another, int level, ConnectionContext context) throws Exception {
    return Combiner.combine(this, another, level, context);
  }

  /**
   * Returns null for a query that is not rangeable; otherwise returns the query's own range, or
   * else a projection of all columns for a wildcard, or a projection of the named table column.
   */
  public Range toRange()
  {
    Query ref = getNode().getQuery();
    if (!ref.isRangeable())
      return null;
    Range range = ref.getRange();
    if (range != null)
      return range;
    if (ref.isWildcard())
    {
      return new Projection(Column.all());
    }

    return new Projection(new Column(ref.getTableName(), ref.getColumnName(), null));
  }

  /**
   * Gives the COMBINERS row or column; any operator not listed maps to 7, where both terms are
   * always kept.
   */
  public int operatorIndex()
  {
    switch (this.operator) {
    case SMALLER:
      return 0;
    case SMALLER_EQUAL:
      return 1;
    case EQUAL:
      return 2;
    case BIGGER_EQUAL:
      return 3;
    case BIGGER:
      return 4;
    case IS:
      return 5;
    case IS_NOT:
      return 6;
    default:
      return 7;
    }
  }

  /**
   * Each Reversed class swaps its arguments before calling its parent, so the parent's test runs
   * with the second term first.
   */
  public static class ReversedLessThanSingle extends LessThanSingle
  {
    public static Term.Combiner INSTANCE = new ReversedLessThanSingle();

    protected ReversedLessThanSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedLessEqualSingle extends LessEqualSingle
  {
    public static Term.Combiner INSTANCE = new ReversedLessEqualSingle();

    protected ReversedLessEqualSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  /**
   * Used for two EQUAL terms: a single term is kept when the values match, and none when they
   * differ, so x=3 with x=4 leaves nothing.
   */
  public static class KeepEqual extends Term.Combiner
  {
    public static Term.Combiner INSTANCE = new KeepEqual();

    protected KeepEqual() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) == 0 ? new Term[] { t1 } : new Term[0];
    }
  }

  /**
   * Built on MinPick: after the swap it returns the second term only when that term's value is
   * strictly smaller. So x<5 with x<=3 keeps x<=3, and x<5 with x<=5 keeps x<5.
   */
  public static class ReversedLessEqualPick extends MinPick
  {
    public static Term.Combiner INSTANCE = new ReversedLessEqualPick();

    protected ReversedLessEqualPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedLessThanPick extends LessThanPick
  {
    public static Term.Combiner INSTANCE = new ReversedLessThanPick();

    protected ReversedLessThanPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedLessThanPair extends LessThanPair
  {
    public static Term.Combiner INSTANCE = new ReversedLessThanPair();

    protected ReversedLessThanPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedGreaterThanPair extends GreaterThanPair
  {
    public static Term.Combiner INSTANCE = new ReversedGreaterThanPair();

    protected ReversedGreaterThanPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedGreaterThanSingle extends GreaterThanSingle
  {
    public static Term.Combiner INSTANCE = new ReversedGreaterThanSingle();

    protected ReversedGreaterThanSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedGreaterEqualSingle extends GreaterEqualSingle
  {
    public static Term.Combiner INSTANCE = new ReversedGreaterEqualSingle();

    protected ReversedGreaterEqualSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  public static class ReversedMaxPick extends MaxPick
  {
    public static Term.Combiner INSTANCE = new ReversedMaxPick();

    protected ReversedMaxPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  /**
   * Row 2, column 4 uses it: x=7 with x>5 keeps x=7, while x=4 with x>5 returns nothing.
   */
  public static class GreaterThanSingle extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new GreaterThanSingle();

    protected GreaterThanSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) > 0 ? new Term[] { t1 } : new Term[0];
    }
  }

  public static class ReversedEqualPair extends EqualPair
  {
    public static Term.Combiner INSTANCE = new ReversedEqualPair();

    protected ReversedEqualPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return super.apply(t2, t1);
    }
  }

  /**
   * Adds no override, so it acts as MaxKeep; x>3 with x>5 keeps x>5.
   */
  public static class ReversedMinSingle extends Term.MaxKeep
  {
    public static Term.Combiner INSTANCE = new ReversedMinSingle();

    protected ReversedMinSingle() {}
  }

  /**
   * Adds no override, so it acts as MinKeep; x<3 with x<5 keeps x<3, and the first term wins on
   * ties.
   */
  public static class ReversedMinPick extends Term.MinKeep
  {
    public static Term.Combiner INSTANCE = new ReversedMinPick();

    protected ReversedMinPick() {}
  }

  public static class KeepSecond extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new KeepSecond();

    protected KeepSecond() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return new Term[] { t2 };
    }
  }

  public static class KeepFirst extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new KeepFirst();

    protected KeepFirst() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return new Term[] { t1 };
    }
  }

  public static class KeepBoth extends Term.Combiner
  {
    public static Term.Combiner INSTANCE = new KeepBoth();

    protected KeepBoth() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return new Term[] { t1, t2 };
    }
  }

  /**
   * Inherits Drop unchanged, so it returns no terms.
   */
  public static class DropAll extends Term.Drop
  {
    public static Term.Combiner INSTANCE = new DropAll();

    protected DropAll() {}
  }

  /**
   * An empty result makes merge discard both terms.
   */
  public static class Drop extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new Drop();

    protected Drop() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return new Term[0];
    }
  }

  /**
   * Row 3, column 0 uses it: x>=3 with x<5 keeps both terms, while x>=5 with x<5 returns nothing.
   */
  public static class LessThanPick extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new LessThanPick();

    protected LessThanPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) < 0 ? new Term[] { t1, t2 } : new Term[0];
    }
  }

  public static class LessThanSingle extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new LessThanSingle();

    protected LessThanSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) < 0 ? new Term[] { t1 } : new Term[0];
    }
  }

  public static class LessThanPair extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new LessThanPair();

    protected LessThanPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) < 0 ? new Term[] { t1, t2 } : new Term[0];
    }
  }

  public static class LessEqualSingle extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new LessEqualSingle();

    protected LessEqualSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) <= 0 ? new Term[] { t1 } : new Term[0];
    }
  }

  public static class GreaterThanPair extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new GreaterThanPair();

    protected GreaterThanPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) > 0 ? new Term[] { t1, t2 } : new Term[0];
    }
  }

  public static class GreaterEqualSingle extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new GreaterEqualSingle();

    protected GreaterEqualSingle() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) >= 0 ? new Term[] { t1 } : new Term[0];
    }
  }

  public static class EqualPair extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new EqualPair();

    protected EqualPair() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      // Used for BIGGER_EQUAL against SMALLER_EQUAL. x>=3 with x<=3 collapses into a new x=3 term
      // at ValuePropagation level, x>=3 with x<=5 keeps both, and x>=5 with x<=3 returns nothing.
      int cmp = t1.getNode().compareValue(t2.getNode());
      if (cmp == 0)
      {
        Term term = new Term(t1.getNode(), Operator.EQUAL, ValueSource.ValuePropagation);
        return new Term[] { term };
      }
      return cmp < 0 ? new Term[] { t1, t2 } : new Term[0];
    }
  }

  /**
   * Keeps the smaller value and returns the second term on ties; MinKeep differs only in keeping
   * the first term on ties.
   */
  public static class MinPick extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new MinPick();

    protected MinPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      int i = t1.getNode().compareValue(t2.getNode());
      return new Term[] { i < 0 ? t1 : t2 };
    }
  }

  /**
   * Keeps the larger value and returns the second term on ties; MaxKeep keeps the first term on
   * ties.
   */
  public static class MaxPick extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new MaxPick();

    protected MaxPick() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      return t1.getNode().compareValue(t2.getNode()) > 0 ? new Term[] { t1 } : new Term[] { t2 };
    }
  }

  public static class MinKeep extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new MinKeep();

    protected MinKeep() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      int i = t1.getNode().compareValue(t2.getNode());
      return new Term[] { i <= 0 ? t1 : t2 };
    }
  }

  public static class MaxKeep extends Term.KeepBoth
  {
    public static Term.Combiner INSTANCE = new MaxKeep();

    protected MaxKeep() {}

    @Override
    protected Term[] apply(Term t1, Term t2)
    {
      int i = t1.getNode().compareValue(t2.getNode());
      return new Term[] { i >= 0 ? t1 : t2 };
    }
  }

  /**
   * Raw Comparator: compare casts both arguments to Term, so sorting any other object type throws
   * ClassCastException.
   */
  public static class OperandOrder
    implements Comparator
  {
    private final ConnectionContext context;

    public OperandOrder(ConnectionContext context)
    {
      this.context = context;
    }

    public int compareTerms(Term t1, Term t2)
    {
      if (t1 == t2)
      {
        return 0;
      }

      int result = t1.getNode().getQuery().compare(t2.getNode().getQuery(), this.context);
      if (result == 0)
      {
        // Equal queries are ordered by operator index, so SMALLER (0) sorts before EQUAL (2).
        result = t1.operatorIndex() - t2.operatorIndex();
      }
      return result;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
      return compareTerms((Term)o1, (Term)o2);
    }
  }

  public abstract static class Combiner
  {
    protected Combiner() {}

    public static Term[] combine(Term t1, Term t2, int compat, ConnectionContext context)
      throws Exception
    {
      // Integer.MIN_VALUE skips preparation and lookup and returns both terms unchanged.
      if (compat == Integer.MIN_VALUE)
      {
        return new Term[] { t1, t2 };
      }

      // Both nodes are prepared with the same compat before any combiner compares their values.
      t1.getNode().prepare(compat, context);
      t2.getNode().prepare(compat, context);

      // The first term selects the row, so merge(a, b) and merge(b, a) can use different
      // combiners.
      return Term.COMBINERS[t1.operatorIndex()][t2.operatorIndex()].apply(t1, t2);
    }

    protected abstract Term[] apply(Term t1, Term t2);
  }
}
