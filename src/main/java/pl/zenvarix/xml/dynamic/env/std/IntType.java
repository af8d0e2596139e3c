/*
 * Converts between Integer values and decimal text, passing null through in both directions.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;

public class IntType extends AtomicType {

    public String toString(Object value) throws DynaXMLException {
        return value == null ? null : value.toString();
    }

    public Object toObject(String name, String value) throws DynaXMLException {
        try {
            return value == null ? null : new Integer(value);
        }
        catch (NumberFormatException e) {
            throw new ValueSyntaxException(name, value);
        }
    }

}
