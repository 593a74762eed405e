/*
 * Receives log messages at four severities, one callback per level.
 */
package PritaVex;

public interface LogSink {
  void onInfo(String message);

  void onWarning(String message);

  void onError(String message);

  void onDebug(String message);
}
