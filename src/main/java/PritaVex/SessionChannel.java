/*
 * Drives one SSH session channel on top of ChannelWorker. It keeps terminal settings, the command
 * end-of-line string, an optional output filter and the exit results, and exposes them by name
 * through getOrSetProperty. Data callbacks ignore every channel but the one held in channel.
 * Stdout and stderr bytes are first copied unfiltered to the optional streams, then filtered when
 * a filter is set, then passed to handleStdOut or handleStdErr. reset restores defaults and closes
 * the streams, both at construction and on close.
 */
package PritaVex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class SessionChannel extends ChannelWorker
{
    protected static String nullChar = "\0"; //$NON-NLS-1$
    protected static byte[] nullBytes = Codec.decodeBytes(nullChar);

    protected boolean useTerminal = true;
    protected String terminalType = "vt100"; //$NON-NLS-1$
    protected String commandEol = "\n"; //$NON-NLS-1$
    protected String commandPrefix = ""; //$NON-NLS-1$
    protected String stdInFile = ""; //$NON-NLS-1$
    protected SshChannel channel = null;
    /**
     * Encoded terminal modes: opcode bytes, each followed by an int argument, ended by a zero
     * byte; the lone 0 means no modes.
     */
    protected byte[] terminalModeBytes = new byte[] { 0 };
    /**
     * exitStatus and exitSignal are filled from exit-status and exit-signal requests in
     * onChannelRequest.
     */
    protected int exitStatus = 0;
    protected String exitSignal = ""; //$NON-NLS-1$
    /**
     * Set only when the held channel reports closing.
     */
    protected boolean channelClosed = false;
    protected InputStream stdInStream = null;
    protected OutputStream stdOutStream = null;
    protected OutputStream stdErrStream = null;
    protected int terminalWidth = 80;
    protected int terminalHeight = 24;
    protected boolean terminalUsePixel = false;
    protected boolean disconnectOnChannelClose = true;
    /**
     * A non-null filter means filtering is on; isFiltered reports exactly that.
     */
    protected OutputFilter filter = null;

    public SessionChannel(Object parent, Object worker)
    {
        super(parent, worker);
        reset();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Channel control methods
    // ////////////////////////////////////////////////////////////////////////

    private void reset()
    {
        // useTerminal, terminalType and stdInFile are not touched here, so they keep their values
        // across close.
        commandEol = "\n"; //$NON-NLS-1$
        commandPrefix = ""; //$NON-NLS-1$
        channel = null;
        terminalModeBytes = new byte [] { 0 };
        exitStatus = 0;
        exitSignal = ""; //$NON-NLS-1$
        channelClosed = false;
        terminalWidth = 80;
        terminalHeight = 24;
        terminalUsePixel = false;
        disconnectOnChannelClose = true;
        filter = null;

        // Each stream is closed and dropped; a close failure is ignored, so the remaining streams
        // are still handled.
        if ( stdInStream != null )
        {
            try
            {
                stdInStream.close();
            }
            catch ( IOException ioe )
            {
                // Intentionally ignore.
            }
            stdInStream = null;
        }

        if ( stdOutStream != null )
        {
            try
            {
                stdOutStream.close();
            }
            catch ( IOException ioe )
            {
                // Intentionally ignore.
            }
            stdOutStream = null;
        }

        if ( stdErrStream != null )
        {
            try
            {
                stdErrStream.close();
            }
            catch ( IOException ioe )
            {
                // Intentionally ignore.
            }
            stdErrStream = null;
        }
    }

    public boolean isFiltered()
    {
        return filter != null;
    }

    /**
     * Passing true installs a new OutputFilter, replacing any previous instance.
     */
    public void setFiltered(boolean filtered)
    {
        if ( filtered )
        {
            filter = new OutputFilter();
        }
        else
        {
            filter = null;
        }
    }

    public String getCommandEol()
    {
        return commandEol;
    }

    public void setCommandEol(String commandEOLValue)
    {
        // A null value is stored as an empty string, so this setter never leaves commandEol null.
        commandEol = ( commandEOLValue != null ) ? commandEOLValue
            : ""; //$NON-NLS-1$
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String value)
    {
        terminalType = value;
    }

    /**
     * Reads opcode and int pairs until the zero opcode and joins them as "code=arg" with commas.
     * After setTerminalModes("1=5,3=0") this returns "1=5,3=0"; the default {0} gives an empty
     * string.
     */
    public String getTerminalModes()
    {
        PacketReader pr = new PacketReader(terminalModeBytes);
        int c = 0;
        StringBuffer sb = new StringBuffer();

        while ( ( c = pr.readByte() ) != 0 )
        {
            if ( sb.length() > 0 )
            {
                sb.append(","); //$NON-NLS-1$
            }
            sb.append(c + "=" + pr.readInt()); //$NON-NLS-1$
        }

        return sb.toString();
    }

    /**
     * Parses "code=arg" pairs into an opcode byte followed by an int for each pair, then appends
     * the zero terminator. Parsing stops at the first pair whose code is 0, dropping the rest. A
     * non-numeric code or argument makes Integer.parseInt throw NumberFormatException.
     */
    public void setTerminalModes(String value)
    {
        // modeCode=argument, ...
        String[] pairs = Codec.split(value, ",", true); //$NON-NLS-1$
        PacketReader pw = new PacketReader();

        for ( int lcv = 0; lcv < pairs.length; lcv++ )
        {
            String[] mode = Codec.split(pairs[lcv], "=", true); //$NON-NLS-1$

            byte code = (byte) Integer.parseInt(mode[0]); // opcodes run to 255 (RFC 4254 8)

            // The byte cast keeps only the low 8 bits, so a code of 256 also becomes 0 here and
            // ends the list.
            if ( code == 0 )
            {
                break;
            }

            pw.writeByte(code);
            pw.writeInt(Integer.parseInt(mode[1]));
        }

        // getTerminalModes stops on this zero, so it is written even when no pairs were added.
        pw.writeUnsignedByte(0); // Add the trailing zero.
        terminalModeBytes = pw.toByteArray();
    }

    /**
     * With an open channel the file is sent at once in 16 KiB pieces. Otherwise only its name is
     * stored in stdInFile.
     */
    protected void sendStdInFile(String fileName)
    {
        if ( channel != null
            && channel.isClosed() == false )
        {
            // The StdInFile is being set after the channel has been opened
            // so process it immediately.
            FileInputStream fileStream = null;
            boolean error = false;

            try
            {
                fileStream = new FileInputStream(fileName);

                int bytesRead = 0;
                long totalBytesSent = 0;
                byte[] buff = new byte [ 16*1024 ];

                log("[StdInFile] Start sending \"" + fileName + "\"."); //$NON-NLS-1$ //$NON-NLS-2$

                // read returns -1 at end of file, which ends the loop.
                while ( ( bytesRead = fileStream.read(buff, 0, buff.length) ) > 0 )
                {
                    channel.send(buff, 0, bytesRead);
                    totalBytesSent += bytesRead;

                    log("[StdInFile] " + totalBytesSent + " bytes sent for \"" + fileName + "\"."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

                    // lastError is checked after each send; once set, the transfer stops and the
                    // finish message is not logged.
                    if ( lastError != null )
                    {
                        log("[StdInFile] " + lastError.getMessage()); //$NON-NLS-1$
                        error = true;

                        break;
                    }
                }

                if ( error == false )
                {
                    log("[StdInFile] Finish sending \"" + fileName + "\"."); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            catch ( IOException ioe )
            {
                // A failure to open or read the file becomes a CodecException with code 305; the
                // finally block still runs.
                throw new CodecException(305, "An I/O exception has occurred: " + CodecException.getDetail(ioe)); //$NON-NLS-1$
            }
            finally
            {
                if ( fileStream != null )
                {
                    try
                    {
                        fileStream.close();
                    }
                    catch ( Exception ex )
                    {
                        // Ignore
                    }

                    fileStream = null;
                }

                // stdInFile is cleared whether the transfer finished, stopped on lastError or
                // threw.
                stdInFile = ""; //$NON-NLS-1$
            }
        }
        else
        {
            // The StdInFile is being set before the channel has been opened
            // so delay processing it until the channel has been opened.
            stdInFile = fileName;
        }
    }

    @Override
    public void close()
    {
        // reset runs first, so the streams are closed and fields restored before the base class
        // closes.
        reset();
        super.close();
    }

    @Override
    public void writeData(byte[] data)
    {
        writeRange(data, 0, data.length);
    }

    public void writeRange(byte[] data, int offset, int length)
    {
        // Without a channel the data is dropped, not queued.
        if ( channel != null )
        {
            channel.send(data, offset, length);
        }
    }

    @Override
    public void openSession() throws CodecException
    {
        openChannel();
    }

    // ////////////////////////////////////////////////////////////////////////
    // ChannelWorker methods
    // ////////////////////////////////////////////////////////////////////////

    @Override
    protected String getOrSetProperty(PropertyRequest pair)
    {
        // For each known name, a get returns the current value as a string. A set stores the value
        // and falls through to return an empty string. StdInFile is handled only for sets, so a
        // get of it goes to the base class.
        if ( pair.is("CommandEOL") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return getCommandEol();
            }

            setCommandEol(pair.getValue());
        }
        else if ( pair.is("TerminalModes") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return getTerminalModes();
            }

            setTerminalModes(pair.getValue());
        }
        else if ( pair.is("EncodedTerminalModes") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return Codec.encodeBytes(terminalModeBytes);
            }

            // The decoded bytes replace the modes as they are, without checking for the zero
            // terminator.
            terminalModeBytes = Codec.decodeBytes(pair.getValue());
        }
        else if ( pair.is("TerminalWidth") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return "" + terminalWidth; //$NON-NLS-1$
            }

            terminalWidth = pair.getIntValue();
        }
        else if ( pair.is("TerminalHeight") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return "" + terminalHeight; //$NON-NLS-1$
            }

            terminalHeight = pair.getIntValue();
        }
        else if ( pair.is("TerminalUsePixel") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return "" + terminalUsePixel; //$NON-NLS-1$
            }

            terminalUsePixel = pair.getBooleanValue();
        }
        else if ( pair.is("StdInFile") //$NON-NLS-1$
            && pair.isGet() == false )
        {
            // May send the file immediately if the channel is already open.
            sendStdInFile(pair.getValue());
        }
        else if ( pair.is("DisconnectOnChannelClose") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return "" + disconnectOnChannelClose; //$NON-NLS-1$
            }

            disconnectOnChannelClose = pair.getBooleanValue();
        }
        else if ( pair.is("UseTerminal") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return "" + useTerminal; //$NON-NLS-1$
            }

            useTerminal = pair.getBooleanValue();
        }
        else if ( pair.is("TerminalType") ) //$NON-NLS-1$
        {
            if ( pair.isGet() )
            {
                return getTerminalType();
            }

            setTerminalType(pair.getStringValue());
        }
        else
        {
            return super.getOrSetProperty(pair);
        }

        return ""; //$NON-NLS-1$
    }

    /**
     * Receives stderr payloads after the optional filter, once per accepted extended-data packet.
     */
    public abstract void handleStdErr(byte[] data);

    /**
     * Receives stdout payloads after the optional filter, once per data packet on the held
     * channel.
     */
    public abstract void handleStdOut(byte[] data);

    @Override
    protected void onChannelClosed(SshChannel _channel)
    {
        if ( _channel == channel )
        {
            channelClosed = true;

            // Wakes code waiting on waitObject so it can observe channelClosed.
            HostLookup.notifyWaiters(waitObject);

            if ( disconnectOnChannelClose )
            {
                disconnect();
            }
        }
    }

    @Override
    protected void onStdOutData(SshChannel _channel, PacketReader pr)
    {
        if ( _channel == channel )
        {
            byte[] data = pr.readBytes();

            // Send the raw bytes to the output stream.
            if ( stdOutStream != null )
            {
                // The stream gets the raw bytes before filtering. A write failure reports error
                // 304 and clears stdOutStream, so later packets skip it while handleStdOut still
                // runs.
                try
                {
                    stdOutStream.write(data, 0, data.length);
                }
                catch ( IOException ioe )
                {
                    reportError(304, "Could not write to StdOutStream: " + CodecException.getDetail(ioe)); //$NON-NLS-1$
                    stdOutStream = null;
                }
            }

            // Filter the output, if necessary.
            if ( filter != null )
            {
                // Only the copy passed to handleStdOut is filtered.
                data = filter.apply(data);
            }

            handleStdOut(data);
        }
    }

    @Override
    protected void onStdErrData(SshChannel _channel, PacketReader pr)
    {
        if ( _channel == channel )
        {
            int dataTypeCode = pr.readInt();

            // In RFC 4254 extended data, type 1 is stderr. Any other type is reported as error 304
            // and its payload is not read.
            if ( dataTypeCode == 1 )
            {
                byte[] data = pr.readBytes();

                // Send the raw bytes to the error stream.
                if ( stdErrStream != null )
                {
                    try
                    {
                        stdErrStream.write(data, 0, data.length);
                    }
                    catch ( IOException ioe )
                    {
                        // Clearing the stream after a failed write keeps later stderr packets from
                        // retrying it.
                        reportError(304, "Could not write to StdErrStream: " + CodecException.getDetail(ioe)); //$NON-NLS-1$
                        stdErrStream = null;
                    }
                }

                // Filter the output, if necessary.
                if ( filter != null )
                {
                    data = filter.apply(data);
                }

                handleStdErr(data);
            }
            else
            {
                reportError(304,
                    "Unexpected channel extended data type: " + dataTypeCode + "."); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    @Override
    protected void onChannelRequest(SshChannel _channel, String request, PacketReader pr, boolean[] wantReply)
    {
        if ( _channel == channel )
        {
            if ( request.equals("exit-status") ) //$NON-NLS-1$
            {
                // exit-status carries a single uint32, read here as an int.
                exitStatus = pr.readInt();
            }
            else if ( request.equals("exit-signal") ) //$NON-NLS-1$
            {
                // exit-signal carries the signal name, a core-dumped flag, an error message and a
                // language tag; only the name is kept and the rest is read past.
                exitSignal = pr.readString("UTF8"); //$NON-NLS-1$
                pr.readFlag();
                pr.skipString();
                pr.skipString();
            }
            else if ( isKeepAliveReplySuppressed() == true
                && request.equals("keepalive@openssh.com") ) //$NON-NLS-1$
            {
                // With suppression on, an OpenSSH keepalive request is marked as wanting no reply.
                wantReply[0] = false;

                return;
            }
        }

        // Every other request, including those for other channels, is marked as wanting a reply.
        wantReply[0] = true;
    }
}
