/*
 * Describes a type whose values are objects of a class named by an id, given by the constructor or
 * by the "id" named property. It reports isClass as true, dispatches to the visitor's class case,
 * and returns values unchanged from toXML and fromXML. The ClassXMLInfo is attached separately
 * through setClassInfo and is null until then.
 */
package pl.zenvarix.xml.dynamic.env.std;

import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class ClassType extends AbstractType {

    private String classId;

    private ClassXMLInfo classInfo;

    public ClassType() {
    }

    public ClassType(String id) {
        this.classId = id;
    }

    public void visit(TypeVisitor visitor) throws DynaXMLException {
        visitor.visitClass(this);
    }

    public boolean isClass() {
        return true;
    }

    public Object toXML(Object value) throws DynaXMLException {
        return value;
    }

    public Object fromXML(String name, Object value) throws DynaXMLException {
        return value;
    }

    public void setProperty(String name, String value) {
        if ("id".equals(name)) {
            classId = value;
        }
    }

    public String getClassId() {
        return classId;
    }

    public ClassXMLInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassXMLInfo classInfo) {
        this.classInfo = classInfo;
    }

}
