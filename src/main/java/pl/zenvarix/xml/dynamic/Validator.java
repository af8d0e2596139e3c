/*
 * Declares a validator configured by string properties that checks a named value and may throw
 * DynaXMLException.
 */
package pl.zenvarix.xml.dynamic;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public interface Validator extends Cloneable {
    void setProperty(String name, String value) throws DynaXMLException;
    void validate(String name, Object object) throws DynaXMLException;
}
