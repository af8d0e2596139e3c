/*
 * Type visitor that turns one field value into JDOM content for DefaultXMLBuilder's helper. The
 * result left in element is an Element, a List of per-item results, or null when the value went
 * straight onto parent as an attribute or text. Lists reuse this converter, overwriting value and
 * element for each item.
 */
package pl.zenvarix.xml.dynamic.xmlbuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

class ContentConverter implements TypeVisitor {
	DefaultXMLBuilder.XMLBuilderHelper builder;
	FieldXMLInfo field;
	Element parent;
	Object value;
	Object element;
	
	public ContentConverter(DefaultXMLBuilder.XMLBuilderHelper builder, Element parent, FieldXMLInfo field, Object value) {
		this.builder = builder;
		this.field = field;
		this.value = value;
		this.parent = parent;
	}
	
	public static Object getElement(DefaultXMLBuilder.XMLBuilderHelper builder, Element parent, FieldXMLInfo field, Object value) throws DynaXMLException {
		// A null value produces no content, so the caller skips the field.
		if (value == null) return null;
		ContentConverter conv = new ContentConverter(builder, parent, field, value);
		conv.field.getType().visit(conv);
		return conv.element;
	}

	public void visitList(ListType lt) throws DynaXMLException {
		List list = (List) value;
		// An empty list leaves element null, so the field contributes nothing.
		if (list.isEmpty()) return;
		List ret = new ArrayList();
		for (Iterator i = list.iterator(); i.hasNext(); ) {
			value = i.next();
			lt.getElementType().visit(this);
			ret.add(element);
		}
		List prefix = field.getPrefixTags();
		if (prefix.isEmpty()) {
			element = ret;
			return;
		}
		
		// With prefix tags, one shared chain is built, and each item's prefix element gives it its
		// children and attributes. Example: prefix [a, b] with items <a><b><c>1</c></b></a> and
		// <a><b><c>2</c></b></a> gives <a><b><c>1</c><c>2</c></b></a>.
		Element elem = newElement(prefix);
		Element parent = Utils.getChild(elem, prefix);
		for (Iterator childIter = ret.iterator(); childIter.hasNext(); ) {
			Element child = Utils.getChild((Element) childIter.next(), field.getPrefixTags());
			Utils.copyContent(parent, child);
		}
		element = elem;
	}

	public void visitAtomic(AtomicType at) throws DynaXMLException {
		String text = at.toString(value);
		if (field.isTagAttr()) {
			// Without prefix tags newElement returns null, and the attribute goes on parent
			// directly.
			element = newElement(field.getPrefixTags());
			if (element == null)
				parent.setAttribute(new Attribute(field.getLastTag(), text));
			else {
				Element child = Utils.getChild((Element) element, field.getPrefixTags());
				child.setAttribute(field.getLastTag(), text);
				}
		} else if (field.isTagChild()) {
			// The text becomes the name of an empty innermost element; for example, tags [status]
			// and text ok give <status><ok/></status>.
			List tags = new ArrayList(field.getTags());
			tags.add(text);
			element = newElement(tags);
		} else if (field.isTagText()) {
			parent.setText(text);
		} else {
			Element elem = newElement(field.getTags());
			Element child = Utils.getChild(elem, field.getTags());
			child.setText(text);
			element = elem;
		}
	}

	public void visitClass(ClassType ct) throws DynaXMLException {
		element = builder.toElement(
				value, 
				ct.getClassInfo(), 
				field.getTags(),
				field.getEnclosingInfo().getNamespace());
	}
	
	private Element newElement(List tags) throws DynaXMLException {
		return builder.newElement(tags);
	}

}
