package PritaVex;

/** The base of the connection frames. */
public interface FrameBase {
}
