/*
 * Holds two parallel fixed-capacity int arrays, lengths and distances, with count telling how many
 * leading slots are in use.
 */
package PritaVex;

public final class IntPairArray {
  public final int[] lengths;
  public final int[] distances;
  public int count = 0;

  IntPairArray(int capacity) {
    this.lengths = new int[capacity];
    this.distances = new int[capacity];
  }
}
