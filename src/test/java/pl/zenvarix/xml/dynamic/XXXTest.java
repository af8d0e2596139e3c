/*
 * Reads person.xml with XXX as object builder and DefaultXMLBuilder, and asserts that only fields
 * mapped to classes are built: friend and both pets exist, while plain values such as name, age
 * and tags stay at their defaults.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pl.zenvarix.xml.dynamic.objbuilder.XXX;
import pl.zenvarix.xml.dynamic.xmlbuilder.DefaultXMLBuilder;

public class XXXTest {

	@Test
	public void buildsOnlyClassFields() throws Exception {
		Person person = (Person) new DynaXMLParser(new XXX(), new DefaultXMLBuilder()).fromXML(ReadTest.personXml(), ReadTest.env());
		assertNull(person.getName());
		assertEquals(0, person.getAge());
		assertNull(person.getTags());
		assertEquals(Friend.class, person.getFriend().getClass());
		// The Friend object is created, but its text field is left unset.
		assertNull(person.getFriend().getNick());
		// the field's tag "animal" differs from the class's tag "pet"
		assertEquals(2, person.getPets().size());
		assertEquals(Pet.class, person.getPets().get(1).getClass());
	}
}
