package PritaVex;

import java.util.regex.Pattern;

public class PromptingShell extends SessionChannel {
    private byte[] shellPrompt = EMPTY_BYTES;
    private byte[] extraUserPrompt = EMPTY_BYTES;
    private byte[] extraUser = EMPTY_BYTES;
    private byte[] extraPasswordPrompt = EMPTY_BYTES;
    private byte[] extraPassword = EMPTY_BYTES;
    private String shellPromptExpression = "";

    private Sink outputBuffer = new Sink();

    private ShellListener listener = null;

    public PromptingShell(Object listener, Object settings) {
        super(listener, settings);
        if (listener instanceof ShellListener) {
            this.listener = (ShellListener) listener;
        }
        reset();
    }

    private void reset() {
        shellPrompt = EMPTY_BYTES;
        useTerminal = true; // A shell always requires a terminal.
        terminalType = "vt100";
        extraUserPrompt = EMPTY_BYTES;
        extraUser = EMPTY_BYTES;
        extraPasswordPrompt = EMPTY_BYTES;
        extraPassword = EMPTY_BYTES;

        shellPromptExpression = "";

        outputBuffer = new Sink();
    }

    @Override
    public void setListener(Object listener) {
        if (listener instanceof ShellListener) {
            this.listener = (ShellListener) listener;
        }
        super.setListener(listener);
    }

    @Override
    public void clearState() {
        super.clearState();
        reset();
    }

    @Override
    protected String getOrSetProperty(PropertyRequest property) {
        if (property.hasName("ShellPrompt")) {
            if (property.isQuery()) {
                return Codec.decode(shellPrompt);
            }
            shellPrompt = Codec.encode(property.getValue());
        } else if (property.hasName("ShellPromptExpression")) {
            if (property.isQuery()) {
                return shellPromptExpression;
            }
            shellPromptExpression = property.getValue();
        } else if (property.hasName("ExtraUserPrompt")) {
            if (property.isQuery()) {
                return Codec.decode(extraUserPrompt);
            }
            extraUserPrompt = Codec.encode(property.getValue());
        } else if (property.hasName("ExtraUser")) {
            if (property.isQuery()) {
                return Codec.decode(extraUser);
            }
            extraUser = Codec.encode(property.getValue());
        } else if (property.hasName("ExtraPasswordPrompt")) {
            if (property.isQuery()) {
                return Codec.decode(extraPasswordPrompt);
            }
            extraPasswordPrompt = Codec.encode(property.getValue());
        } else if (property.hasName("ExtraPassword")) {
            if (property.isQuery()) {
                return Codec.decode(extraPassword);
            }
            extraPassword = Codec.encode(property.getValue());
        } else if (property.hasName("UpdateTerminalSize") && property.isQuery()) {
            if (useTerminal) {
                sendWindowChange(channel, terminalWidth, terminalHeight, terminalUsePixel);
            }
        } else if (property.hasName("StripANSI")) {
            if (property.isQuery()) {
                return isFiltered() ? "True" : "False";
            } else {
                setFiltered(property.getBooleanValue());
            }
        } else {
            return super.getOrSetProperty(property);
        }
        return "";
    }

    @Override
    public void openSession() {
        synchronized (stateLock) {
            try {
                super.openSession();
                channel = openChannel("session");
                if (useTerminal) {
                    requestPty(channel, getTerminalType(), terminalWidth, terminalHeight, terminalUsePixel, Codec.decode(terminalModeBytes));
                }
                sendChannelRequest(channel, "shell", null);
                // wait until the shell prompt has been seen
                if ((shellPrompt.length > 0) || ((shellPromptExpression != null) && (shellPromptExpression.length() > 0))) {
                    while (!channelClosed) {
                        processIncoming();
                    }
                }
            } finally {
                finishConnect();
            }
        }
    }

    @Override
    public void onInfo(int loglevel, String s) {
        if (listener != null) {
            listener.info(loglevel, s);
        }
    }

    @Override
    public void onDebug(int loglevel, String s) {
        if (listener != null) {
            listener.debug(loglevel, s);
        }
    }

    @Override
    public void onError(int loglevel, String s) {
        if (listener != null) {
            listener.error(loglevel, s);
        }
    }

    @Override
    public void handleStdErr(byte[] stderr) {
        if (listener != null) {
            listener.onStdErr(stderr);
        }
    }

    @Override
    public void handleStdOut(byte[] stdout) {
        if (listener != null) {
            listener.onStdOut(stdout);
        }
        if ((shellPrompt.length > 0) || ((shellPromptExpression != null) && (shellPromptExpression.length() > 0))) {
            // Check for the prompt
            outputBuffer.append(stdout);
            if (matchesPrompt(outputBuffer.getBytes(), extraUserPrompt)) {
                writeData(withNewline(extraUser));
            } else if (matchesPrompt(outputBuffer.getBytes(), extraPasswordPrompt)) {
                writeData(withNewline(extraPassword));
            } else {
                channelClosed = matchesPrompt(outputBuffer.getBytes(), shellPrompt) || matchesPattern(outputBuffer.getBytes(), shellPromptExpression);
            }
            outputBuffer.retainTail(stdout);
        }
    }

    private byte[] withNewline(byte[] data) {
        String string = Codec.decode(data);
        if (!string.endsWith(getCommandEol())) {
            string = string + getCommandEol();
        }
        return Codec.encode(string);
    }

    private boolean matchesPrompt(byte[] output, byte[] prompt) {
        if (prompt.length <= 0) {
            return false;
        }

        // Check for a match
        boolean lastLineMatches = Sink.endsWith(output, prompt);

        // Check again with trailing spaces removed
        if (!lastLineMatches) {
            int end = output.length;
            while ((end > 0) && (output[end - 1] == ' ')) {
                end--;
            }
            if ((end > 0) && (end < output.length)) {
                byte[] trimmedOutput = new byte[end];
                System.arraycopy(output, 0, trimmedOutput, 0, end);
                lastLineMatches = Sink.endsWith(trimmedOutput, prompt);
            }
        }

        return lastLineMatches;
    }

    private boolean matchesPattern(byte[] output, String pattern) {
        if ((pattern != null) && (pattern.length() > 0)) {
            return new RegexMatcher(pattern, Pattern.CASE_INSENSITIVE).find(Codec.decode(output));
        }
        return false;
    }
}
