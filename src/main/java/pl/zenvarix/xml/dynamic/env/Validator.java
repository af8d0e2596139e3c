/*
 * Checks a named value, configured through keyed or positional properties, and may raise
 * DynaXMLException.
 */
package pl.zenvarix.xml.dynamic.env;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public interface Validator extends Cloneable {
	void setProperty(String key, String value)  throws DynaXMLException;
	
	void setProperty(int index, String value) throws DynaXMLException;
	
	void validate(String name, Object value) throws DynaXMLException;
	
	Object clone();
}
