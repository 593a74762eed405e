package PritaVex;

class ClassResolver implements ClassFinder {
  private ClassFinder fallback;
  private ClassRegistry loader;

  public ClassResolver(ClassFinder fall, ClassRegistry cl) {
    fallback = fall;
    loader = cl;
  }

  @Override
  public void handleSchemaEntry(String s, String t, String u) throws FormatException {}

  @Override
  public ClassEntry findClass(String s, int n) throws FormatException {
    Class cl;
    if (loader != null && (cl = loader.lookup(StringUtils.normalize(s))) != null) { ClassEntry entry = new ClassEntry(); entry.entryClass = cl; return entry; }
    else return fallback.findClass(s, n);
  }
}
