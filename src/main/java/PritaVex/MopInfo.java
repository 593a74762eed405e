package PritaVex;

/** The connection's MOP information (see ConnectionContext2.getMopInfo). */
public interface MopInfo {
}
