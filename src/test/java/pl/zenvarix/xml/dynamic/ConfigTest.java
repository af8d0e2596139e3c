/*
 * Loads mapping files through DPConfig and checks the Environment built from them: class infos
 * looked up by id or by class name, their tags, namespaces and mapped classes, and for each field
 * its type, validator chain, list, attribute, child or text flags and linked nested info. The
 * helper field finds a field by name, and validators turns a type's validator chain into a short
 * string that assertions compare. Super-info links are checked together with how a namespace
 * passes from an enclosing mapping to an inner one. A second test expects a malformed mapping file
 * to raise DynaXMLException.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;

import org.jdom.Attribute;
import org.junit.Test;

import pl.zenvarix.xml.dynamic.config.DPConfig;
import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.std.BooleanType;
import pl.zenvarix.xml.dynamic.env.std.DateTimeType;
import pl.zenvarix.xml.dynamic.env.std.DateType;
import pl.zenvarix.xml.dynamic.env.std.IntType;
import pl.zenvarix.xml.dynamic.env.std.StringType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * Mapping files read through DPConfig.
 */
public class ConfigTest {

	/**
	 * Linear search of getFields by name, so the first match wins if names repeat; throwing
	 * AssertionError makes a misspelt or absent field fail with its name rather than with a later
	 * NullPointerException.
	 */
	static FieldXMLInfo field(ClassXMLInfo info, String name) {
		for (Iterator i = info.getFields().iterator(); i.hasNext();) {
			FieldXMLInfo field = (FieldXMLInfo) i.next();
			if (name.equals(field.getName())) {
				return field;
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Joins the simple class names of the validators in iteration order, separated by spaces, then
	 * trims the trailing one; a min validator followed by a max one gives "MinValidator
	 * MaxValidator", so assertions also pin the order, and a type with no validators gives "".
	 */
	static String validators(Type type) throws Exception {
		String ret = "";
		for (Iterator i = type.validators(); i.hasNext();) {
			ret += i.next().getClass().getSimpleName() + " ";
		}
		return ret.trim();
	}

	@Test
	public void loadsMappingFile() throws Exception {
		Environment env = DPConfig.getEnvironment("person.properties");
		// The second lookup must return the very same object, so the environment is kept per file
		// name rather than rebuilt on each call.
		assertSame(env, DPConfig.getEnvironment("person.properties"));

		ClassXMLInfo person = env.getInfoById("person");
		assertEquals("person", person.getTag());
		assertEquals("urn:test:person", person.getNamespace().getURI());
		assertEquals("p", person.getNamespace().getPrefix());
		assertEquals(Person.class.getName(), person.getToClassName());
		assertEquals(Person.class.getName(), person.getFromClassName());
		// Index 0 of the attribute list must exist; the root mapping carries a fixed version
		// attribute.
		assertEquals("1.0", ((Attribute) person.getAttributes().get(0)).getValue());

		assertEquals("LenValidator", validators(field(person, "name").getType()));
		assertTrue(field(person, "age").getType() instanceof IntType);
		// Order matters here: the minimum check comes before the maximum check.
		assertEquals("MinValidator MaxValidator", validators(field(person, "age").getType()));
		FieldXMLInfo active = field(person, "active");
		assertTrue(active.isTagAttr() && active.getType() instanceof BooleanType);
		FieldXMLInfo born = field(person, "born");
		assertTrue(born.isOptional() && born.getType() instanceof DateType);
		assertTrue(field(person, "seen").getType() instanceof DateTimeType);
		FieldXMLInfo kind = field(person, "kind");
		assertTrue(kind.isTagChild());
		assertEquals("ChoiceValidator", validators(kind.getType()));
		// The city field is reached through two tags, matching the address element around city in
		// WriteTest.
		assertEquals(2, field(person, "city").getTags().size());
		assertTrue(field(person, "city").getType() instanceof StringType);
		FieldXMLInfo tags = field(person, "tags");
		// tags is a list of plain values, not of mapped objects.
		assertTrue(tags.isList() && !tags.isClass());
		assertEquals("SizeValidator", validators(tags.getType()));
		assertEquals("RegExValidator", validators(field(person, "code").getType()));
		assertEquals("RegExValidator", validators(field(person, "note").getType()));
		// The field's info is the same object as the one registered under "friend", so nested
		// mappings are linked, not copied.
		assertSame(env.getInfoById("friend"), field(person, "friend").getInfo());
		assertTrue(field(person, "pets").isList());
		assertSame(env.getInfoById("pet"), field(person, "pets").getInfo());

		ClassXMLInfo friend = env.getInfoById("friend");
		assertEquals(Friend.class.getName(), friend.getToClassName());
		assertEquals(Friend.class.getName(), friend.getFromClassName());
		assertTrue(field(friend, "nick").isTagText());
		// Lookup by the source class name reaches the same info as lookup by id.
		assertSame(friend, env.getInfoByFromClass(Friend.class.getName()));

		ClassXMLInfo outer = env.getInfoById("outer");
		ClassXMLInfo inner = env.getInfoById("inner");
		// The inner mapping shares its outer mapping's Namespace object, while the outermost
		// mapping has no super info.
		assertSame(outer, inner.getSuperInfo());
		assertSame(outer.getNamespace(), inner.getNamespace());
		assertEquals(null, outer.getSuperInfo());
		// the nearest enclosing tag gives its namespace
		ClassXMLInfo para = env.getInfoById("para");
		assertSame(env.getInfoById("part"), para.getSuperInfo());
		assertEquals("urn:test:part", para.getNamespace().getURI());
	}

	@Test
	public void syntaxErrorInMappingFails() throws Exception {
		try {
			DPConfig.getEnvironment("broken.properties");
			fail();
		} catch (DynaXMLException e) {
			// Only the message prefix is checked, so the rest of the parser's text may change.
			assertTrue(e.getMessage().startsWith("unexpected token"));
		}
	}
}
