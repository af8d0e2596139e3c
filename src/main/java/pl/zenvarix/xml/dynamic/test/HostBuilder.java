/*
 * Builds an object from the first child of the given element with DefaultObjectBuilder, using the
 * environment loaded from hostparser.properties instead of the one passed in; an element with no
 * children makes get(0) throw.
 */
package pl.zenvarix.xml.dynamic.test;

import org.jdom.Element;

import pl.zenvarix.xml.dynamic.ObjectBuilder;
import pl.zenvarix.xml.dynamic.config.properties.DPPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.objbuilder.DefaultObjectBuilder;

public class HostBuilder implements ObjectBuilder {

	public Object toObject(Element elem, Environment env)
		throws DynaXMLException {
		
		return new DefaultObjectBuilder().toObject(
				(Element) elem.getChildren().get(0), 
				DPPConfig.getEnvironment("hostparser.properties"));
	}
}
