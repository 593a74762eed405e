/*
 * Static helpers for XML security work: Base64 digests, XML canonicalization, creating and
 * verifying RSA, ECDSA and EdDSA signatures, encryption, key sizes and searches over an XmlElement
 * tree. createSignature and verifySignature parse the signature algorithm identifier into a family
 * prefix and a hash name. A non-empty hash URI decoded by AlgorithmNameDecoder may override that
 * hash name, and newRsaSigner or newEcdsaSigner then builds a signer configured for it.
 * findFirstElement, findElementText and findAttrValue all search through findAllElements.
 */
package PritaVex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

class CryptoUtils {
    /**
     * Digests the whole input in one update, using the hash CryptoRegistry creates for
     * aidAlgorithm, and returns the digest as Base64.
     */
    public static String macBase64(byte[] input, String aidAlgorithm) throws CryptoException {
        // Prepare
        var hashEngine = CryptoRegistry.createHash(aidAlgorithm);
        
        // Process
        hashEngine.update(input);

        // Finish
        var hash = hashEngine.digest();
        return Codec.toBase64(hash);
    }

    /**
     * Delegates to the full overload with hideReset set to false.
     */
    public static String canonicalizeXml(String aid,
            String implicitNamespace,
            String xml,
            String encoding,
            boolean includeComments,
            boolean rewriteNamespace) {
            return canonicalizeXml(aid, implicitNamespace, xml, encoding, includeComments, rewriteNamespace, false);
    }

    /**
     * The steps run in sequence. load fills the fragment buffer from xml, and the fragment's text
     * is then processed with the given flags. write with aid comes before result is read back from
     * the same canonicalizer.
     */
    public static String canonicalizeXml(String aid,
            String implicitNamespace,
            String xml,
            String encoding,
            boolean includeComments,
            boolean rewriteNamespace,
            boolean hideReset) {
        Canonicalizer canonicalizer = new Canonicalizer();

        final var fragment = new ByteBuffer();
        canonicalizer.load(xml, fragment);
        canonicalizer.process(fragment.asString(), implicitNamespace, includeComments, rewriteNamespace, encoding,
                hideReset);
        canonicalizer.write(aid, true);
        return canonicalizer.result();
    }

    /**
     * Defaults both includeComments and rewriteNamespace to true.
     */
    public static String canonicalizeXml(String aid,
            String implicitNamespace,
            String xml,
            String encoding,
            boolean hideReset) {
        return canonicalizeXml(aid, implicitNamespace, xml, encoding, true, true, hideReset);
    }

    /**
     * Uses the defaults true, true and false for includeComments, rewriteNamespace and hideReset.
     */
    public static String canonicalizeXml(String aid, String implicitNamespace, String xml, String encoding) {
        return canonicalizeXml(aid, implicitNamespace, xml, encoding, true, true, false);
    }

