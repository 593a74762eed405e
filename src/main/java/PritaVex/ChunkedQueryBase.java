package PritaVex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits the select list of a query into chunks, each named for the index of its first column;
 * how a chunk is sized comes from the query's options.
 */
abstract class ChunkedQueryBase {
	protected final ServiceUtils utils;
	protected final FunctionResolver resolver;
	protected final SessionInterface session;

	protected ChunkedQueryBase(ServiceUtils utils, FunctionResolver resolver, SessionInterface session) {
		this.utils = utils;
		this.resolver = resolver;
		this.session = session;
	}

	protected abstract void readChunkSize(OptionParser parser);

	protected abstract void splitIntoChunks(SelectStatement select, List<ObjectList<RowDescriptor>> dataChunks,
			List<String> chunkNames) throws Exception;

	protected String getChunkName(int start) {
		return "chunk" + start;
	}

	/** The chunks of the select list by name, in order, with the chunking options given. */
	public Map<String, ObjectList<RowDescriptor>> chunk(SelectStatement select, String options) throws Exception {
		readChunkSize(new OptionParser(options));
		List<ObjectList<RowDescriptor>> chunks = new ArrayList<>();
		List<String> names = new ArrayList<>();
		splitIntoChunks(select, chunks, names);
		Map<String, ObjectList<RowDescriptor>> result = new LinkedHashMap<>();
		for (int i = 0; i < chunks.size(); i++)
			result.put(names.get(i), chunks.get(i));
		return result;
	}
}
