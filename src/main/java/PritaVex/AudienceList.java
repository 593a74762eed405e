package PritaVex;

import java.util.ArrayList;

/**
 * The audiences (AudienceRestriction values) of a sign-in assertion.
 */
class AudienceList extends ArrayList<String> {
	public int count() {
		return size();
	}
}