    /**
     * Returns normally only when the signature verifies. A failed check, or a family other than
     * rsa, ecdsa or eddsa, throws CodecException. signedInfoNode is Base64-decoded, while the
     * signature goes through Codec.decode.
     */
    public static void verifySignature(
            String signedInfoNode, 
            SignerConfig signerConfig,
            String signatureAlgorithm,
            String encodedSignature, 
            String hashAlgorithm) {
        // Prepare
        var signedInfo = Codec.decodeBase64(signedInfoNode);
        var signature = Codec.decode(encodedSignature);
        // The text after the first '#' is split at its first '-'. For example, an identifier
        // ending in "#rsa-sha256" gives the family "rsa" and the hash "sha256". Without '#' the
        // whole string is used. Without '-', substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        var tempAlg = signatureAlgorithm.substring(signatureAlgorithm.indexOf('#') + 1);
        var signatureFormat = tempAlg.substring(0, tempAlg.indexOf('-'));
        var defaultHashAlg = tempAlg.substring(tempAlg.indexOf('-') + 1);
        // A non-empty hashAlgorithm URI replaces the hash name taken from the signature
        // identifier.
        if (!Codec.isEmpty(hashAlgorithm)) {
            var decoder = new AlgorithmNameDecoder();
            var hashName = new ByteBuffer();
            decoder.fromUri(hashAlgorithm, hashName);
            defaultHashAlg = hashName.asString();
        }

        if (signatureFormat.equals("rsa")) {
            var verifier = newRsaSigner(defaultHashAlg);
            verifier.setSignerConfig(signerConfig);
            verifier.setSignature(signature);
            verifier.setData(signedInfo);
            if (!verifier.verify()) {
                throw new CodecException("Failed to verify signature using SignerCert.");
            }
        } else if (signatureFormat.equals("ecdsa")) {
            var verifier = newEcdsaSigner(defaultHashAlg);
            verifier.setSignerConfig(signerConfig);
            verifier.setSignature(signature);
            verifier.setData(signedInfo);

            if (!verifier.verify()) {
                throw new CodecException("Failed to verify signature using SignerCert.");
            }
        } else if (signatureFormat.equals("eddsa")) {
            // The names ed25519 and ed448 are swapped for SHA256. The ECDSA signer then runs with
            // a copy of the config whose last argument is "UseInternalSecurityAPI=true".
            if (Codec.namesEqual("ed25519", defaultHashAlg) || Codec.namesEqual("ed448", defaultHashAlg)) {
                defaultHashAlg = "SHA256";
            }
            var verifier = newEcdsaSigner(defaultHashAlg);
            var apiConfig = new SignerConfig(
                    signerConfig.getStoreType(),
                    signerConfig.getStore(),
                    signerConfig.getPassword(),
                    signerConfig.getSubject(),
                    "UseInternalSecurityAPI=true");
            verifier.setSignerConfig(apiConfig);
            verifier.setSignature(signature);
            verifier.setData(signedInfo);
            if (!verifier.verify()) {
                throw new CodecException("Failed to verify signature using SignerCert.");
            }
        } else {
            throw new CodecException("Not supported for:" + signatureAlgorithm);
        }
    }

    /**
     * Parses signatureAlgorithm and hashAlgorithm the same way verifySignature does. It signs the
     * Base64-decoded signedInfo and returns the signature bytes passed through Codec.encode and
     * then Base64-encoded. An unknown family throws CodecException.
     */
    public static String createSignature(
            String signedInfo, 
            final SignerConfig signerConfig, 
            String signatureAlgorithm,
            String hashAlgorithm) {
        // Prepare
        var tempAlg = signatureAlgorithm.substring(signatureAlgorithm.indexOf('#') + 1);
        var algPrefix = tempAlg.substring(0, tempAlg.indexOf('-'));
        var defaultHashAlg = tempAlg.substring(tempAlg.indexOf('-') + 1);
        if (!Codec.isEmpty(hashAlgorithm)) {
            var decoder = new AlgorithmNameDecoder();
            var hashName = new ByteBuffer();
            decoder.fromUri(hashAlgorithm, hashName);
            defaultHashAlg = hashName.asString();
        }

        if (algPrefix.equals("rsa")) {
            var signer = newRsaSigner(defaultHashAlg);
            var signedInfoArray = Codec.decodeBase64(signedInfo);
            signer.setConfig(signerConfig);
            signer.setData(signedInfoArray);
            signer.sign();
            var signature = signer.getSignatureBytes();
            return Codec.encodeBase64(Codec.encode(signature, false)); //The signature using base64 to encode
        } else if (algPrefix.equals("ecdsa")) {
            var signer = newEcdsaSigner(defaultHashAlg);
            byte[] signedInfoArray = Codec.decodeBase64(signedInfo);
            signer.setConfig(signerConfig);
            signer.setData(signedInfoArray);
            signer.sign();
            var signature = signer.getSignatureBytes();
            return Codec.encodeBase64(Codec.encode(signature, false)); //The signature using base64 to encode
        } else if (algPrefix.equals("eddsa")) {
            if (Codec.namesEqual("ed25519", defaultHashAlg) || Codec.namesEqual("ed448", defaultHashAlg)) {
                defaultHashAlg = "SHA256";
            }
            var signer = newEcdsaSigner(defaultHashAlg);
            byte[] signedInfoArray = Codec.decodeBase64(signedInfo);
            final var apiConfig = new SignerConfig(
                signerConfig.getStoreType(),
                signerConfig.getStore(),
                signerConfig.getPassword(),
                signerConfig.getSubject(),
                "UseInternalSecurityAPI=true");

            signer.setConfig(apiConfig);
            signer.setData(signedInfoArray);
            signer.sign();
            var signature = signer.getSignatureBytes();
            return Codec.encodeBase64(Codec.encode(signature, false));
        } else {
            throw new CodecException("Not support signature method:" + signatureAlgorithm);
        }
    }    

