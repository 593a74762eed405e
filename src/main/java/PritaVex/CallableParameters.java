package PritaVex;

/** The parameters of a procedure or function call, in order. */
public class CallableParameters extends ObjectList<ProcedureParameter> {
}
