package PritaVex;

public final class IntPairArray {
  public final int[] first;
  public final int[] second;
  public int size = 0;

  IntPairArray(int capacity) {
    this.first = new int[capacity];
    this.second = new int[capacity];
  }
}
