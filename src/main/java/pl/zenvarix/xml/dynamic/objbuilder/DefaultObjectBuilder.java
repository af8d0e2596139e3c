/*
 * Turns a JDOM element into an object by matching the element, then its nested elements, against
 * class descriptions the Environment finds by a dotted tag path. The matches form a chain that
 * ends at a final description. The object is created from the deepest match, and then each
 * shallower match's fields are set on that same object. For each field, ElementGetter picks the
 * source elements, ObjectConverter turns them into a value (recursing into this builder for class
 * types), and FieldSetter stores it.
 */
package pl.zenvarix.xml.dynamic.objbuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.ObjectBuilder;
import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class DefaultObjectBuilder implements ObjectBuilder
{
	public Object toObject(Element elem, Environment env) throws DynaXMLException
	{
		if (elem == null || env == null) {
			return null;
		}
		List chain = getInheritanceChain(elem, env);
		Object object = null;
		// Example: for <a><b/></a>, where "a" is not final and "a.b" is final, the chain is [(a,
		// info a), (b, info a.b)], so the object is built from b first and a's fields are set on
		// it afterwards; an empty chain skips the loop and yields null.
		for (int i = chain.size()-1; 0 <= i; --i) {
			Pair pair = (Pair)chain.get(i);
			if (object == null) {
				object = toObject(pair.info, pair.elem, env);
			} else {
				toObject(object, pair.info, pair.elem, env);
			}
		}
		return object;
	}
	
	final Object toObject(ClassXMLInfo info, Element elem, Environment env) throws DynaXMLException
	{
		Object object = newInstance(info, elem, env);
		setFields(object, info, elem, env);
		return object;
	}
	
	final void toObject(Object object, ClassXMLInfo info, Element elem, Environment env) throws DynaXMLException
	{
		setFields(object, info, elem, env);
	}
	
	final void setFields(Object object, ClassXMLInfo info, Element elem, Environment env) throws DynaXMLException
	{
		Iterator i = info.getFields().iterator();
		while (i.hasNext()) {
			FieldXMLInfo field = (FieldXMLInfo)i.next();
			List children = ElementGetter.getChildren(field, elem);
			Object value = ObjectConverter.getValue(this, env, field, children);
			FieldSetter.setValue(field, object, value);
		}
	}
	
	final List getInheritanceChain(Element elem, Environment env) throws DynaXMLException
	{
		if (elem == null) {
			return Collections.EMPTY_LIST;
		}
		String tagName = elem.getName();
		Namespace ns = elem.getNamespace();
		List ret = new ArrayList();
		while (true) {
			ClassXMLInfo info = env.getInfoByTag(tagName, ns);
			if (info != null) {
				ret.add(new Pair(elem, info));
				if (info.isFinal()) {
					return ret;
				}
			}
			elem = Utils.findChild(elem);
			if (elem == null) {
				// Running out of nested elements before a final description throws away the
				// matches found so far, so toObject then returns null.
				return Collections.EMPTY_LIST;
			}
			tagName += "."+elem.getName();
			ns = elem.getNamespace();
		}
	}
	
	final Object newInstance(ClassXMLInfo info, Element elem, Environment env) throws DynaXMLException
	{
		if (info.getToClassName() != null) {
			return Utils.newInstance(info.getToClassName());
		}
		// With no target class name, creation is delegated to the builder class the description
		// names, which gets this element.
		ObjectBuilder parser = (ObjectBuilder)Utils.newInstance(info.getObjBuilder());
		return parser.toObject(elem, env);
	}
}
