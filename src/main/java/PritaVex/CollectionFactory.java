package PritaVex;

import java.util.TreeMap;

/** Makes the engine's collections. */
public class CollectionFactory {
	/** A map whose keys are names: a key is found whatever its case. */
	public static <V> TreeMap<String, V> newTreeMap() {
		return new TreeMap<String, V>(String.CASE_INSENSITIVE_ORDER);
	}
}