    /**
     * Picks the hash code by a case-insensitive suffix match, so both a bare name and a URI ending
     * in it match. For example, sha256 gives 2, sha384 3, sha512 4, sha1 0, sha224 1 and md5 7. An
     * empty name falls back to 0, and any other name throws CodecException.
     */
    private static RsaSigner newRsaSigner(String hashAlgorithm) {
        var verifier = new RsaSigner(null, new Object());
        var name = hashAlgorithm.toLowerCase();
        if (name.endsWith("sha256")) {
            verifier.setHashAlgorithm(2);
        } else if (name.endsWith("sha384")) {
            verifier.setHashAlgorithm(3);
        } else if (name.endsWith("sha512")) {
            verifier.setHashAlgorithm(4);
        } else if (name.endsWith("sha1")) {
            verifier.setHashAlgorithm(0);
        } else if (name.endsWith("sha224")) {
            verifier.setHashAlgorithm(1);
        } else if (name.endsWith("md5")) {
            verifier.setHashAlgorithm(7);
        } else {
            if (!Codec.isEmpty(name)) {
                throw new CodecException("Unsupported RSA hash algorithm: " + name);
            }

            verifier.setHashAlgorithm(0);
        }
        return verifier;
    }

    /**
     * Uses the same suffix-to-code mapping as newRsaSigner, including the fallback to 0 on an
     * empty name, but for an EcdsaSigner.
     */
    private static EcdsaSigner newEcdsaSigner(String hashAlgorithm) {
        var verifier = new EcdsaSigner(null, new Object());
        var name = hashAlgorithm.toLowerCase();
        if (name.endsWith("sha256")) {
            verifier.setHashAlgorithm(2);
        } else if (name.endsWith("sha384")) {
            verifier.setHashAlgorithm(3);
        } else if (name.endsWith("sha512")) {
            verifier.setHashAlgorithm(4);
        } else if (name.endsWith("sha1")) {
            verifier.setHashAlgorithm(0);
        } else if (name.endsWith("sha224")) {
            verifier.setHashAlgorithm(1);
        } else if (name.endsWith("md5")) {
            verifier.setHashAlgorithm(7);
        } else {
            if (!Codec.isEmpty(name)) {
                throw new CodecException("Unsupported algorithm: " + name);
            }

            verifier.setHashAlgorithm(0);
        }
        return verifier;
    }

    /**
     * Encryptor converts the algorithm identifier to its own code before init. The data is set,
     * finish is called, and the produced bytes are returned from getOutput.
     */
    public static byte[] encryptData(String xml,
            String encryptionAlgorithm,
            KeyHolder encryptionKey) {
        // Prepare
        var encryptor = new Encryptor();
        var algorithm = encryptor.algorithmCode(encryptionAlgorithm);

        encryptor.init(null, encryptionKey, algorithm);
        encryptor.setData(xml);
        encryptor.finish();
        return encryptor.getOutput();
    }

