/*
 * Checked base exception thrown by the type conversions and validators, with the four standard
 * constructors of Exception.
 */
package pl.zenvarix.xml.dynamic.exceptions;

public class DynaXMLException extends Exception {

    public DynaXMLException() {
    }

    public DynaXMLException(String message) {
        super(message);
    }

    public DynaXMLException(Throwable cause) {
        super(cause);
    }

    public DynaXMLException(String message, Throwable cause) {
        super(message, cause);
    }

}
