package PritaVex;

import java.util.regex.Pattern;

/**
 * A compiled regular expression; flags are java.util.regex.Pattern flags (2 = case-insensitive).
 */
class RegexMatcher {
	private final Pattern pattern;

	public RegexMatcher(String expression, int flags) {
		pattern = Pattern.compile(expression, flags);
	}

	/** Whether the expression matches somewhere in text. */
	public boolean find(String text) {
		return pattern.matcher(text).find();
	}
}
