/*
 * Signals a missing required parameter; its message is just the parameter name given to the
 * constructor.
 */
package pl.zenvarix.xml.dynamic.exceptions;

public class RequiredParameterMissingException extends DynaXMLException {

    String name;

    public RequiredParameterMissingException(String name) {
        this.name = name;
    }

    public String getMessage() {
        return name;
    }

}
