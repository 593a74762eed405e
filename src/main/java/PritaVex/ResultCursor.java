/*
 * Holds a StatementBuffer plus a fetch size, a closed flag and a running id counter, and passes
 * byte reads and writes straight to the buffer. setStatement keeps a copy of the given handle, and
 * loadStatement looks one up by id; one of them must run before any byte method is used.
 */
package PritaVex;

class ResultCursor {
  public StatementBuffer statement;
  private int fetchSize;
  private boolean closed = false;
  private long counter = 0L;

  public void loadStatement(int id) throws Exception {
    this.statement = StatementBuffer.fromId(id);
  }

  public void setStatement(StatementBuffer handle) throws Exception {
    this.statement = handle.copy();
  }

  public int getFetchSize() {
    return this.fetchSize;
  }

  public void setFetchSize(int fetchSize) {
    this.fetchSize = fetchSize;
  }

  /**
   * Closing also resets the counter, so nextId starts again at 0.
   */
  public void markClosed() {
    this.closed = true;
    this.counter = 0L;
  }

  public boolean isClosed() {
    return this.closed;
  }

  /**
   * Returns the current value and then increments it, giving 0, 1, 2 and so on.
   */
  public long nextId() {
    return this.counter++;
  }

  public void sendBytes(byte[] data) throws HandleException {
    this.statement.write(data);
  }

  public void sendBytesPair(byte[] first, byte[] second) {
    this.statement.writePair(first, second);
  }

  public void receiveBytes(byte[] data) {
    this.statement.read(data);
  }

  public byte[] getBytes() {
    return this.statement.toBytes();
  }
}
