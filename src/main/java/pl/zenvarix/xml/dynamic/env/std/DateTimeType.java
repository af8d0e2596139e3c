/*
 * Converts between Date objects and date-time text by delegating to Utils; toString casts to Date,
 * so any other value type throws ClassCastException.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.Date;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class DateTimeType extends AtomicType {

    public String toString(Object value) throws DynaXMLException {
        return Utils.datetimeToString((Date) value);
    }

    public Object toObject(String name, String value) throws DynaXMLException {
        return Utils.toDateTime(name, value);
    }

}
