package PritaVex;

import java.util.ArrayList;

/** Conditions on one operand that must all hold (joined by AND). */
public class OperandConditionRow extends ArrayList<Term> {
}
