package PritaVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NumberedFileInputStreamTest {
	@TempDir
	Path dir;

	@Test
	void readsNumberedFilesAsOneStream() throws Exception {
		Files.write(dir.resolve("part000.bin"), new byte[] { 1, 2, 3 });
		Files.write(dir.resolve("part001.bin"), new byte[] { 4, 5 });
		try (NumberedFileInputStream in = new NumberedFileInputStream(dir.resolve("part???.bin").toString())) {
			assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, in.readAllBytes());
		}
	}

	@Test
	void reportsMissingFirstFile() {
		CodecException e = assertThrows(CodecException.class,
				() -> new NumberedFileInputStream(dir.resolve("part???.bin").toString()));
		assertEquals(4, e.getCode());
		assertThrows(CodecException.class, () -> new NumberedFileInputStream(dir.resolve("single.bin").toString()));
	}
}
