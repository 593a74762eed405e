package PritaVex;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Key helpers of the attribute caches: keys compare without regard to case. */
class KeyUtil {
	static String normalizeKey(String key) {
		return key.toLowerCase(Locale.ROOT);
	}

	/** A synchronized copy that keeps the insertion order. */
	static Map copyMap(Map map) {
		synchronized (map) {
			return Collections.synchronizedMap(new LinkedHashMap(map));
		}
	}
}
