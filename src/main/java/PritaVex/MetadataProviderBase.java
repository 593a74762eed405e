package PritaVex;

/** The base of the engine's metadata providers: a provider for a connection, whose answers can be refreshed. */
public abstract class MetadataProviderBase implements MetadataProvider, ExtendedMetadataProvider {
	protected final OciConnectionContext context;
	private long version;

	protected MetadataProviderBase(OciConnectionContext context) {
		this.context = context;
	}

	public void initialize() throws Exception {
	}

	/** Forgets the answers kept so far. */
	public void clearCache() throws Exception {
	}

	/** Forgets what is kept about one object (all of them here). */
	public void invalidate(String catalog, String schema, String name, String type, String subName) throws Exception {
		clearCache();
	}

	/** Forgets the answers kept so far, so that the next ones are read again; the metadata gets a new version. */
	public void refresh() throws Exception {
		clearCache();
		version++;
	}

	public Object getObjectInfo(String catalog, String schema, String name, String type) throws Exception {
		return null;
	}

	public Object getObjectDetails(String catalog, String schema, String name, String type) throws Exception {
		return null;
	}

	public long getVersion() {
		return version;
	}
}
