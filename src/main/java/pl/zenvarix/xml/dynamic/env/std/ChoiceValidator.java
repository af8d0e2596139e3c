/*
 * Accepts only values that equal one of the strings collected through indexed properties.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.HashSet;
import java.util.Set;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueRangeException;

public class ChoiceValidator extends AbstractValidator {

    Set choices = null;

    /**
     * Each call adds one choice and ignores the index itself; a repeated value collapses into the
     * set.
     */
    public void setProperty(int index, String value) throws DynaXMLException {
        if (choices == null) {
            choices = new HashSet();
        }
        choices.add(value);
    }

    public void validate(String name, Object value) throws DynaXMLException {
        // Null always passes, and with no choices set every non-null value fails; contains uses
        // equals, so an Integer 5 fails against the choice "5".
        if ((value != null) && ((choices == null) || (!choices.contains(value)))) {
            throw new ValueRangeException(name, "" + value);
        }
    }

}
