package PritaVex;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.TransformService;

/**
 * XML canonicalization (C14N 1.0 inclusive or exclusive, with or without comments) through the
 * JDK's XML signature transforms. A fragment cut from a larger document can be given the
 * namespace declarations it inherits ("implicit" ones, as xmlns attributes); they are added to
 * its root element when it does not declare them itself.
 */
class Canonicalizer {
	private static final Pattern DECL = Pattern.compile("xmlns(:[\\w.-]+)?\\s*=\\s*(\"[^\"]*\"|'[^']*')");
	private String xml = "";
	private boolean includeComments = true;
	private String result = "";

	/** Reads the XML into out without a byte order mark or XML declaration. */
	public void load(String xml, ByteBuffer out) {
		out.append(xml.replaceFirst("^\uFEFF?\\s*(<\\?xml[^>]*\\?>)?", ""));
	}

	public void process(String fragment, String implicitNamespace, boolean includeComments, boolean rewriteNamespace,
		String encoding, boolean hideReset)
	{
		this.includeComments = includeComments;
		xml = fragment;
		Matcher root = Pattern.compile("<[A-Za-z_][^\\s/>]*").matcher(xml);
		if (Codec.isEmpty(implicitNamespace) || !root.find()) return;
		int end = xml.indexOf('>', root.end());
		String tag = xml.substring(root.start(), end);
		StringBuilder extra = new StringBuilder();
		Matcher m = DECL.matcher(implicitNamespace);
		while (m.find()) {
			String name = "xmlns" + (m.group(1) == null ? "" : m.group(1));
			if (!Pattern.compile("\\s" + Pattern.quote(name) + "\\s*=").matcher(tag).find()) extra.append(' ').append(m.group());
		}
		xml = xml.substring(0, root.end()) + extra + xml.substring(root.end());
	}

	/** Canonicalizes the processed XML with the algorithm (URI); without comments unless they are included. */
	public void write(String algorithm, boolean complete) {
		result = c14n(algorithm, xml, includeComments);
	}

	public String result() {
		return result;
	}

	/** Canonicalizes base64 encoded XML (inclusive, without comments) into out. */
	public void canonicalize(String encoded, ByteBuffer out) {
		out.append(c14n(CanonicalizationMethod.INCLUSIVE, new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8), false));
	}

	static String c14n(String algorithm, String xml, boolean comments) {
		String uri = algorithm;
		if (!comments && uri.endsWith("#WithComments")) {
			uri = uri.substring(0, uri.length() - 13) + (uri.contains("exc-c14n") ? "#" : "");
		}
		try {
			TransformService ts = TransformService.getInstance(uri, "DOM");
			ts.init(null);
			OctetStreamData out = (OctetStreamData) ts.transform(new OctetStreamData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))), null);
			return new String(out.getOctetStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new CodecException(1225, "Cannot canonicalize the XML: " + CodecException.describe(e));
		}
	}
}
