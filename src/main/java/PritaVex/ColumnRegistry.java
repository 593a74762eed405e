package PritaVex;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** How many column references are bound under each alias to each FROM item. */
public class ColumnRegistry {
	private static final Map<SelectItem, Map<String, Integer>> bindings = new WeakHashMap<SelectItem, Map<String, Integer>>();

	/** Counts one more reference bound under alias to column. */
	public static synchronized void bind(String alias, SelectItem column) {
		bindings.computeIfAbsent(column, c -> new HashMap<String, Integer>()).merge(alias, 1, Integer::sum);
	}

	/** Gives back one binding of alias to column, as a reference that takes another one does. */
	public static synchronized void release(String alias, SelectItem column) {
		Map<String, Integer> aliases = bindings.get(column);
		if (aliases == null)
			return;
		aliases.computeIfPresent(alias, (a, n) -> n > 1 ? n - 1 : null);
		if (aliases.isEmpty())
			bindings.remove(column);
	}
}
