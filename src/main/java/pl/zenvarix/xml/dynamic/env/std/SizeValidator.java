/*
 * Checks that a list has a size within an inclusive range set by indexed properties 0 (minimum)
 * and 1 (maximum); other indexes are ignored.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.List;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueRangeException;

public class SizeValidator extends AbstractValidator {

    int minSize;

    int maxSize;

    public void setProperty(int index, String value) throws DynaXMLException {
        switch (index) {
            case 0:
                minSize = Integer.parseInt(value);
                break;
            case 1:
                maxSize = Integer.parseInt(value);
        }
    }

    public void validate(String name, Object value) throws DynaXMLException {
        if (value != null) {
            // Non-null values must be Lists, or the cast throws ClassCastException.
            List l = (List) value;
            // Both bounds start at 0, so if only index 0 is set any non-empty list fails; with
            // bounds 1 and 3, a list of 4 elements fails.
            if ((l.size() < minSize) || (l.size() > maxSize)) {
                throw new ValueRangeException(name, "" + value);
            }
        }
    }

}
