package PritaVex;

/**
 * Looks up and registers engine connections by name.
 */
public interface Registry {
  EngineConnection find(String name);

  void register(EngineConnection connection);
}
