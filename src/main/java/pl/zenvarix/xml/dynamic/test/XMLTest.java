/*
 * Command-line round trip that loads a mapping environment, parses an XML file into an object and
 * prints the object's reflective dump, then serializes it back to XML and prints that. Any
 * failure, including missing arguments, is caught and only its stack trace is printed.
 */
package pl.zenvarix.xml.dynamic.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import pl.zenvarix.xml.dynamic.DynaXMLParser;
import pl.zenvarix.xml.dynamic.ReflectionTool;
import pl.zenvarix.xml.dynamic.config.DPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;

public class XMLTest {

	public static void main(String[] args) {
		try {
			System.out.println("starting...");
			// args[0] names the mapping, args[1] the XML file to read
			Environment env = DPConfig.getEnvironment(args[0]);
			String xml = toString(new FileReader(args[1]));
			DynaXMLParser parser = new DynaXMLParser();
			Object object = parser.fromXML(xml, env);
			System.out.println(ReflectionTool.toString(object));
			System.out.println(parser.toXML(object, env));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	public static String toString(Reader r) throws IOException {
		BufferedReader buf = new BufferedReader(r);
		StringBuffer ret = new StringBuffer();
		String line = null;
		while ( ( line = buf.readLine() ) != null) ret.append(line);
		return ret.toString();
	}
}
