package PritaVex;

import java.util.List;

/** An optimiser rule that may rewrite a column's predicate into several; null when it does not apply. */
public interface RuleRewriter {
	List<Predicate> rewrite(Predicate predicate, Filter filter, ConnectionContext context) throws Exception;
}
