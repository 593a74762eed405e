package PritaVex;

/**
 * Forwards engine callbacks to an optional listener and exposes a few engine calls, wrapping
 * CodecException unchecked.
 */
public class DelegatingListener implements EngineCallback {

  private CommandEngine engine = null;
  private EngineCallback listener = null;


  public DelegatingListener() {
    this(null);
  }

 
  public DelegatingListener(EngineCallback listener) {
    this(listener, null);
  }

 
  public DelegatingListener(EngineCallback listener, Object args) {
    this.listener = listener;
    try {
      // The engine reports back to this object, which relays to the listener; with no args, this
      // object is also the engine's second argument.
      this.engine = new CommandEngine(this, (args == null) ? this : args);
      // The flag is cleared after the defaults below, even when one of them throws CodecException,
      // which is swallowed.
      engine.initializing = true;

      engine.setEchoEnabled(false);

      engine.setPrompt("");

      engine.setLogLevel(0);

      engine.setCommand("");

      engine.setKeepAlive(false);

      engine.setRetryCount(0);

      engine.setTimeout(60);

    } catch(CodecException ex) {
    }
    engine.initializing = false;
  }

 
  public void sendText(String text) {
    try {
      engine.submit(new LogEntry(text));
    } catch(CodecException ex) {
      // NamingFailure must be unchecked, since these methods declare no checked exceptions.
      throw new NamingFailure(ex);
    }
  }

 
  public void sendError(int auditClassId, String eventName, String eventType, String message) {
    try {
      engine.submit(new LogEntry(auditClassId, eventName, eventType, message));
    } catch(CodecException ex) {
      throw new NamingFailure(ex);
    }
  }

  public String getString(String key) {
    try {
      return engine.getValue(key);
    } catch(CodecException ex) {
      throw new NamingFailure(ex);
    }
  }

 
  @Override
  public void onCount(int count) {
    // Every callback forwards only when a listener was given; otherwise the event is dropped.
    if(listener != null) {
      listener.onCount(count);
    }
  }


  @Override
  public void onMessage(int severity, String msg) {
    if(listener != null) {
      listener.onMessage(severity, msg);
    }
  }

 
  @Override
  public void onFlags(int auditClassId, int flags, boolean[] flagBits) {
    if(listener != null) {
      listener.onFlags(auditClassId, flags, flagBits);
    }
  }

 
  @Override
  public void onPair(String key, String val) {
    if(listener != null) {
      listener.onPair(key, val);
    }
  }

 
  @Override
  public void onTriple(int flags, String key, String val) {
    if(listener != null) {
      listener.onTriple(flags, key, val);
    }
  }


  @Override
  public void onMetrics(int a, long b, long c, int d) {
    if(listener != null) {
      listener.onMetrics(a, b, c, d);
    }
  }

 
  @Override
  public void onBinary(byte[] buffer, String key, String type, String name, boolean[] flagBits) {
    if(listener != null) {
      listener.onBinary(buffer, key, type, name, flagBits);
    }
  }


  @Override
  public void onText(String text) {
    if(listener != null) {
      listener.onText(text);
    }
  }

 
  @Override
  public void onIndex(int ord) {
    if(listener != null) {
      listener.onIndex(ord);
    }
  }

  @Override
  public void onData(int ord, long absPos, int pos, byte[] buffer) {
    if(listener != null) {
      listener.onData(ord, absPos, pos, buffer);
    }
  }
}
