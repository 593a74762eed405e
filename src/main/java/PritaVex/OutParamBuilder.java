package PritaVex;

import java.util.ArrayList;

/** The parameters a cursor's rows describe. */
class OutParamBuilder extends ArrayList<OutParam> {
	@Override
	public OutParam[] toArray() {
		return toArray(new OutParam[size()]);
	}
}
