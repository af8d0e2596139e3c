/*
 * Treats text as its own value: toObject returns the string unchanged and toString uses the
 * value's toString, passing null through.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class StringType extends AtomicType {

    public String toString(Object value) throws DynaXMLException {
        return value == null ? null : value.toString();
    }

    public Object toObject(String name, String value) throws DynaXMLException {
        return value;
    }

}
