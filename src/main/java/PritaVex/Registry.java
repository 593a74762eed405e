package PritaVex;

public interface Registry {
  Connection2 find(String name);

  void register(Connection2 connection);
}
