/*
 * Declares the conversion of a JDOM element into an object within an Environment, which may throw
 * DynaXMLException.
 */
package pl.zenvarix.xml.dynamic;

import org.jdom.Element;

import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public interface ObjectBuilder {
	
	public Object toObject(Element elem, Environment env) throws DynaXMLException;

}
