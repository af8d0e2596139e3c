/*
 * Renders an object with DefaultXMLBuilder under the hostparser.properties environment, ignoring
 * the environment passed in, and wraps the result in a new element of the same name in a fixed
 * namespace.
 */
package pl.zenvarix.xml.dynamic.test;

import org.jdom.Document;
import org.jdom.Element;

import pl.zenvarix.xml.dynamic.XMLBuilder;
import pl.zenvarix.xml.dynamic.config.properties.DPPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.xmlbuilder.DefaultXMLBuilder;

public class XMLHostBuilder implements XMLBuilder {

	public Document toContent(Document parent, Object object, Environment env)
			throws DynaXMLException {
		return null;
	}

	public Element toContent(Element parent, Object object, Environment env)
		throws DynaXMLException {
		Element child = new DefaultXMLBuilder().toContent(parent, object, 
				DPPConfig.getEnvironment("hostparser.properties"));
		// A null result from the default builder is passed through instead of being wrapped.
		if (child == null) return null;
		Element ret = new Element(child.getName(), "", "urn:ietf:params:xml:ns:epp-1.0");
		ret.addContent(child);
		return ret;
	}

}
