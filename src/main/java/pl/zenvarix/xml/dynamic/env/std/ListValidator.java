/*
 * Applies one wrapped validator to every element of a list, passing the list's name with each
 * element.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.Iterator;
import java.util.List;

import pl.zenvarix.xml.dynamic.Validator;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class ListValidator implements Validator {

    Validator validator;

    public ListValidator(Validator validator) {
        this.validator = validator;
    }

    public void setProperty(String name, String value) throws DynaXMLException {
        // do nothing
    }

    /**
     * The value must be a List: null throws NullPointerException and a non-list throws
     * ClassCastException. The first failing element ends the loop with its exception.
     */
    public void validate(String name, Object value) throws DynaXMLException {
        List list = (List) value;
        for (Iterator i = list.iterator(); i.hasNext();) {
            validator.validate(name, i.next());
        }
    }

}
