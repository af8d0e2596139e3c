/*
 * Checks ReflectionTool's getter and method chains and the % placeholder substitution, including
 * the {...} blocks that are dropped when a chain inside them fails, plus StringTool's replace,
 * split, token and join helpers.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void reflectionToolChains() throws Exception {
		Integer i = new Integer(17);
		assertEquals("java.lang.Integer", ReflectionTool.invokeGetterChain(i, "class.name"));
		assertEquals("java.lang.Integer", ReflectionTool.invokeMethodChain(i, "getClass.getName"));
		// Unresolvable %unknown% and the empty %% stay as they are.
		assertEquals("a java.lang.Integer %unknown% %%",
				ReflectionTool.replaceGetterChains("a %class.name% %unknown% %%", i));
		assertEquals("17 class java.lang.Integer",
				ReflectionTool.replaceMethodChains("%intValue% %getClass%", i));
		assertEquals("ala ma kota: java.lang.Integer ola",
				ReflectionTool.replaceGetterChainsWithIfs("ala {ma kota: %class.name%} ola", i));
		// One failing chain (cl.name) drops the whole braced block, leaving the two spaces around
		// it.
		assertEquals("ala  ola",
				ReflectionTool.replaceGetterChainsWithIfs("ala {ma kota: %cl.name% %class.name%} ola", i));
		// Without a closing brace the text is kept and only the opening brace disappears.
		assertEquals("ala ma kota: java.lang.Integer ola",
				ReflectionTool.replaceGetterChainsWithIfs("ala {ma kota: %class.name% ola", i));
	}

	@Test
	public void stringTool() throws Exception {
		// Replacement scans left to right without overlap: "aaa" becomes "b" plus the leftover
		// "a".
		assertEquals("ba", StringTool.replace("aaa", "aa", "b"));
		assertEquals("x-y-", StringTool.replace("x%y%", "%", "-"));
		assertEquals(Arrays.asList(new String[] { "a", "b", "" }), StringTool.split("a,,b, ,", ','));
		// Text between pairs of delimiters becomes tokens, and %% yields an empty token.
		assertEquals(Arrays.asList(new String[] { "one", "", "two" }), StringTool.getTokenList("x %one% y %% %two%", '%'));
		// A null element is joined as the text "null".
		assertEquals("a;null;c", StringTool.concat(Arrays.asList(new String[] { "a", null, "c" }), ';'));
		// the first digest byte is under 0x10
		assertEquals("0cc175b9c0f1b6a831c399e269772661", StringTool.encodeMd5("a"));
	}
}
