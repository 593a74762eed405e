/*
 * Splits a select's column list into consecutive chunks of chunkSize entries. Each chunk is named
 * by getChunkName with the index of its first column. chunkSize is read from the parser in
 * readChunkSize.
 */
package PritaVex;

import java.util.List;

class ResultChunker extends ChunkedQueryBase {
	
	private int chunkSize;
	
	
	public ResultChunker(ServiceUtils utils, FunctionResolver resolver, SessionInterface session) {
		super(utils, resolver, session);
	}
	
	
	@Override
	protected void readChunkSize(OptionParser parser)
	{
		chunkSize = parser.readInt();
	}

	
	@Override
	protected void splitIntoChunks(SelectStatement select, List<ObjectList<RowDescriptor>> dataChunks, List<String> chunkNames) throws Exception
	{
		ObjectList<RowDescriptor> result = select.getColumns();
		ObjectList<RowDescriptor> chunk = new ObjectList<RowDescriptor>();
		// The first chunk is added before the loop, so an empty column list still yields one empty
		// chunk.
		dataChunks.add(chunk);
		chunkNames.add(getChunkName(0));
		for (int i = 0; i < result.size(); i++)
		{
			chunk.add(result.get(i));
			// With 5 columns and chunkSize 2, this gives [0,1], [2,3] and [4], named for 0, 2 and
			// 4. The break stops an empty trailing chunk. A chunkSize of 0 or less never equals a
			// size, so everything lands in one chunk.
			if (i + 1 == result.size())
				break;
			if (chunk.size() == chunkSize)
			{
				chunk = new ObjectList<RowDescriptor>();
				dataChunks.add(chunk);
				chunkNames.add(getChunkName(i + 1));
			}
		}
	}
}
