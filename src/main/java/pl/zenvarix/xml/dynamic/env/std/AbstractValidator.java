package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.env.Validator;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * Base for validators. Property setters ignore their input unless a subclass overrides them.
 */
public abstract class AbstractValidator implements Validator {

    public void setProperty(String key, String value) throws DynaXMLException {
    }

    public void setProperty(int index, String value) throws DynaXMLException {
    }

    /**
     * Returns null if super.clone refuses.
     */
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
