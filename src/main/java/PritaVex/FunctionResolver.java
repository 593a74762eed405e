package PritaVex;

/** Finds the definition of the functions a query calls. */
public interface FunctionResolver {
	/** The function of that name: funcType 1 among the built-in ones, 2 among the server-side ones, 0 in both as precedence orders them. */
	FunctionDef lookup(String name, int funcType, String precedence);

	/** The function a parsed call is evaluated with, or null. */
	FunctionDef resolveCall(FunctionCallExpression func, boolean is2008) throws Exception;

	/** True when the call, made in the FROM item column, is an aggregate that the data source computes. */
	boolean isAggregateCall(SelectItem column, FunctionCallExpression func, boolean is2008);
}
