/*
 * Round-trips the example host check through epp.properties: the example file is read into a
 * HostCheckCmd, its names list is checked, the command is written back, and the output is parsed
 * with SAXBuilder to walk epp, command and check in the EPP namespace, then check and name in the
 * host namespace.
 */
package pl.zenvarix.xml.dynamic;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

import pl.zenvarix.xml.dynamic.config.DPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.test.HostCheckCmd;
import pl.zenvarix.xml.dynamic.test.XMLTest;

/**
 * The example: epp.properties with the host check builders.
 */
public class EppTest {

	@Test
	public void readsAndWritesHostCheck() throws Exception {
		Environment env = DPConfig.getEnvironment("epp.properties");
		DynaXMLParser parser = new DynaXMLParser();
		// The path is relative to the working directory, and the file's content is passed to
		// fromXML as a string.
		HostCheckCmd cmd = (HostCheckCmd) parser.fromXML(XMLTest.toString(new FileReader("examples/host-check.xml")), env);
		assertEquals(Arrays.asList(new String[] { "ns1.example.com", "ns2.example.net" }), cmd.getName());

		Element epp = new SAXBuilder().build(new StringReader(parser.toXML(cmd, env))).getRootElement();
		// JDOM Namespace equality compares only URIs, so this prefix-less namespace matches the
		// root whatever prefix the writer chose.
		Namespace ns = Namespace.getNamespace("urn:ietf:params:xml:ns:epp-1.0");
		Namespace host = Namespace.getNamespace("host", "urn:ietf:params:xml:ns:host-1.0");
		assertEquals(ns, epp.getNamespace());
		// Two elements share the local name check: the outer one sits in the EPP namespace, the
		// inner one in the host namespace.
		Element check = epp.getChild("command", ns).getChild("check", ns).getChild("check", host);
		List names = check.getChildren("name", host);
		assertEquals(2, names.size());
		// Names must come out in list order.
		assertEquals("ns1.example.com", ((Element) names.get(0)).getText());
		assertEquals("ns2.example.net", ((Element) names.get(1)).getText());
	}
}
