package PritaVex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cuts data into blocks: each block runs from the current offset to the one computeNextOffset
 * gives (one blockSize further by default) and is filled with zeros to a multiple of blockSize.
 */
abstract class BlockCoderBase {
	protected int blockSize = 1;
	protected boolean finished;
	protected int dataLength;

	public List<byte[]> split(byte[] data) {
		List<byte[]> blocks = new ArrayList<byte[]>();
		dataLength = data.length;
		finished = false;
		int index = 0;
		while (!finished && index < dataLength) {
			int next = Math.max(index + 1, Math.min(computeNextOffset(data, index), dataLength));
			int n = next - index;
			blocks.add(Arrays.copyOfRange(data, index, index + (n + blockSize - 1) / blockSize * blockSize));
			index = next;
		}
		return blocks;
	}

	protected int computeNextOffset(byte[] data, int index) {
		return index + blockSize;
	}
}
