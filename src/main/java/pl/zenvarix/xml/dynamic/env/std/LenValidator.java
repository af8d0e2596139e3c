/*
 * Checks that the text form of a value has a length within an inclusive range set by two indexed
 * properties.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;

public class LenValidator extends AbstractValidator {

    int minLen;

    int maxLen;

    /**
     * Index 0 sets the minimum and index 1 the maximum, and other indexes are ignored; non-numeric
     * text throws NumberFormatException.
     */
    public void setProperty(int index, String value) throws DynaXMLException {
        switch (index) {
            case 0:
                minLen = Integer.parseInt(value);
                break;
            case 1:
                maxLen = Integer.parseInt(value);
        }
    }

    public void validate(String name, Object value) throws DynaXMLException {
        if (value != null) {
            int len = value.toString().length();
            // Both bounds start at 0, so until index 1 is set any non-empty value fails; with
            // bounds 2 and 5, "abcdef" (length 6) fails.
            if ((len < minLen) || (len > maxLen)) {
                throw new ValueSyntaxException(name, "" + value);
            }
        }
    }

}
