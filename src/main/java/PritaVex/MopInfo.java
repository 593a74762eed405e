package PritaVex;

/** The connection's MOP information (see OciConnectionContext.getMopInfo). */
public interface MopInfo {
}
