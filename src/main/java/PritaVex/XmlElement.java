package PritaVex;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * An XML element read from text: local name, namespace, text content, child elements, and in
 * `attributes` its attribute nodes (XmlAttribute).
 */
class XmlElement {
	private final String tag;
	private final String namespace;
	private final String text;
	private final Vector<XmlElement> elements = new Vector<XmlElement>();
	public final Vector<XmlAttribute> attributes = new Vector<XmlAttribute>();

	XmlElement(Element e) {
		tag = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
		namespace = e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
		text = e.getTextContent();
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node a = attrs.item(i);
			if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) continue;
			attributes.add(new XmlAttribute(a.getLocalName() != null ? a.getLocalName() : a.getNodeName(), a.getNodeName(), a.getNamespaceURI(), a.getNodeValue()));
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) elements.add(new XmlElement((Element) n));
		}
	}

	/** The root element of the XML text. */
	static XmlElement parse(String xml) {
		return new XmlElement(parseDocument(xml));
	}

	static Element parseDocument(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new CodecException(1226, "Invalid XML: " + CodecException.describe(e));
		}
	}

	public String getTag() {
		return tag;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getText() {
		return text;
	}

	public int childCount() {
		return elements.size();
	}

	public XmlElement child(int i) {
		return elements.get(i);
	}
}
