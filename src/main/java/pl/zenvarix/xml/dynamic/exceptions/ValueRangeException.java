/*
 * Carries the name and the offending text of a value that failed a check, with constructors that
 * mirror the base class and add those two fields.
 */
package pl.zenvarix.xml.dynamic.exceptions;

public class ValueRangeException extends DynaXMLException {

    String name;

    String value;

    public ValueRangeException(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ValueRangeException(String message, String name, String value) {
        super(message);
        this.name = name;
        this.value = value;
    }

    public ValueRangeException(Throwable cause, String name, String value) {
        super(cause);
        this.name = name;
        this.value = value;
    }

    public ValueRangeException(String message, Throwable cause, String name, String value) {
        super(message, cause);
        this.name = name;
        this.value = value;
    }

    /**
     * The message ignores any text passed to super and joins name and value with a space, for
     * example "age 150"; a null field appears as "null".
     */
    public String getMessage() {
        return "" + name + " " + value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
