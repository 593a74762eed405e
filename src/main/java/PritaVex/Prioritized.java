/*
 * Base class giving subclasses a mutable priority field with a public setter.
 */
package PritaVex;

abstract class Prioritized {
  // -1 is default
  protected int priority = -1;

  public void setPriority(int priority) {
    this.priority = priority;
  }
}
