package pl.zenvarix.xml.dynamic.exceptions;

/**
 * Keeps the name of the item whose value could not be read and that value as text.
 */
public class ValueSyntaxException extends DynaXMLException {

    String name;

    String value;

    public ValueSyntaxException(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A null name or value shows as "null".
     */
    public String getMessage() {
        return "" + name + " " + value;
    }

}
