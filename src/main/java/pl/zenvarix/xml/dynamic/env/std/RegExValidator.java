/*
 * Requires the text form of a non-null value to match a regular expression in full. The pattern
 * comes from the constructor, from the "pattern" named property or from any indexed property, and
 * the last one set wins.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;

public class RegExValidator extends AbstractValidator {

    Pattern pattern;

    public RegExValidator() {
    }

    public RegExValidator(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    /**
     * Pattern.compile throws the unchecked PatternSyntaxException on a malformed expression; other
     * property names are ignored.
     */
    public void setProperty(String name, String value) throws DynaXMLException {
        if ("pattern".equals(name)) {
            pattern = Pattern.compile(value);
        }
    }

    public void setProperty(int index, String value) throws DynaXMLException {
        pattern = Pattern.compile(value);
    }

    public void validate(String name, Object value) throws DynaXMLException {
        if (value != null) {
            // matches needs the whole string to match, so the pattern [0-9]+ accepts "42" but
            // rejects "42a".
            Matcher matcher = pattern.matcher("" + value);
            if (!matcher.matches()) {
                throw new ValueSyntaxException(name, "" + value);
            }
        }
    }

    /**
     * pattern must be set first, or this method throws NullPointerException.
     */
    public String toString() {
        return super.toString() + " " + pattern.pattern();
    }

}
