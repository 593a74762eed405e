/*
 * Single callback for completing work; finish may throw any exception.
 */
package PritaVex;

public interface Finishable {
	public void finish() throws Exception;
}
