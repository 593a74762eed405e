package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptoUtilsTest {
	/** A PKCS#12 store made by keytool holding a key "signer" (RSA 2048 unless named), password "secret". */
	static File keyStore(File dir, String... keyAlgAndSize) throws Exception {
		String[] key = keyAlgAndSize.length == 2 ? keyAlgAndSize : new String[] { "RSA", "2048" };
		File f = new File(dir, "signer.p12");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "signer",
			"-keyalg", key[0], "-keysize", key[1], "-dname", "CN=Signer", "-validity", "2", "-storetype", "PKCS12",
			"-keystore", f.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
		assertEquals(0, p.waitFor());
		return f;
	}

	static final String SIGNED_INFO = "<ds:SignedInfo xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
		+ "<ds:Reference URI=\"#body\"><ds:DigestValue>AAEC</ds:DigestValue></ds:Reference></ds:SignedInfo>";

	@Test
	void hashAndCanonicalForm() throws Exception {
		assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", CryptoUtils.macBase64("abc".getBytes(), "http://www.w3.org/2001/04/xmlenc#sha256"));
		assertEquals("<a xmlns=\"urn:x\" a=\"1\" b=\"2\"><c></c></a>",
			CryptoUtils.canonicalizeXml("http://www.w3.org/TR/2001/REC-xml-c14n-20010315", "", "<?xml version=\"1.0\"?>\n<a xmlns=\"urn:x\" b='2'  a=\"1\"><c/><!-- x --></a>", "UTF-8", false, false));
		// a fragment gets the namespace it inherits from the document it was cut from
		assertEquals("<ds:Reference xmlns:ds=\"urn:ds\" URI=\"#b\"></ds:Reference>",
			CryptoUtils.canonicalizeXml("http://www.w3.org/2001/10/xml-exc-c14n#", "xmlns:ds=\"urn:ds\"", "<ds:Reference URI=\"#b\"/>", "UTF-8"));
	}

	@Test
	void signAndVerifySignedInfo(@TempDir File dir) throws Exception {
		SignerConfig config = new SignerConfig(2, keyStore(dir).getPath(), "secret", "*");
		String info = Base64.getEncoder().encodeToString(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		String alg = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
		String sig = CryptoUtils.createSignature(info, config, alg, "");

		Signature jca = Signature.getInstance("SHA256withRSA");
		jca.initVerify(config.getCertificate());
		jca.update(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		assertTrue(jca.verify(Base64.getDecoder().decode(sig)));

		// the certificate alone verifies; a hash URI overrides the one the method names
		SignerConfig cert = new SignerConfig(config.getCertificate().getEncoded());
		CryptoUtils.verifySignature(info, cert, alg, sig, "");
		assertThrows(CodecException.class, () -> CryptoUtils.verifySignature(info, cert, alg, sig, "http://www.w3.org/2001/04/xmlenc#sha512"));
		String other = Base64.getEncoder().encodeToString(SIGNED_INFO.replace("AAEC", "AAED").getBytes(StandardCharsets.UTF_8));
		assertThrows(CodecException.class, () -> CryptoUtils.verifySignature(other, cert, alg, sig, ""));

		// signWithKey signs the prefix and the canonical form of the XML it is given
		KeyHolder result = new KeyHolder();
		CryptoUtils.signWithKey("key", "sha256", config, info, "p:", result);
		jca.update(("p:" + SIGNED_INFO).getBytes(StandardCharsets.UTF_8));
		assertTrue(jca.verify(Base64.getDecoder().decode(result.getKey())));
	}

	@Test
	void eddsaSignatureVerifies(@TempDir File dir) throws Exception {
		SignerConfig config = new SignerConfig(2, keyStore(dir, "Ed25519", "255").getPath(), "secret", "*");
		String info = Base64.getEncoder().encodeToString(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		String alg = "http://www.w3.org/2021/04/xmldsig-more#eddsa-ed25519";
		String sig = CryptoUtils.createSignature(info, config, alg, "");
		Signature jca = Signature.getInstance("Ed25519");
		jca.initVerify(config.getCertificate());
		jca.update(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		assertTrue(jca.verify(Base64.getDecoder().decode(sig)));
		CryptoUtils.verifySignature(info, new SignerConfig(config.getCertificate().getEncoded()), alg, sig, "");
	}

	@Test
	void ecdsaSignatureValueIsRawRAndS(@TempDir File dir) throws Exception {
		SignerConfig config = new SignerConfig(2, keyStore(dir, "EC", "256").getPath(), "secret", "*");
		String info = Base64.getEncoder().encodeToString(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		String alg = "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256";
		byte[] sig = Base64.getDecoder().decode(CryptoUtils.createSignature(info, config, alg, ""));
		assertEquals(64, sig.length);
		// as javax.xml.crypto.dsig makes and reads them: r||s, not DER
		Signature jca = Signature.getInstance("SHA256withECDSAinP1363Format");
		jca.initVerify(config.getCertificate());
		jca.update(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		assertTrue(jca.verify(sig));
		jca.initSign(config.getPrivateKey());
		jca.update(SIGNED_INFO.getBytes(StandardCharsets.UTF_8));
		CryptoUtils.verifySignature(info, new SignerConfig(config.getCertificate().getEncoded()), alg,
			Base64.getEncoder().encodeToString(jca.sign()), "");
	}

	@Test
	void encryptXml() throws Exception {
		String xml = "<Order><Card>4111</Card></Order>";
		KeyHolder key = new KeyHolder();
		key.setKey(new byte[16]);
		key.generate();
		byte[] out = CryptoUtils.encryptData(xml, "http://www.w3.org/2001/04/xmlenc#aes128-cbc", key);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new IvParameterSpec(out, 0, 16));
		assertEquals(xml, new String(c.doFinal(out, 16, out.length - 16), StandardCharsets.UTF_8));

		key.setKey(new byte[32]);
		key.generate();
		out = CryptoUtils.encryptData(xml, "http://www.w3.org/2009/xmlenc11#aes256-gcm", key);
		c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new GCMParameterSpec(128, Arrays.copyOf(out, 12)));
		assertEquals(xml, new String(c.doFinal(out, 12, out.length - 12), StandardCharsets.UTF_8));
		assertEquals(32, CryptoUtils.keyLengthBytes("http://www.w3.org/2009/xmlenc11#aes256-gcm"));
	}
}
