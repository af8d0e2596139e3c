/*
 * Base for types whose values map to and from a single string. Visiting dispatches to the
 * visitor's atomic case, and subclasses supply both conversions.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public abstract class AtomicType extends AbstractType {

    public void visit(TypeVisitor visitor) throws DynaXMLException {
        visitor.visitAtomic(this);
    }

    public abstract String toString(Object value) throws DynaXMLException;

    public abstract Object toObject(String name, String str) throws DynaXMLException;

}
