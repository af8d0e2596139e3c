/*
 * Converts between Boolean objects and their text by delegating both ways to Utils; toString casts
 * its argument, so a non-Boolean value throws ClassCastException.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class BooleanType extends AtomicType {

    public String toString(Object value) throws DynaXMLException {
        return Utils.booleanToString((Boolean) value);
    }

    public Object toObject(String name, String value) throws DynaXMLException {
        return Utils.toBoolean(name, value);
    }

}
