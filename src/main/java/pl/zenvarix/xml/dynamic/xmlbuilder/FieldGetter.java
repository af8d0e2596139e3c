/*
 * Writes one field's value directly into a parent element instead of returning content. getValue
 * calls the getter, then for each value or list item adds text, an attribute, a child or a nested
 * class element. That content goes under a parent resolved from tag prefixes shared with the
 * previous field or, for lists, with earlier items. Only the last tag is created per value;
 * resolveParent supplies the intermediate tags.
 */
package pl.zenvarix.xml.dynamic.xmlbuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.ReflectionTool;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class FieldGetter {
	FieldXMLInfo info;
	FieldXMLInfo prevInfo;
	Object object;
	Element parent;
	Object value;
	Environment env;
	
	boolean list = false;
	boolean first = true;
	
	public FieldGetter(FieldXMLInfo info, FieldXMLInfo prevInfo, Object object, Element parent, Environment env) {
		this.info = info;
		this.prevInfo = prevInfo;
		this.object = object;
		this.parent = parent;
		this.env = env;
	}
	
	public Object getValue() throws DynaXMLException {
		value = invokeGetter();
		// A null getter result adds nothing; for a list, the returned value is a new list of the
		// same items.
		if (value == null) return null;
		addContent();
		return value;
	}
	
	private void addContent() throws DynaXMLException {
		if (info.isList()) 
			addListContent((ListType) info.getType());
		else
			addValueContent(info.getType());
	}
	
	private void addListContent(ListType lt) throws DynaXMLException {
		List ret = new ArrayList();
		List val = (List) value;
		// Setting list switches resolveParent to the list rules for every item.
		list = true;
		for (Iterator i = val.iterator(); i.hasNext(); ) {
			value = i.next();
			addValueContent(lt.getElementType());
			ret.add(value);
		}
		value = ret;
	}
	
	private void addValueContent(Type type) throws DynaXMLException {
		if (type.isClass()) {
			// The nested element comes from a new DefaultXMLBuilder and is detached, so it is
			// added under the resolved parent.
			resolveParent().addContent(new DefaultXMLBuilder().toContent(parent, value, env));
		} else {
			addContent( ((AtomicType) type).toString(value));
		}
		
	}
	
	private void addContent(String value) {	
		if (info.isTagText()) {
			parent.setText(value);
			return;
		}
		Namespace ns = parent.getNamespace();
		String last = info.getLastTag();
		if (info.isTagChild()) {
			Element elem = new Element(last, ns);
			// The value becomes the name of an empty element inside the last tag.
			elem.addContent(new Element(value, ns));
			resolveParent().addContent(elem);
		} else if (info.isTagAttr()) {
			Attribute attr = new Attribute(last, value);
			resolveParent().setAttribute(attr);
		} else {
			Element elem = new Element(last, ns);
			elem.setText(value);
			resolveParent().addContent(elem);
		}
	}
	
	private Element resolveParent() {
		if (!list) {
			// Without a previous field there is no shared prefix, and values go straight into
			// parent.
			List shared = sharedTag(prevInfo, info);
			if (shared == null) return parent;
			return findTag(shared, info.getTags());
		} else {
			List shared = info.getPrefixTags();
			if ((shared == null) || shared.isEmpty()) 
				return parent;
			// Only the first list item builds the intermediate chain; later items find it again
			// through the prefix.
			if (first) {
				Element elem = createTag(info.getTags());
				first = false;
				return elem;
			}
			return findTag(shared, info.getTags());
		}
	}
	
	private List sharedTag(FieldXMLInfo pf, FieldXMLInfo cf) {
		if (pf == null) return null;
		return cf.getPrefix(pf.getTags());
	}
	
	private Element findTag(List shared, List full) {
		// Walks the shared tags to the last matching child at each level, each of which must
		// already exist, then creates the remaining tags except the last. Example: shared [a] and
		// full [a, b, c] find the last <a>, add <b> to it and return b.
		Element elem = parent;
		Namespace ns = parent.getNamespace();
		for (int i = 0; i < shared.size(); i++) {
			String tag = (String) shared.get(i);
			List children = elem.getChildren(tag, ns);
			elem = (Element) children.get(children.size() - 1);
		}
		for (int i = shared.size(); i < full.size() - 1; i++) {
			String tag = (String) full.get(i);
			Element nelem = new Element(tag, ns);
			elem.addContent(nelem);
			elem = nelem;
		}
		return elem;
	}
	
	private Element createTag(List full) {
		Element elem = parent;
		Namespace ns = parent.getNamespace();
		for (int i = 0; i < full.size() - 1; i++) {
			String tag = (String) full.get(i);
			Element nelem = new Element(tag, ns);
			elem.addContent(nelem);
			elem = nelem;
		}
		return elem;
	}
	
	private Object invokeGetter() throws DynaXMLException {
		try {
			return ReflectionTool.invokeMethod(object, info.getGetter());
		} catch (Exception e) {
			throw new DynaXMLException(e);
 		}
	}
	
}
