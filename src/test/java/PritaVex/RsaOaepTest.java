package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.junit.jupiter.api.Test;

class RsaOaepTest {
	static final KeyPair keys;
	static {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	static final byte[] MSG = "attack at dawn".getBytes();

	static byte[] jcaDecrypt(byte[] ct, String hash, String mgfHash, byte[] label) throws Exception {
		Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
		c.init(Cipher.DECRYPT_MODE, keys.getPrivate(), new OAEPParameterSpec(hash, "MGF1", new MGF1ParameterSpec(mgfHash), new PSource.PSpecified(label)));
		return c.doFinal(ct);
	}

	@Test
	void oaepThroughComponentSettings() throws Exception {
		RsaCryptoProvider provider = new RsaCryptoProvider(null, null);
		provider.config("UseOAEP=true");
		provider.config("OAEPRSAHashAlgorithm=SHA384");
		provider.config("OAEPMGF1HashAlgorithm=SHA1");
		assertEquals("true", provider.config("UseOAEP"));
		byte[] ct = provider.cryptoHelper.encrypt(MSG, keys.getPublic());
		assertArrayEquals(MSG, jcaDecrypt(ct, "SHA-384", "SHA-1", new byte[0]));
		assertArrayEquals(MSG, provider.cryptoHelper.decrypt(ct, keys.getPrivate()));

		RsaCipherSelector selector = new RsaCipherSelector(null, null);
		selector.config("UseOAEP=true");
		selector.config("OAEPParams=0a0b0c");
		selector.config("UseCryptoAPI=false");
		assertEquals("true", selector.config("UseInternalSecurityAPI"));
		ct = selector.cryptoDelegate.encrypt(MSG, keys.getPublic());
		assertArrayEquals(MSG, jcaDecrypt(ct, "SHA-256", "SHA-256", new byte[] { 10, 11, 12 }));
		assertThrows(CodecException.class, () -> selector.config("NoSuchSetting=1"));

		// OaepCipher configures its engine: SHA256 with KDF2 as mask generation
		OaepCipher facade = new OaepCipher();
		assertEquals("KDF2", facade.process("MGF"));
		assertEquals("SHA256", facade.process("HashAlgorithm"));
		OaepEngine engine = new OaepEngine(null, null);
		engine.setHashAlgorithm(2);
		engine.setMgfHash(2);
		engine.setMgf("KDF2");
		ct = engine.encrypt(MSG, (RSAPublicKey) keys.getPublic());
		assertArrayEquals(MSG, engine.decrypt(ct, (RSAPrivateKey) keys.getPrivate()));
		assertThrows(Exception.class, () -> jcaDecrypt(engine.encrypt(MSG, (RSAPublicKey) keys.getPublic()), "SHA-256", "SHA-256", new byte[0]));
		engine.process("MGF=MGF1");
		assertArrayEquals(MSG, jcaDecrypt(engine.encrypt(MSG, (RSAPublicKey) keys.getPublic()), "SHA-256", "SHA-256", new byte[0]));
		byte[] bad = engine.encrypt(MSG, (RSAPublicKey) keys.getPublic());
		bad[5] ^= 1;
		assertThrows(CryptoException.class, () -> engine.decrypt(bad, (RSAPrivateKey) keys.getPrivate()));
	}
}
