/*
 * Looks a class up in the registry by its normalized name and otherwise hands the request to the
 * fallback finder; schema entries are ignored.
 */
package PritaVex;

class ClassResolver implements ClassFinder {
  private ClassFinder fallback;
  private ClassRegistry registry;

  public ClassResolver(ClassFinder fallback, ClassRegistry registry) {
    this.fallback = fallback;
    this.registry = registry;
  }

  @Override
  public void handleSchemaEntry(String s, String t, String u) throws FormatException {}

  @Override
  public ClassEntry findClass(String name, int flags) throws FormatException {
    Class cl;
    // A null registry or a registry miss falls through, and flags only reach the fallback finder.
    if (registry != null && (cl = registry.lookup(StringUtils.normalize(name))) != null) { ClassEntry entry = new ClassEntry(); entry.entryClass = cl; return entry; }
    else return fallback.findClass(name, flags);
  }
}
