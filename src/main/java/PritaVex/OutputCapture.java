/*
 * Forwards each accepted message's text, untransformed, to a MessageWriter, filtered by maxLevel.
 * close() drops the writer, after which accepts() rejects everything and isActive() is false.
 */
package PritaVex;

public class OutputCapture extends MessageWrapper {
  private MessageWriter writer;

  public OutputCapture(MessageWriter writer, int maxLevel, String name) {
    super(null, name);
    this.writer = writer;
    this.maxLevel = maxLevel;
  }

  @Override
  protected boolean isActive() {
    return this.writer != null;
  }

  @Override
  protected void write(int level, String text) {
    this.writer.write(text);
  }

  @Override
  protected Message transform(Message message) {
    return message;
  }

  @Override
  public boolean accepts(int level, Message message) {
    // Level -1 passes regardless of maxLevel.
    if (level != -1 && level > this.maxLevel) {
      return false;
    } else if (this.writer == null) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void close() {
    this.writer = null;
    super.close();
  }
}
