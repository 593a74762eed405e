/*
 * Runs one remote command at a time over a session channel and routes its output, errors and
 * status messages to a CommandListener when the callback is one. execute() opens the channel,
 * sends the exec request and any stdin file, then blocks in waitForExit() under channelLock until
 * channelClosed is set, and returns exitStatus. The CommandHasExited and CloseStdIn properties let
 * callers poll for completion, or end input and tear down the session.
 */
package PritaVex;

public class RemoteCommand extends SessionChannel {
  private CommandListener listener = null;

  public RemoteCommand(Object callback, Object settings) {
    super(callback, settings);
    // The listener is kept only when the callback implements CommandListener; otherwise the
    // notifications below are dropped.
    if (callback instanceof CommandListener) {
      this.listener = (CommandListener)callback;
    }

    this.setCaptureOutput(true);
    this.setCaptureErrors(true);
    // Output and errors are captured, no terminal is requested, and closing the channel does not
    // disconnect the session.
    this.disconnectOnChannelClose = false;
    this.useTerminal = false;
  }

  @Override
  public void close() {
    // Keeps disconnectOnChannelClose false after the parent close has run.
    super.close();
    this.disconnectOnChannelClose = false;
  }

  @Override
  public void setCallback(Object callback) {
    if (callback instanceof CommandListener) {
      this.listener = (CommandListener)callback;
    }

    super.setCallback(callback);
  }

  @Override
  protected String getOrSetProperty(PropertyRequest request) {
    if (request.isNamed("CommandHasExited")) {
      // Answers "true" or "false" as text.
      return "" + this.channelClosed;
    } else if (request.isNamed("CloseStdIn")) {
      // Sends end-of-input, waits for the process to exit, and closes the session even when
      // waiting throws.
      try {
        if (this.channel != null) {
          this.channel.sendEof();
        }
        this.waitForExit();
      } finally {
        this.closeSession();
      }

      return "";
    } else {
      return super.getOrSetProperty(request);
    }
  }

  // Runs the command on a new session channel and waits until it has exited; the output goes to the listener.
  // A StdInFile set beforehand is sent as the command's whole input.
  public int execute(String command) {
    // Exit state is reset first so values from an earlier command are not returned.
    this.channelClosed = false;
    this.exitStatus = 0;
    this.exitSignal = "";
    this.channel = this.openChannel("session");
    this.sendChannelRequest(this.channel, "exec", command);
    // Only a non-empty StdInFile is sent, followed by end-of-input; otherwise input stays open
    // until the process exits.
    if (this.stdInFile.length() > 0) {
      this.sendStdInFile(this.stdInFile);
      this.channel.sendEof();
    }
    this.waitForExit();
    return this.exitStatus;
  }

  // Waits until the remote process has exited, then sends end-of-input on the channel.
  private void waitForExit() {
    synchronized(this.channelLock) {
      // Rechecks channelClosed after every wake-up. A lost connection clears channel and fails
      // with code 1001 instead of waiting on.
      while(!this.channelClosed) {
        this.waitForActivity();
        if (this.channelClosed) {
          break;
        }

        if (!this.isConnected()) {
          this.channel = null;
          throw new CodecException(1001, "Command execution failed: server disconnected before the process exited.");
        }
      }

      // A failure to send end-of-input goes to onError instead of propagating, and channel is set
      // to null on every path through this block.
      try {
        if (this.channel != null) {
          this.channel.sendEof();
        }
      } catch (CodecException e) {
        this.onError(e.getCode(), e.getMessage());
        return;
      } finally {
        this.channel = null;
      }

    }
  }

  /**
   * Each of these notifications is forwarded only when a listener is set.
   */
  @Override
  public void onInfo(int code, String message) {
    if (this.listener != null) {
      this.listener.info(code, message);
    }

  }

  @Override
  public void onWarning(int code, String message) {
    if (this.listener != null) {
      this.listener.warning(code, message);
    }

  }

  @Override
  public void onError(int code, String message) {
    if (this.listener != null) {
      this.listener.error(code, message);
    }

  }

  @Override
  public void handleStdErr(byte[] data) {
    if (this.listener != null) {
      this.listener.stdErr(data);
    }

  }

  @Override
  public void handleStdOut(byte[] data) {
    if (this.listener != null) {
      this.listener.stdOut(data);
    }

  }
}