    /**
     * Runs the same setup as encryptData, but process moves the data from in to out instead of
     * buffering it.
     */
    public static void encryptStream(InputStream in, OutputStream out, String encryptionAlgorithm,
            KeyHolder encryptionKey) throws IOException {
        // Prepare
        var encryptor = new Encryptor();
        var algorithm = encryptor.algorithmCode(encryptionAlgorithm);

        encryptor.init(null, encryptionKey, algorithm);
        encryptor.process(in, out);
    }    

    /**
     * Comparisons ignore case and the result is the bit length divided by 8. For example, the
     * AES-256 CBC or GCM identifiers give 32, triple DES gives 24 and DES gives 8. Any unlisted
     * identifier throws CodecException.
     */
    public static int keyLengthBytes(String algorithm) {
        //Prepare
        int keyLength = 0;
        if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes256-cbc")
                || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes256-gcm")) {
            keyLength = 256;
        } else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes128-cbc")
                || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes128-gcm")) {
            keyLength = 128;
        } else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes192-cbc")
                || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes192-gcm")) {
            keyLength = 192;
        } else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#tripledes-cbc")) {
            keyLength = 192;
        } else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#des-cbc")) {
            keyLength = 64;
        } else {
            throw new CodecException("Not implemented for:" + algorithm);
        }

        return keyLength / 8;
    }

    /**
     * Always uses an RSA signer and generates a fresh KeyHolder named by data. The computed
     * signature goes into result, and the caller's KeyHolder is never generated itself.
     */
    public static void signWithKey(
            String data, 
            String hashAlgorithm, 
            SignerConfig config, 
            String encodedCanonizalizeAlg,
            String prefix, 
            KeyHolder result) {
        // Prepare
        var key = new KeyHolder();
        var signer = newRsaSigner(hashAlgorithm);

        // When a canonicalization algorithm is given, the signer runs in encoded mode over the
        // canonicalizer output with prefix. The generated key is then not used as signed data.
        if (!Codec.isEmpty(encodedCanonizalizeAlg)) {
            signer.setEncoded(true);

            var str = new ByteBuffer();
            new Canonicalizer().canonicalize(encodedCanonizalizeAlg, str);
            signer.setData(str.asString());
            signer.setPrefix(prefix);
        }

        // Generate key. 
        key.setKeyName(data);
        key.generate();

        // Without a canonicalization algorithm, the signed data is the generated key, so it can
        // only be set after generate.
        if (Codec.isEmpty(encodedCanonizalizeAlg)) {
            signer.setData(key.getKey());
        }
        signer.setConfig(config);
        signer.computeSignature();
        result.setKey(signer.getSignature());
    }

    /**
     * Runs an iterative depth-first search with an explicit stack and returns matches in document
     * pre-order. A matching element is not descended into, so matches nested inside another match
     * are never returned.
     */
    public static Vector findAllElements(XmlElement root, String tag, String namespace) {
        // Prepare
        var matchedNodes = new Vector();
        var elements = new Vector();

        // Try to match.
        elements.add(root);
        while (elements.size() > 0) {
            var element = (XmlElement)elements.get(elements.size() - 1);
            elements.removeElementAt(elements.size() - 1);
            if (element.getTag().equals(tag) && element.getNamespace().equals(namespace)) {
                // Match
                matchedNodes.add(element);
            } else {
                // Traverse to all children.
                for (int i = element.childCount() - 1; i >= 0; --i) {
                    elements.add(element.child(i));
                }
            }
        }
        return matchedNodes;
    }

    /**
     * Returns the first match in document pre-order, or null when nothing matches.
     */
    public static XmlElement findFirstElement(XmlElement root, String tag, String namespace) {
        // Prepare
        var nodes = findAllElements(root, tag, namespace);
        if (nodes.size() == 0) {
            return null;
        }

        // Return matched.
        return (XmlElement)nodes.get(0);
    }

    /**
     * Return text of the specific XML element, or an empty string unless exactly one element matches.
     */
    public static String findElementText(XmlElement root, String tag, String namespace) {
        // Prepare.
        var nodes = findAllElements(root, tag, namespace);

        // Validate
        if (nodes.size() != 1) {
            // Both zero matches and several matches give an empty string, so the result cannot
            // tell them apart.
            return "";
        }

        // Return
        return ((XmlElement)nodes.get(0)).getText();
    }

    /**
     * Return value of the named attribute of the XML element, or an empty string if none matches.
     */
    public static String getAttrValue(XmlElement root, String attributeName) {
        // Prepare.
        final Vector attributes = root.attributes;

        // Traverse to find specific attribute.
        for (int j = 0; j < attributes.size(); j++) {
            // Get attribute.
            final XmlAttribute attr = (XmlAttribute)attributes.get(j);

            // Match.
            if (attr.matches(attributeName)) {
                // The first attribute for which matches returns true wins, and later duplicates
                // are ignored.
                return attr.getValue();
            }
        }

        // No match.
        return "";
    }

    /**
     * Return value of specific XML element attribute, or an empty string unless exactly one element matches.
     */
    public static String findAttrValue(XmlElement root, String tag, String namespace, String attributeName) {
        // Prepare
        var nodes = findAllElements(root, tag, namespace);

        // Validate
        if (nodes.size() != 1) {
            return "";
        }

        //Return
        return getAttrValue((XmlElement)nodes.get(0), attributeName);
    }

    /**
     * Unlike getAttrValue, this needs an exact match of both namespace and local name. The first
     * matching attribute's value is returned, or an empty string when none matches.
     */
    public static String getFieldValue(XmlElement root, String localname, String namespace) {
        // Prepare.
        final Vector attributes = root.attributes;

        // Traverse to find specific attribute.
        for (int j = 0; j < attributes.size(); j++) {
            // Get attribute.
            final XmlAttribute attr = (XmlAttribute)attributes.get(j);

            // Match.
            if (attr.getNamespace().equals(namespace) && attr.getName().equals(localname)) {
                return attr.getValue();
            }
        }

        // No match.
        return "";
    }

    /**
     * Create a random string prefixed with '_'.
     */
    public static String newRandomSuffix() {
        // Prepare
        var random = Codec.randomString();
        return "_" + random;
    }

    /**
     * Copy from input stream into sink.
     */
    public static void copyStream(InputStream input, Sink output) throws CodecException {
        // Prepare
        var buffer = new byte[4096];
        var bytesRead = 0;

        // Process. Read from data stream and then write to output stream.
        try {
            // The loop ends when read returns zero or -1. The input stream is not closed here.
            while ((bytesRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Any read or write IOException becomes a CodecException with code 1224 and a
            // description of the cause.
            throw new CodecException(1224, "An I/O exception has occurred: " + CodecException.describe(e));
        }
    }

    /**
     * Encodes signedInfo, parses references out of the encoded form and sets each reference's
     * value to the encoding of its own data. It then wraps them in a SignedInfo written to sink.
     * The method always returns true.
     */
    public static boolean emitSignedInfo(SignatureSink sink, byte[] signedInfo, Encoder encoder) {
        // Prepare signed info
        var encodedData = encoder.encode(signedInfo);

        // Prepare references.
        var refs = new Vector();
        Parser.parseReferences(refs, encodedData);
        for (int i = 0; i < refs.size(); ++i) {
            var ref = (Reference)refs.elementAt(i);
            ref.setValue(encoder.encode(ref.getData()));
        }

        // Prepare signed info.
        var info = new SignedInfo();
        info.setReferences(refs, true, false);

        // Emit XML.
        sink.write(info);
        return true;
    }
}
