/*
 * Typed list of BoundParameter entries that can be resized in place and deep-copied entry by
 * entry.
 */
package PritaVex;

public final class BoundParameterList extends ObjectList<BoundParameter>

{
  /**
   * Shared static instance; every caller that uses it reads and changes the same list.
   */
  public static BoundParameterList instance = new BoundParameterList();
  
  public BoundParameterList()
  {
  }
  
  public BoundParameterList(int initialCapacity)
  {
    super(initialCapacity);
  }
  
  // Grows the list with null entries or truncates it from the end.
  public void resize(int newSize)
  {
    int sz = size();
    if (sz == newSize) {
      return;
    }
    if (sz < newSize)
    {
      for (int i = sz; i < newSize; i++) {
        add(null);
      }
    }
    else
    {
      // Removes from the tail so every index stays valid; shrinking from 5 to 3 removes index 4,
      // then index 3.
      for (int i = sz; i > newSize; i--) {
        remove(i - 1);
      }
    }
  }
  
  @Override
  public Object clone()
  {
    BoundParameterList ret = new BoundParameterList(size());
    for (int i = 0; i < size(); i++) {
      // Null slots, such as those added by resize, stay null; every other entry is cloned on its
      // own.
      ret.add(get(i) == null ? null : get(i).clone());
    }
    return ret;
  }
}
