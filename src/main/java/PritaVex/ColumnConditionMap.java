package PritaVex;

import java.util.LinkedHashMap;

/** The predicate on each column of a query, in the order the columns were met. */
public class ColumnConditionMap extends LinkedHashMap<OperandNode, Predicate> {
}
