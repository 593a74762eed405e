package PritaVex;

/** A metadata provider that also describes an object in detail. */
public interface ExtendedMetadataProvider {
	Object getObjectDetails(String catalog, String schema, String name, String type) throws Exception;
}
