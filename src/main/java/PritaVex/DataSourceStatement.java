package PritaVex;

/** A data-source statement handed to the provider factory and to string producers. */
public interface DataSourceStatement {
}
