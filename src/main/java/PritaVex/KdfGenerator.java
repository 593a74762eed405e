/*
 * Derives a byte string of the requested length from a seed. Each block is the digest of the seed
 * followed by a 4-byte big-endian counter starting at 0, and the blocks are concatenated with the
 * last one truncated. The hash defaults to SHA1 and can be changed with setHashName, which rejects
 * null.
 */
package PritaVex;

public class KdfGenerator extends GeneratorBase {

   
    private String hashName = "SHA1";

    public KdfGenerator() {
    }

    public void setHashName(String name) throws Exception {
        if (name != null) {
            hashName = name;
            return;
        }
        throw new NullArgException("value");
    }

    /**
     * For example, a 20-byte digest and cbReturn 50 give three blocks of 20, 20 and 10 bytes.
     * cbReturn 0 returns an empty array, while a null seed or a negative length throws.
     */
    public byte[] deriveBytes(byte[] initialValue, int cbReturn) throws CryptoException {
        if (initialValue == null) {
            throw new NullArgException("rgbSeed");
        }
        if (cbReturn < 0) {
            throw new IndexOutOfBoundsException("Argument cannot be neagtive (cbReturn).");
        }

        // prepare
        var returnValue = new byte [cbReturn];
        final var hash = CryptoRegistry.createHash(hashName);
        var counter = new byte [4];
        int cbHash = CryptoRegistry.getHashSize(hash) / 8;
        int currentCount = 0;

        for (int l = 0; l < cbReturn; l += cbHash) {
            // Writes the counter most significant byte first.
            counter[0] = (byte)(currentCount >> 24);
            counter[1] = (byte)(currentCount >> 16);
            counter[2] = (byte)(currentCount >> 8);
            counter[3] = (byte)currentCount;

            byte[] tmp = new byte[initialValue.length];
            hash.transformBlock(initialValue, 0, initialValue.length, tmp, 0);
            hash.update(counter, 0, counter.length);
            byte[] encryptedKey = CryptoRegistry.finish(hash);

            // Copy over as much of the encrypted key as we can into
            // the key buffer
            if (cbHash <= (cbReturn - l)) {
                System.arraycopy(encryptedKey, 0, returnValue, l, cbHash);
            } else {
                System.arraycopy(encryptedKey, 0, returnValue, l, cbReturn - l);
            }

            // The hash is reset so the next block's digest starts from a clean state.
            hash.reset();
            ++currentCount;
        }
        
        return returnValue;
    }    
}
