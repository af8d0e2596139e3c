/*
 * Describes a list whose elements have another type, given by the constructor or the setter, and
 * dispatches to the visitor's list case.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class ListType extends AbstractType {

    Type elementType;

    public ListType() {
    }

    public ListType(Type type) {
        this.elementType = type;
    }

    public void visit(TypeVisitor visitor) throws DynaXMLException {
        visitor.visitList(this);
    }

    /**
     * A list counts as a class type when its elements do; elementType must be set first or this
     * throws NullPointerException.
     */
    public boolean isClass() {
        return elementType.isClass();
    }

    public boolean isList() {
        return true;
    }

    public Type getElementType() {
        return elementType;
    }

    public void setElementType(Type elementType) {
        this.elementType = elementType;
    }

}
