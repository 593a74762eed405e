package PritaVex;

/**
 * STUN listener
 *
 */
class TlsSenderListener extends TlsListener {
    /**
     * Every callback is forwarded to this sender, either for logging or for the action itself.
     */
    private TlsSender sender;

    public TlsSenderListener(TlsSender sender) {
        this.sender = sender;
    }

    /**
     * Sends data.
     *
     * @param data
     * @param rpc
     */
    @Override
    public void onSend(byte[] data, boolean rpc) {
        // Send the data to host
        this.sender.send(data, 2);
    }

    /**
     * Process error message
     *
     * @param errorType
     * @param errorMessage
     */
    @Override
    public void onError(int errorType, String errorMessage) {
        // Logged as "TLSSender error: <type>-<message>"; nothing else happens.
        sender.log("TLSSender error: " + errorType + "-"
                + errorMessage);
    }

    /**
     * Process authentication message
     */
    @Override
    public void onCertificate(byte[] data, String subject, String issuer,
                                          String serverCertHash, boolean[] complete) {
        sender.log("TLSSender authentication: Receive STUN server's certificate."
                + " Subject=" + subject + " Issuer=" + issuer);
        if (!complete[0]) {
            complete[0] = true;
        }
    }

    /**
     * Process the status message
     *
     * @param message
     */
    @Override
    public void onStatus(String message) {
        sender.log("TLSSender status: " + message);
    }

    @Override
    public void onClose() {
        // Closing the TLS channel also closes the sender.
        sender.close();
    }
}
