/*
 * Returns one shared String per distinct character sequence taken from a StringBuilder slice. It
 * uses a chained hash table whose bucket count is always a power of two. intern hashes the slice
 * and looks for an equal entry via matches; otherwise addEntry stores a new substring and grows
 * the table through resize.
 */
package PritaVex;

/**
 * Supporting class that helps avoid possible duplication of strings by interning them.
 */
class StringInterner {
	private Entry[] table;
	private int size;
	private int mask = 31;
	private int seed; 	// hash seed

	// **********************************************************

	public StringInterner() {
		table = new Entry[mask + 1];
		seed = (int) HostLookup.seed();
	}

	// **********************************************************

	/** Interns a slice of characters from the input buffer. */
	public String intern(StringBuilder buffer, int start, int end) {
		int len = end - start;
		if (len <= 0) {
			return "";
		}

		// The seeded hash mixes in each character, then the three subtractions fold high bits into
		// the low bits that mask selects.
		int h = seed + len;
		h += (h << 7) ^ buffer.charAt(start);
		for (int i = start + 1; i < end; i++) {
			h += (h << 7) ^ buffer.charAt(i);
		}
		h -= h >> 17;
		h -= h >> 11;
		h -= h >> 5;

		for (Entry e = table[h & mask]; e != null; e = e.next) {
			if (e.hash == h && matches(e.value, buffer, start, end)) {
				return e.value;
			}
		}

		return addEntry(buffer.substring(start, end), h);
	}

	// **********************************************************

	private String addEntry(String value, int hash) {
		int bucket = hash & mask;
		Entry e = new Entry(value, hash, table[bucket]);
		table[bucket] = e;
		// Size is compared before it is incremented, so with 32 buckets the table doubles as the
		// 32nd entry goes in, keeping entries no more than buckets.
		if (size++ == mask) {
			resize();
		}
		return value;
	}

	// **********************************************************

	private void resize() {
		int newMask = (mask << 1) + 1;
		Entry[] newTable = new Entry[newMask  + 1];
		for (Entry elem : table) {
			for (Entry link = elem; link != null;) {
				// Entries keep their stored hash, so rehashing needs no string work. Chains are
				// relinked node by node, which can reverse their order.
				int bucket = link.hash & newMask;
				Entry prev = link;
				link = link.next;
				prev.next = newTable[bucket];
				newTable[bucket] = prev;
			}
		}
		table = newTable;
		mask = newMask;
	}

	// **********************************************************

	public static boolean matches(String value, StringBuilder buffer, int start, int end) {
		int len = end - start;
		if (len != value.length()) return false;

		for (int i = 0; i < len; i++) {
			if (value.charAt(i) != buffer.charAt(start + i))
				return false;
		}

		return true;
	}

	// **********************************************************

	class Entry {
		public String value;
		public int hash;
		public Entry next;

		public Entry(String value, int hash, Entry next) {
			this.value = value;
			this.hash = hash;
			this.next = next;
		}
	}

}
