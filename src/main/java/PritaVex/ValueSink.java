/*
 * Callback that takes two strings per call; each implementation decides what they mean.
 */
package PritaVex;

interface ValueSink 
{
  public abstract void accept(String paramString1, String paramString2);
}
