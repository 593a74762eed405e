/*
 * Creates a SessionEngine with itself as callback and fills it with empty defaults: no host, port
 * 0, empty keys and passwords, no compression or keep-alive. The configuring flag is set for the
 * duration of that setup. Status and session callbacks are passed on to the optional listener, and
 * translate delegates code lookup to the engine.
 */
package PritaVex;

public class StatusForwarder implements StatusCallback {

    private SessionEngine engine = null;

    private StatusCallback listener = null;

    public StatusForwarder() {
        this(null);
    }

    public StatusForwarder(StatusCallback listener) {
        this(listener, null);
    }

    public StatusForwarder(StatusCallback listener, Object parent) {
        this.listener = listener;

        try {
            // Without a parent, this forwarder also serves as the engine's parent.
            engine = new SessionEngine(this, parent == null ? this : parent);
            engine.configuring = true;

            engine.setConnected(false);
            engine.setTimeout(0);

            engine.setHost("");

            engine.setPrivateKey(new byte[0]);
            engine.setPublicKey(new byte[0]);
            engine.setCertificate(new byte[0]);

            engine.setCertificatePassword("");
            engine.setPassword("");

            engine.setCompression(false);

            engine.setPort(0);
            engine.setKeepAlive(false);
        }
        catch (CodecException ce) {
            // Suppress exception.
        }
        // Cleared after the try, so it is also reset when one of the setters throws.
        engine.configuring = false;
    }

    public String translate(String code) {
        try {
            return engine.translateCode(code);
        }
        catch (CodecException ce) {
            // Rethrown as NamingFailure, which needs no throws clause, so callers of translate
            // don't have to handle CodecException.
            throw new NamingFailure(ce);
        }
    }

    @Override
    public void onStatus(int code, String message) {
        // With no listener, callbacks are dropped.
        if (listener != null) {
            listener.onStatus(code, message);
        }
    }

    @Override
    public void onSession(long connectionID, int streamMultiplexerSession) {
        if (listener != null) {
            listener.onSession(connectionID,
                streamMultiplexerSession);
        }
    }
}
