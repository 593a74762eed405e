package PritaVex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.olingo.client.core.ODataClientFactory;
import org.apache.olingo.commons.api.edm.Edm;
import org.apache.olingo.commons.api.edm.EdmEntityType;
import org.apache.olingo.commons.api.edm.FullQualifiedName;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ODataMetadataWriterTest {
	private static ODataNode item(String table, String... columns) {
		ODataNode item = new ODataNode();
		item.add("odata:table", table);
		for (String c : columns) {
			String[] p = c.split("\\|", -1);
			item.add("odata:cname", p[0]);
			item.add("odata:iskey", p[1]);
			item.add("odata:isnullable", "true");
			item.add("odata:cdatatype", p[2]);
			item.add("odata:csize", p[3]);
			item.add("odata:relationships", p[4]);
		}
		return item;
	}

	private static String metadata(double version) throws Exception {
		ODataNode action = new ODataNode();
		action.add("odata:type", "action");
		action.add("odata:action", "Reorder");
		for (String p : new String[] { "id|input|true", "status|output|false" }) {
			String[] v = p.split("\\|");
			action.add("odata:pname", v[0]);
			action.add("odata:pmode", v[1]);
			action.add("odata:prequired", v[2]);
		}
		ODataContext context = new ODataContext(new ODataNode());
		context.setVariable("_httpheaders", new ODataNode());
		ODataMetadataWriter writer = new ODataMetadataWriter();
		writer.version = version;
		writer.namespace = "Shop";
		writer.accept(context, item("Orders", "id|true|int||", "placed|false|datetime||", "custid|false|int||Customer:Customers:1",
			"billto|false|int||BillTo:Customers:1"));
		writer.accept(context, item("Customers", "id|true|int||", "name|false|varchar|50|Orders:Orders:*"));
		writer.accept(context, action);
		writer.writeEnd(context);
		assertEquals("application/xml;charset=utf-8", context.getVariable("_httpheaders").getAttribute("Content-Type"));
		return context.getOutput();
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void writesEdmxForEachVersion() throws Exception {
		for (double version : new double[] { 2.0, 3.0 }) {
			Document doc = parse(metadata(version));
			assertEquals(2, doc.getElementsByTagName("EntityType").getLength());
			NodeList associations = doc.getElementsByTagName("Association");
			assertEquals(3, associations.getLength());
			// every NavigationProperty names an Association that the document defines
			Set<String> names = new HashSet<>();
			for (int i = 0; i < associations.getLength(); i++) names.add("Shop." + ((Element) associations.item(i)).getAttribute("Name"));
			NodeList navigations = doc.getElementsByTagName("NavigationProperty");
			for (int i = 0; i < navigations.getLength(); i++) assertTrue(names.contains(((Element) navigations.item(i)).getAttribute("Relationship")));
			assertEquals(1, doc.getElementsByTagName("FunctionImport").getLength());
			assertEquals("Edm.DateTime", ((Element) doc.getElementsByTagName("Property").item(1)).getAttribute("Type"));
		}

		String v4 = metadata(4.0);
		parse(v4);
		Edm edm = ODataClientFactory.getClient().getReader().readMetadata(new ByteArrayInputStream(v4.getBytes(StandardCharsets.UTF_8)));
		EdmEntityType orders = edm.getEntityType(new FullQualifiedName("Shop", "Orders"));
		assertEquals("Id", orders.getKeyPredicateNames().get(0));
		assertEquals("Edm.DateTimeOffset", orders.getStructuralProperty("Placed").getType().getFullQualifiedName().getFullQualifiedNameAsString());
		assertEquals("Customers", orders.getNavigationProperty("Customer").getType().getName());
		assertTrue(edm.getEntityType(new FullQualifiedName("Shop", "Customers")).getNavigationProperty("Orders").isCollection());
		assertEquals("Orders", edm.getEntityContainer().getEntitySet("Orders").getName());
		assertEquals("Reorder", edm.getEntityContainer().getActionImport("Reorder").getUnboundAction().getName());
	}
}
