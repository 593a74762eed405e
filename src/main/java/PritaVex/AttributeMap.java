/*
 * Caches named values in insertion order and normalizes keys on every put, single-key get and
 * single-key remove. The state field records how complete the cached contents are. The map is
 * synchronized, and a read of all entries also locks it while iterating. A miss returns null
 * unless state is Full, so callers can tell "not cached" from "cached as empty".
 */
package PritaVex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AttributeMap {
  public FillLevel state;
  private String name;
  private CacheConfig config;
  private Map entries;

  public AttributeMap(String name, CacheConfig config) {
    this.name = name;
    this.entries = Collections.synchronizedMap(new LinkedHashMap());
    this.config = config;
    this.state = FillLevel.Empty;
  }

  // Re-inserting moves an existing key to the end of the insertion order.
  public void put(String key, Object value) {
    key = KeyUtil.normalizeKey(key);
    if (this.entries.containsKey(key)) {
      this.entries.remove(key);
      this.entries.put(key, value);
    } else {
      this.entries.put(key, value);
    }

  }

  public List<Object> get(String key) {
    List list = new ArrayList();
    if (key == null) {
      synchronized(this.entries) {
        for (Map.Entry entry : (Set<Map.Entry>)this.entries.entrySet()) {
          list.add(entry.getValue());
        }
      }
    } else {
      String normalized = KeyUtil.normalizeKey(key);
      if (this.entries.containsKey(normalized)) {
        list.add(this.entries.get(normalized));
      }
    }

    // A request for all entries counts only once the map is marked Full. For a single key, a hit
    // returns a one-element list, and a miss returns null unless Full, in which case it returns an
    // empty list.
    if (key == null && this.state != FillLevel.Full) {
      return null;
    } else {
      return list.size() == 0 && this.state != FillLevel.Full ? null : list;
    }
  }

  /**
   * A null key discards every entry by swapping in a new map and resets to Empty. Removing one key
   * lowers the level to Partial even when that key was absent.
   */
  public void remove(String key) {
    if (key == null) {
      this.entries = Collections.synchronizedMap(new LinkedHashMap());
      this.state = FillLevel.Empty;
    } else {
      key = KeyUtil.normalizeKey(key);
      this.entries.remove(key);
      this.state = FillLevel.Partial;
    }

  }
}
