package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.security.KeyStore;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CmsSignatureHandlerTest {
	@Test
	void settingsReachTheSigningEngine(@TempDir File dir) throws Exception {
		KeyStore store = KeyStore.getInstance(CryptoUtilsTest.keyStore(dir), "secret".toCharArray());
		CmsSignatureHandler handler = new CmsSignatureHandler(null, null);
		handler.setAlias("signer");
		handler.setPassword("secret");
		assertEquals("", handler.config("UsePSS=true"));
		handler.config("OAEPRSAHashAlgorithm=SHA384");
		assertEquals("true", handler.config("UsePSS"));
		assertEquals("false", handler.config("UseTempFile"));
		handler.config("UseTempFile=true");
		assertTrue(handler.usesTempFile());
		assertEquals("CmsSignatureHandler", handler.describe());
		assertThrows(CodecException.class, () -> handler.config("Unknown=1"));

		byte[] data = "signed content".getBytes();
		byte[] sig = handler.signatureEngine.sign(data, store);
		Signature pss = Signature.getInstance("RSASSA-PSS");
		pss.setParameter(new PSSParameterSpec("SHA-384", "MGF1", MGF1ParameterSpec.SHA256, 48, 1));
		pss.initVerify(store.getCertificate("signer"));
		pss.update(data);
		assertTrue(pss.verify(sig));

		handler.setPassword("wrong");
		assertThrows(CryptoException.class, () -> handler.signatureEngine.sign(data, store));
	}
}
