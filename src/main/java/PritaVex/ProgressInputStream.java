package PritaVex;

import java.io.InputStream;

/**
 * Input stream component that reports progress and errors to observers.
 */
public class ProgressInputStream extends StreamComponent implements DataWriter {
    private int reportInterval = 0;
    private boolean showProgressEvents = false;
    private boolean mergeExtractedData = false;
    private String baseDirectory = "";
    private String directory = "";

    private InputStream eis = null;
    private SwitchingInputStream sourceStream = null;

    private byte[] inputBuffer = DEFAULT_BUFFER;
    private int length = 0; // requested buffer size

    /**
     * Constructs a progress input stream.
     * @param errorObserver the error observer to be notified of errors
     * @param progressObservers an object to be notified of progress
     */
    public ProgressInputStream(Object errorObserver, Object progressObservers) {
        // An error observer of any other type is ignored, leaving errorHandler unchanged.
        super(progressObservers);
        if (errorObserver instanceof ErrorObserver) {
            errorHandler = (ErrorObserver) errorObserver;
        }
    }

    /**
     * Sets the size of the input buffer.
     * @param length the new buffer size.
     */
    public void setBufferSize(int length) {
        // Only records the size; inputBuffer is not reallocated here.
        this.length = length;
    }

    @Override
    protected String getProperty(PropertyRequest p) throws CodecException {
        // Handles two properties: a get returns the boolean as text, a set returns an empty
        // string. Other names go to the base class.
        if (p.is("writetoprogressevent")) {
            if (p.isGet()) {
                return "" + isWriteToProgressEvent();

            } else {
                setWriteToProgressEvent(p.getBooleanValue());
                return "";
            }
        } else if (p.is("MergeExtractedData")) {
            if (p.isGet()) {
                return "" + mergeExtractedData;
            } else {
                mergeExtractedData = p.getBooleanValue();
                return "";
            }
        }
        return super.getProperty(p);
    }

    /**
     * Sets the directory to base all relative paths from.
     *
     * @param path the base path, which is evaluated before it is stored
     * @throws CodecException if an error occurs while evaluating the base path string
     */
    public void setBaseDirectory(String path) throws CodecException {
        // Rejected while state is 2, the busy state.
        if (state == 2) {
            fail(125, "Component is busy.");
        }
        baseDirectory = evaluate(path);
    }

    /**
     * Sets the property and closes the current source.
     *
     * @param reference the value passed to the base component
     */
    @Override
    public void setProperty(String reference) throws CodecException {
        super.setProperty(reference);
        closeSource(); // make sure we close the current source, if open
    }

    /**
     * Set the input stream to be read from.
     *
     * @param is the stream to read next
     */
    @Override
    public void setInputStream(InputStream is) {
        // Closing the old source makes the next read start from the new stream.
        input = is;
        closeSource(); // make sure we close the current source, if open
    }

    public void setDirectory(String directory) throws CodecException {
        this.directory = evaluate(directory);
        // Appends a separator unless the path is empty or already ends in one, e.g. "out" becomes
        // "out" plus pathSeparator.
        if (this.directory.equals("") == false && endsWithSeparator(this.directory) == false) {
            this.directory = this.directory + pathSeparator;
        }
    }

    @Override
    protected void closeSource() {
        try {
            if (sourceStream != null) {
                sourceStream.close();
            }
        } catch (Exception x) {
            throw new CodecException(x);
        } finally {
            // Cleared even when close fails, so a failed source is not closed twice; the failure
            // surfaces as CodecException.
            sourceStream = null;
        }
    }

    /**
     * Writes a number of bytes from an array to the stream.
     */
    @Override
    public void write(byte[] b, int off, int len) {
        // Copies the slice so writeBlock gets an array exactly len bytes long.
        this.writeBlock(java.util.Arrays.copyOfRange(b, off, off + len), len, outputTarget, outputMode);
    }

    private boolean endsWithSeparator(String str) {
        if (str.length() == 0) {
            return false;
        }
        char c = str.charAt(str.length() - 1);
        // Both slash styles count, whatever the platform separator.
        return (c == '/' || c == '\\');
    }

}
