/*
 * Wraps a stream of encrypted bytes and yields its plaintext. The constructor parses a
 * little-endian header with an IV, key size, flags, an encrypted verifier and a key blob, derives
 * AES keys from a SHA-1 hash of the password, and leaves ctx ready for the payload. read() then
 * pulls source chunks of at most 64 KiB through next(), which decrypts with update until the count
 * of bytes taken reaches remaining; at that point doFinal closes the cipher. remaining is cut by
 * the header sizes so it covers only payload bytes, and key or decryption failures surface as
 * CodecException.
 */
package PritaVex;

import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends InputStream {
  private InputStream source;
  private CipherSpec cipher = null;
  private CipherEngine ctx = null;
  private long remaining = 0L;
  private int bufferLength = 0;
  private int bufferPos = 0;
  private int totalDecryptedBytes = 0;
  private byte[] buffer = null;

  /**
   * length is the size of the whole encrypted section, header included. ivPrefix and ivSuffix
   * matter only when the stream stores no IV. Every exception raised inside, including
   * CodecException, is rethrown as CodecException 199 and the original is dropped.
   */
  public DecryptingInputStream(InputStream input, byte[] password, long length, long ivPrefix, long ivSuffix) throws IOException, CodecException {
    try {
      this.source = input;
      this.remaining = length;
      int ivLength = this.readShort();
      byte[] dataKey = null;
      byte[] iv;
      // An IV length of zero means the IV is built from the two numbers: the low 4 bytes of
      // ivPrefix, then all 8 bytes of ivSuffix, each least significant byte first. For example,
      // ivPrefix 0x01020304 gives 04 03 02 01. The last 4 bytes of the 16-byte array stay zero,
      // and ivLength becomes 12, which is the count hashed later.
      if (ivLength == 0) {
        ivLength = 12;
        iv = new byte[16];
        iv[0] = (byte)(ivPrefix & 255L);
        iv[1] = (byte)(ivPrefix >> 8 & 255L);
        iv[2] = (byte)(ivPrefix >> 16 & 255L);
        iv[3] = (byte)(ivPrefix >> 24 & 255L);
        iv[4] = (byte)(ivSuffix & 255L);
        iv[5] = (byte)(ivSuffix >> 8 & 255L);
        iv[6] = (byte)(ivSuffix >> 16 & 255L);
        iv[7] = (byte)(ivSuffix >> 24 & 255L);
        iv[8] = (byte)(ivSuffix >> 32 & 255L);
        iv[9] = (byte)(ivSuffix >> 40 & 255L);
        iv[10] = (byte)(ivSuffix >> 48 & 255L);
        iv[11] = (byte)(ivSuffix >> 56 & 255L);
      } else {
        // A stored IV is read as is, and its bytes count against remaining.
        iv = new byte[ivLength];
        input.readNBytes(iv, 0, iv.length);
        this.remaining -= ivLength;
      }

      // The header's declared length plus 6 bytes is subtracted here. The two shorts after it are
      // read only to move past them.
      int headerLength = this.readInt();
      this.remaining -= 6 + headerLength;
      this.readShort();
      this.readShort();
      int keyBits = this.readShort();
      int flags = this.readShort();
      // Only headers with bit 0 of flags set are handled. Error 702 is raised otherwise, but the
      // outer catch turns it into 199.
      if ((flags & 1) != 1) {
        throw new CodecException(702, "Not implemented.");
      } else {
        // The verifier and the key blob each carry a 2-byte length prefix; the 4 bytes between
        // them have a fixed size.
        byte[] verifier = new byte[this.readShort()];
        input.readNBytes(verifier, 0, verifier.length);
        byte[] verifierTag = new byte[4];
        input.readNBytes(verifierTag, 0, verifierTag.length);
        byte[] keyBlob = new byte[this.readShort()];
        input.readNBytes(keyBlob, 0, keyBlob.length);
        // Password key: SHA-1 of the password, expanded by hmacKey to 40 bytes and cut to
        // keyBits/8 bytes (for example, 128 bits gives 16 bytes). It is used only to decrypt the
        // verifier.
        this.cipher = CryptoRegistry.getCipher("aes");
        CryptoRegistry.setMode(this.cipher, 1);
        HashEngine digest = CryptoRegistry.getDigest("SHA1");
        digest.reset();
        digest.update(password, 0, password.length);
        byte[] passwordKey = this.hmacKey(digest.digest());
        passwordKey = Codec.subArray(passwordKey, 0, keyBits / 8);
        this.ctx = this.cipher.createDecryptor(passwordKey, iv);
        verifier = this.ctx.doFinal(verifier, 0, verifier.length);
        // Data key: SHA-1 over the first ivLength IV bytes and the decrypted verifier minus its
        // last 16 bytes, then expanded and cut the same way as the password key.
        digest.reset();
        digest.transformBlock(iv, 0, ivLength, iv, 0);
        digest.update(verifier, 0, verifier.length - 16);
        dataKey = digest.digest();
        dataKey = this.hmacKey(dataKey);
        dataKey = Codec.subArray(dataKey, 0, keyBits / 8);
        // The final ctx is fed the key blob first, so payload decryption continues from the cipher
        // state after those bytes.
        this.ctx = this.cipher.createDecryptor(dataKey, iv);
        this.ctx.update(keyBlob, 0, keyBlob.length, keyBlob, 0);
      }
    } catch (Exception e) {
      throw new CodecException(199, "Error creating keys.");
    }
  }

  // Key material: SHA-1 of the key XORed into 0x36 padding, followed by SHA-1 of the key XORed into 0x5C padding.
  private byte[] hmacKey(byte[] key) {
    // The result holds two hashes back to back, for example 40 bytes for a 20-byte SHA-1 input.
    // Key bytes past the 64-byte pad are ignored.
    byte[] result = new byte[key.length * 2];

    try {
      byte[] padded = new byte[64];

      for(int i = 0; i < padded.length; ++i) {
        padded[i] = 54;
        if (i < key.length) {
          padded[i] = (byte)(padded[i] ^ key[i]);
        }
      }

      HashEngine digest = CryptoRegistry.getDigest("SHA1");
      byte[] hash = digest.hash(padded);
      System.arraycopy(hash, 0, result, 0, hash.length);
      padded = new byte[64];

      for(int i = 0; i < padded.length; ++i) {
        padded[i] = 92;
        if (i < key.length) {
          padded[i] = (byte)(padded[i] ^ key[i]);
        }
      }

      byte[] secondHash = digest.hash(padded);
      System.arraycopy(secondHash, 0, result, hash.length, secondHash.length);
      return result;
    } catch (Exception e) {
      throw new CodecException(199, "Error creating keys.");
    }
  }

  private int readShort() throws IOException {
    return this.readLittleEndian(2);
  }

  private int readInt() throws IOException {
    return this.readLittleEndian(4);
  }

  /**
   * Bytes arrive least significant first. Hitting end of stream partway through a value raises
   * IOException.
   */
  private int readLittleEndian(int size) throws IOException {
    byte[] bytes = new byte[size];

    for(int i = 0; i < size; ++i) {
      int value = this.source.read();
      if (value == -1) {
        throw new IOException("Could not read from underlying input stream.");
      }

      bytes[i] = (byte)value;
    }

    return this.decodeLittleEndian(bytes, 0, size);
  }

  private int decodeLittleEndian(byte[] bytes, int offset, int size) throws IOException {
    int result = 0;

    // Walks from the last byte back so the first byte ends up lowest; for example, bytes 0x34 0x12
    // decode to 0x1234.
    for(int i = size - 1; i >= 0; --i) {
      result <<= 8;
      result += bytes[offset + i] & 255;
    }

    return result;
  }

  @Override
  public int read(byte[] dest, int offset, int length) throws IOException {
    int count;
    // Stops at the first end of stream and returns -1 only when no byte was copied.
    for(count = 0; count < length; ++count) {
      int value = this.read();
      if (value == -1) {
        if (count == 0) {
          return -1;
        }

        break;
      }

      dest[offset + count] = (byte)value;
    }

    return count;
  }

  @Override
  public int read() throws IOException {
    // Loops because a chunk may decrypt to zero bytes while the cipher holds back a partial block,
    // so it keeps fetching until data arrives or the stream ends.
    while (this.bufferPos >= this.bufferLength) {
      this.bufferPos = 0;
      if (!this.next()) {
        return -1;
      }
    }

    return this.buffer[this.bufferPos++] & 255;
  }

  // Reads and decrypts the next chunk; the chunk that reaches the expected length is finalized.
  private boolean next() throws IOException {
    byte[] chunk = new byte[65536];
    // Once remaining bytes have been taken, the source is not read again. Each read is capped at
    // 64 KiB and at what is still expected.
    int count = this.totalDecryptedBytes >= this.remaining ? -1 : this.source.read(chunk, 0, (int)Math.min(chunk.length, this.remaining - this.totalDecryptedBytes));
    // If the source ends early, the stream ends here without doFinal being called.
    if (count < 0) {
      this.bufferLength = 0;
      return false;
    } else {
      this.totalDecryptedBytes += count;
      // The chunk that completes the expected length goes through doFinal, which flushes any bytes
      // held back. Earlier chunks use update into a buffer 16 bytes (one AES block) larger than a
      // chunk.
      if (this.totalDecryptedBytes == this.remaining) {
        try {
          this.buffer = this.ctx.doFinal(chunk, 0, count);
        } catch (Exception e) {
          throw new CodecException(199, "Error decrypting data.");
        }

        this.bufferLength = this.buffer.length;
      } else {
        this.buffer = new byte[65552];

        try {
          this.bufferLength = this.ctx.update(chunk, 0, count, this.buffer, 0);
        } catch (Exception e) {
          throw new CodecException(199, "Error decrypting data.");
        }
      }

      return true;
    }
  }
}
