package PritaVex;

public final class ExtensionList extends ObjectList<BoundParameter>

{
  public static ExtensionList instance = new ExtensionList();
  
  public ExtensionList()
  {
  }
  
  public ExtensionList(int initialCapacity)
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
      for (int i = sz; i > newSize; i--) {
        remove(i - 1);
      }
    }
  }
  
  @Override
  public Object clone()
  {
    ExtensionList ret = new ExtensionList(size());
    for (int i = 0; i < size(); i++) {
      ret.add(get(i) == null ? null : (BoundParameter)((BoundParameter)get(i)).clone());
    }
    return ret;
  }
}
