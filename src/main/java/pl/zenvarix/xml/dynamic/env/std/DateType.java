/*
 * Converts between Date objects and date text through Utils; toString casts to Date, so another
 * value type throws ClassCastException.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.Date;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class DateType extends AtomicType {

    public String toString(Object value) throws DynaXMLException {
        return Utils.dateToString((Date) value);
    }

    public Object toObject(String name, String value) throws DynaXMLException {
        return Utils.toDate(name, value);
    }

}
