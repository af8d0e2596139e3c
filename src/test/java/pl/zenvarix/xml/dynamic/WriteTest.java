/*
 * Writes the Person read from person.xml back to XML both as a string and into a Writer, requires
 * the two outputs to match, then parses the string to check element placement, grouping, omission
 * of null fields and that reading and writing again gives the same text. It also checks that Doc's
 * chain mapping puts the title on the outer element and that an object with no mapping raises an
 * error naming its class.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * Object to XML through DefaultXMLBuilder.
 */
public class WriteTest {

	@Test
	public void writesObjectBack() throws Exception {
		DynaXMLParser parser = new DynaXMLParser();
		Person person = ReadTest.readPerson();
		String xml = parser.toXML(person, ReadTest.env());
		StringWriter out = new StringWriter();
		parser.toXML(person, out, ReadTest.env());
		assertEquals(xml, out.toString());

		Element root = new SAXBuilder().build(new StringReader(xml)).getRootElement();
		// Equality is by URI, so this checks the namespace, not the prefix written.
		Namespace p = Namespace.getNamespace("p", "urn:test:person");
		assertEquals("person", root.getName());
		assertEquals(p, root.getNamespace());
		assertEquals("1.0", root.getAttributeValue("version"));
		assertEquals("true", root.getAttributeValue("active"));
		// street and city are grouped into one address element.
		assertEquals(1, root.getChildren("address", p).size());
		assertEquals("Lodz", root.getChild("address", p).getChildText("city", p));
		assertEquals(1, root.getChildren("tags", p).size());
		assertEquals(2, root.getChild("tags", p).getChildren("tag", p).size());
		// kind is written as a child element named after its value, "a".
		assertEquals("a", ((Element) root.getChild("kind", p).getChildren().get(0)).getName());
		assertEquals("Bob", root.getChildText("buddy", p));
		// Index 1 holding Tom shows the list order is kept; names go in the animal element's name
		// attribute.
		assertEquals("Tom", ((Element) root.getChildren("animal", p).get(1)).getAttributeValue("name"));
		// A null note produces no element at all.
		assertEquals(null, root.getChild("note", p));
		// what was written reads back to the same object
		assertEquals(xml, parser.toXML(parser.fromXML(xml, ReadTest.env()), ReadTest.env()));
	}

	@Test
	public void writesSuperInfoFieldsOnTheOuterElement() throws Exception {
		Doc doc = new Doc();
		doc.setTitle("T");
		doc.setContent("hello");
		String xml = new DynaXMLParser().toXML(doc, ReadTest.env());
		// This exact substring also fixes where the namespace is declared and the attribute order.
		assertTrue(xml, xml.indexOf("<c:doc xmlns:c=\"urn:test:chain\" title=\"T\">") >= 0);
		assertTrue(xml, xml.indexOf("<c:body>hello</c:body>") >= 0);
	}

	@Test
	public void objectWithoutMappingFails() throws Exception {
		try {
			// StringBuffer has no mapping in person.properties.
			new DynaXMLParser().toXML(new StringBuffer(), ReadTest.env());
			fail();
		} catch (DynaXMLException e) {
			assertEquals("Unable to find info about: java.lang.StringBuffer", e.getMessage());
		}
	}
}
