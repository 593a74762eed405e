/*
 * Turns per-symbol code lengths into a canonical Huffman lookup table and decodes symbols from a
 * BitReader. A direct entry packs symbol << 4 with the code length in the low four bits. A
 * negative entry holds minus a sub-table offset and the longest code length under that 9-bit
 * prefix.
 */
package PritaVex;

class HuffmanTree
{
	private short[] table;

	/**
	 * At 1 << (16 - b) per b-bit code, 144·256 + 112·128 + 24·512 + 8·256 = 65536, so these
	 * lengths fill the code space. Error 101 gives null, and any other code is rethrown.
	 */
	static HuffmanTree fixedLiteralTree() {
		try {
			byte[] lengths = new byte[288];
			for (int i = 0; i < 144; i++)
				lengths[i] = 8;
			for (int i = 144; i < 256; i++)
				lengths[i] = 9;
			for (int i = 256; i < 280; i++)
				lengths[i] = 7;
			for (int i = 280; i < 288; i++)
				lengths[i] = 8;
			return new HuffmanTree(lengths);
		} catch (CodecException e) {
			if (e.getCode() != 101)
				throw e;
		}
		return null;
	}

	static HuffmanTree fixedDistanceTree() {
		try {
			byte[] lengths = new byte[32];
			for (int i = 0; i < 32; i++)
				lengths[i] = 5;
			return new HuffmanTree(lengths);
		} catch (CodecException e) {
			if (e.getCode() != 101)
				throw e;
		}
		return null;
	}

	HuffmanTree(byte[] codeLengths) throws CodecException {
		buildTable(codeLengths);
	}

	// Codes up to 9 bits are looked up directly; longer codes go through sub-tables placed after the first 512 entries.
	private void buildTable(byte[] codeLengths) throws CodecException
	{
		// Lengths above 15 index past these arrays, and a length of zero marks an unused symbol.
		int[] lengthCounts = new int[16];
		for (int i = 0; i < 16; i++)
			lengthCounts[i] = 0;

		int[] nextCodes = new int[16];
		for (int i = 0; i < 16; i++)
			nextCodes[i] = 0;
		for (int i = 0; i < codeLengths.length; i++)
			if (codeLengths[i] > 0)
				lengthCounts[codeLengths[i]] += 1;
		// code is a left-aligned 16-bit cursor: each b-bit code advances it by 1 << (16 - b), and
		// nextCodes[b] records the first code of length b.
		int code = 0;
		int tableSize = 512;

		for (int bits = 1; bits <= 15; bits++) {
			nextCodes[bits] = code;
			code += (lengthCounts[bits] << 16 - bits);

			// Each 9-bit prefix covered by 10–15 bit codes needs a sub-table of 1 << (b - 9)
			// entries. (end - start) >> (16 - b) gives the prefix count times that size.
			if (bits >= 10) {
				int end = code & 0x1FF80;
				int start = nextCodes[bits] & 0x1FF80;

				tableSize += (end - start >> 16 - bits);
			}
		}
		// The total must be a multiple of 1 << 15.
		if ((code & 0x7FFF) != 0) {
			throw new CodecException(101, "Code lengths don't add up ");
		}

		this.table = new short[tableSize];

		int subTablePointer = 512;
		// Lengths are walked downward with both ends floored to a prefix. A prefix shared by two
		// lengths is therefore assigned once, to the longer one, which sizes its sub-table.
		for (int bits = 15; bits >= 10; bits--) {
			int end = code & 0x1FF80;
			code -= (lengthCounts[bits] << 16 - bits);
			int start = code & 0x1FF80;

			for (int prefix = start; prefix < end; prefix += 128) {
				this.table[BitReverse.reverse(prefix)] = ( short ) ( - subTablePointer << 4 | bits );

				subTablePointer += (1 << bits - 9);
			}

		}

		for (int symbol = 0; symbol < codeLengths.length; symbol++) {
			int bits = codeLengths[symbol];

			if (bits == 0) {
				continue;
			}

			int symbolCode = nextCodes[bits];
			int reversed = BitReverse.reverse(symbolCode);

			// A b-bit code fills every index whose low b bits match; a 7-bit code takes 4 of the
			// 512 slots.
			if (bits <= 9) {
				do {
					this.table[reversed] = ( short ) ( symbol << 4 | bits );
					reversed += (1 << bits);
				}while (reversed < 512);
			}
			else {
				// The entry at the low 9 bits points to the sub-table, and the bits above them
				// index into it.
				int entry = this.table[(reversed & 0x1FF)];
				int limit = 1 << (entry & 0xF);
				int subTable = ( - ( entry >> 4 ) );
				do {
					this.table[(subTable | reversed >> 9)] = ( short ) ( symbol << 4 | bits );

					reversed += (1 << bits);
				}while (reversed < limit);
			}

			nextCodes[bits] = (symbolCode + (1 << 16 - bits));
		}
	}

	/**
	 * Consumes and returns one symbol, or -1 when the remaining bits cannot complete a code. A
	 * negative peek is treated as too few bits left.
	 */
	public int decodeSymbol(BitReader reader) {
		int peeked = reader.peek(9);
		if (peeked >= 0) {
			short entry = this.table[peeked];
			if (entry >= 0) {
				reader.skip(entry & 0xF);
				return (entry >> 4);
			}
			int subTable = -(entry >> 4);
			int bits = reader.peek(entry & 0xF);
			if (bits >= 0) {
				entry = this.table[(subTable | bits >> 9)];
				reader.skip(entry & 0xF);
				return (entry >> 4);
			}
			int available = reader.available();
			bits = reader.peek(available);
			entry = this.table[(subTable | bits >> 9)];
			if ((entry & 0xF) > available)
				return -1;
			reader.skip(entry & 0xF);
			return (entry >> 4);
		}
		int available = reader.available();
		int bits = reader.peek(available);
		short entry = this.table[bits];

		if ((entry >= 0) && ((entry & 0xF) <= available)) {
			reader.skip(entry & 0xF);
			return (entry >> 4);
		}
		return -1;
	}
}
