/*
 * Callback passed to Type.visit, with one method for each type kind declared here: list, atomic
 * and class.
 */
package pl.zenvarix.xml.dynamic.env;

import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public interface TypeVisitor {
	void visitList(ListType type) throws DynaXMLException;
	
	void visitAtomic(AtomicType atomic) throws DynaXMLException;
	
	void visitClass(ClassType clazz) throws DynaXMLException;
}
