/*
 * Rejects values whose decimal text is above an upper bound, which any indexed property sets.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueRangeException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;

public class MaxValidator extends AbstractValidator {

    /**
     * Starts at 0 until setProperty runs, so at first any positive number fails.
     */
    int max;

    public void setProperty(int index, String value) throws DynaXMLException {
        max = Integer.parseInt(value);
    }

    public void validate(String name, Object value) throws DynaXMLException {
        if (value != null) {
            // Any object is checked through its text, so Integer 7 and "7" behave alike.
            String str = "" + value;
            try {
                int val = Integer.parseInt(str);
                if (val > max) {
                    throw new ValueRangeException(name, str);
                }
            }
            catch (NumberFormatException e) {
                throw new ValueSyntaxException(name, str);
            }
        }
    }

}
