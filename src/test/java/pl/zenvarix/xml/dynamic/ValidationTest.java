/*
 * Each case reads person.xml as text, replaces one fragment, parses it with person.properties and
 * expects a given exception class and message. The read helper first checks that the fragment
 * exists, so an edited resource cannot let a case pass by replacing nothing.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.RequiredParameterMissingException;
import pl.zenvarix.xml.dynamic.exceptions.ValueRangeException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;
import pl.zenvarix.xml.dynamic.test.XMLTest;

/**
 * Reading person.xml with one fragment replaced.
 */
public class ValidationTest {

	/**
	 * Returns the exception that fromXML throws; when nothing is thrown, fail ends the test, and
	 * the closing return only satisfies the compiler.
	 */
	static DynaXMLException read(String fragment, String replacement) throws Exception {
		String xml = XMLTest.toString(ReadTest.personXml());
		assertTrue(fragment, xml.indexOf(fragment) >= 0);
		try {
			new DynaXMLParser().fromXML(StringTool.replace(xml, fragment, replacement), ReadTest.env());
		} catch (DynaXMLException e) {
			return e;
		}
		fail(replacement);
		return null;
	}

	/**
	 * The class must match exactly, so a subclass or parent exception fails the case.
	 */
	static void fails(Class expected, String fragment, String replacement, String message) throws Exception {
		DynaXMLException e = read(fragment, replacement);
		assertEquals(replacement, expected, e.getClass());
		assertEquals(message, e.getMessage());
	}

	@Test
	public void missingRequiredField() throws Exception {
		fails(RequiredParameterMissingException.class, "<p:name>Ann</p:name>", "", "name");
		fails(RequiredParameterMissingException.class, "active=\"true\"", "", "active");
		// Removing both tag elements reports the nested path "tags.tag", not just "tags".
		fails(RequiredParameterMissingException.class, "<p:tag>x</p:tag><p:tag>y</p:tag>", "", "tags.tag");
	}

	@Test
	public void valueOutOfRange() throws Exception {
		// Messages are the field name, a space and the raw value, as in ValueSyntaxException.
		fails(ValueRangeException.class, ">30<", ">-1<", "age -1");
		fails(ValueRangeException.class, ">30<", ">151<", "age 151");
		fails(ValueRangeException.class, "<p:a/>", "<p:c/>", "kind c");
		// Replacing y with three tags gives x, y, z, w: four items, which the tags size check
		// rejects.
		ValueRangeException e = (ValueRangeException) read("<p:tag>y</p:tag>",
				"<p:tag>y</p:tag><p:tag>z</p:tag><p:tag>w</p:tag>");
		assertEquals("tags.tag", e.getName());
	}

	@Test
	public void badValueSyntax() throws Exception {
		// A letter O in place of zero fails int parsing.
		fails(ValueSyntaxException.class, ">30<", ">3O<", "age 3O");
		fails(ValueSyntaxException.class, "\"true\"", "\"yes\"", "active yes");
		fails(ValueSyntaxException.class, "1990-05-17", "yesterday", "born yesterday");
		// Dropping the trailing Z makes the date-time unreadable; the message shows the value
		// without it.
		fails(ValueSyntaxException.class, "05Z", "05", "seen 2020-01-02T03:04:05");
		// A one-letter name fails the length check, reported as a syntax error rather than a range
		// error.
		fails(ValueSyntaxException.class, ">Ann<", ">A<", "name A");
		fails(ValueSyntaxException.class, ">ABC<", ">AbC<", "code AbC");
		// A note is inserted before buddy so its value reaches the regex check.
		fails(ValueSyntaxException.class, "<p:buddy>", "<p:note>X1</p:note><p:buddy>", "note X1");
	}

	@Test
	public void malformedXml() throws Exception {
		// A mismatched closing tag surfaces as the base DynaXMLException itself.
		assertEquals(DynaXMLException.class, read("</p:person>", "</p:persona>").getClass());
		// A second code element is rejected for the count of children, with its own message.
		assertEquals("too many children for code", read("<p:code>ABC</p:code>", "<p:code>A</p:code><p:code>B</p:code>").getMessage());
	}
}
