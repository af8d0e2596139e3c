/*
 * Reads the person.xml classpath resource into a Person through person.properties and checks every
 * kind of field, then reads Doc through the chain mapping. The env, personXml and readPerson
 * helpers are shared by ValidationTest, WriteTest and XXXTest, so the resource and the mapping
 * they load feed those tests too.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

import org.junit.Test;

import pl.zenvarix.xml.dynamic.config.DPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.util.Utils;

/**
 * XML to object through DefaultObjectBuilder.
 */
public class ReadTest {

	static Environment env() throws Exception {
		return DPConfig.getEnvironment("person.properties");
	}

	static Reader personXml() throws Exception {
		// The leading slash resolves from the classpath root, and the bytes are decoded as UTF-8.
		return new InputStreamReader(ReadTest.class.getResourceAsStream("/person.xml"), "UTF-8");
	}

	static Person readPerson() throws Exception {
		return (Person) new DynaXMLParser().fromXML(personXml(), env());
	}

	@Test
	public void readsEveryKindOfField() throws Exception {
		Person p = readPerson();
		assertEquals("Ann", p.getName());
		assertEquals(30, p.getAge());
		assertEquals(true, p.getActive());
		// Expected dates are built with the same Utils parsing, so the test compares Date values
		// rather than text.
		assertEquals(Utils.toDate("born", "1990-05-17"), p.getBorn());
		assertEquals(Utils.toDateTime("seen", "2020-01-02T03:04:05Z"), p.getSeen());
		assertEquals("a", p.getKind());
		assertEquals("Long", p.getStreet());
		assertEquals("Lodz", p.getCity());
		assertEquals(Arrays.asList(new String[] { "x", "y" }), p.getTags());
		assertEquals("ABC", p.getCode());
		// The resource has no note element; ValidationTest inserts one to trigger the regex check.
		assertNull(p.getNote());
		assertEquals("Bob", p.getFriend().getNick());
		assertEquals(2, p.getPets().size());
		assertEquals("Rex", ((Pet) p.getPets().get(0)).getName());
		assertEquals("Tom", ((Pet) p.getPets().get(1)).getName());
	}

	@Test
	public void chainSetsFieldsOfEveryStepOnOneObject() throws Exception {
		// The title attribute of the outer element and the body text end up on one Doc object.
		Doc doc = (Doc) new DynaXMLParser().fromXML(
				"<c:doc xmlns:c=\"urn:test:chain\" title=\"T\"><c:body>hello</c:body></c:doc>", env());
		assertEquals("T", doc.getTitle());
		assertEquals("hello", doc.getContent());
		// a root whose tag chain reaches no final mapping gives nothing
		assertNull(new DynaXMLParser().fromXML("<c:doc xmlns:c=\"urn:test:chain\"/>", env()));
	}
}
