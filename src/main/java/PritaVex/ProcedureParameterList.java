package PritaVex;

import java.util.ArrayList;

/** The parameters a cursor's rows describe. */
class ProcedureParameterList extends ArrayList<ProcedureParameter> {
	@Override
	public ProcedureParameter[] toArray() {
		return toArray(new ProcedureParameter[size()]);
	}
}
