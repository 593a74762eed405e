/*
 * ArrayList base for typed lists that adds a copy operation and removal by position.
 */
package PritaVex;

import java.util.ArrayList;

public class ObjectList<T>
  extends ArrayList<T>
  implements Copyable
{
  public ObjectList() {}
  
  public ObjectList(int initialCapacity)
  {
    super(initialCapacity);
  }
  
  // Deep-copies elements that are Copyable, others are shared.
  @Override
  public Object clone()
  {
    // The copy is a plain ObjectList; a subclass that needs its own type back overrides clone.
    ObjectList ret = new ObjectList(size());
    for (Object t : this)
    {
      if ((t instanceof Copyable)) {
        ret.add(((Copyable)t).clone());
      } else {
        ret.add(t);
      }
    }
    return ret;
  }
  
  /**
   * Takes an int so the call always binds to removal by position, even for lists of Integer.
   */
  public void removeAt(int index)
  {
    remove(index);
  }
}
