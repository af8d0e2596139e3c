/*
 * Declares a named converter between objects and their XML form, configured through string
 * properties, with flags for class and list kinds.
 */
package pl.zenvarix.xml.dynamic;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public interface Type {
    String getName();
    void setName(String name);
    void setProperty(String name, String value);
    boolean isClass();
    boolean isList();
    Object toXML(Object object) throws DynaXMLException;
    Object fromXML(String xml, Object parent) throws DynaXMLException;
}
