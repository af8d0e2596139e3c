/*
 * A type visitor that, for one field, picks the elements under a parent element that hold the
 * field's value; getChildren sets the parent and field, dispatches on the field's type and returns
 * what the visit left in children.
 */
package pl.zenvarix.xml.dynamic.objbuilder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class ElementGetter implements TypeVisitor
{
	FieldXMLInfo field;
	Element parent;
	List children;
	
	public static List getChildren(FieldXMLInfo field, Element parent) throws DynaXMLException
	{
		ElementGetter getter = new ElementGetter();
		getter.parent = parent;
		getter.field = field;
		field.getType().visit(getter);
		return getter.children;
	}
	
	public void visitList(ListType lt) throws DynaXMLException
	{
		children = getChildren(parent, field.getTags());
	}
	
	public void visitAtomic(AtomicType at) throws DynaXMLException
	{
		if(field.isTagAttr())
		{
			children = getChildren(parent, field.getPrefixTags());
			if(children != null && children.size() > 1)
				throw new DynaXMLException("too many children for " + field.getTag());
			// When nothing matches the prefix path, the attribute is read from the parent itself.
			if(children == null || children.isEmpty())
				children = Arrays.asList(new Object[] { parent });
		} else 
		if (field.isTagChild()) {
			children = getChildren(parent, field.getTags());
		} else 
		if (field.isTagText()) {
			children = Arrays.asList(new Object[] { parent });
		} else { 
			children = getChildren(parent, field.getTags());
		}
		// Atomic fields accept at most one element; null means nothing matched, and the converter
		// treats that as missing.
		if(children != null && children.size() > 1)
			throw new DynaXMLException("too many children for " + field.getTag());
	}
	
	public void visitClass(ClassType ct) throws DynaXMLException
	{
		children = getChildren(parent, field.getTags());
	}
	
	/**
	 * Follows the tag path one level at a time, taking the first match at each level and searching
	 * only the current element's namespace. It returns every match at the last level, or null as
	 * soon as a level matches nothing. Example: tags [a, b] give all b children of the first a
	 * under elem.
	 */
	private List getChildren(Element elem, List tags)
	{
		Namespace ns = elem.getNamespace();
		List children = null;
		Iterator i = tags.iterator();
		while (i.hasNext()) {
			String tag = (String)i.next();
			children = elem.getChildren(tag, ns);
			if (children == null || children.isEmpty()) {
				return null;
			}
			elem = (Element)children.get(0);
		}
		return children;
	}
}
