package PritaVex;

/** Where a connection writes its output. */
public interface OutputSink {
}
