package PritaVex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads the Reference elements of a SignedInfo. */
class Parser {
	private Parser() {
	}

	public static void parseReferences(Vector refs, byte[] signedInfo) {
		Element root = XmlElement.parseDocument(new String(signedInfo, StandardCharsets.UTF_8));
		NodeList list = root.getElementsByTagNameNS("*", "Reference");
		for (int i = 0; i < list.getLength(); i++) {
			Element r = (Element) list.item(i);
			refs.add(new Reference(r.getAttribute("URI"), attribute(r, "DigestMethod", "Algorithm"),
				Base64.getMimeDecoder().decode(text(r, "DigestValue").trim())));
		}
	}

	private static Element first(Element e, String name) {
		NodeList l = e.getElementsByTagNameNS("*", name);
		return l.getLength() == 0 ? null : (Element) l.item(0);
	}

	private static String attribute(Element e, String name, String attr) {
		Element c = first(e, name);
		return c == null ? "" : c.getAttribute(attr);
	}

	private static String text(Element e, String name) {
		Element c = first(e, name);
		return c == null ? "" : c.getTextContent();
	}
}
