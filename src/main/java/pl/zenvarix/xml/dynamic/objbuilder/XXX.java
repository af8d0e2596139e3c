/*
 * Builds an object from a JDOM element much like DefaultObjectBuilder, but it assigns only
 * class-typed fields itself. Each such field is built by renaming its elements in the input tree
 * to the field class's tag and running the whole build again on them. The chain is found by
 * stepping into the first child element at each level. The object is created from the final match,
 * and then every match's fields are set on it, deepest first.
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

/**
 * Uses a chain of ClassXMLInfo objects to create an object from the xml dom tree.
 */
public class XXX implements ObjectBuilder
{
	public Object toObject(Element elem, Environment env) throws DynaXMLException
	{
		List chain = getInheritanceChain(elem, env);
		if (chain == null || chain.isEmpty()) {
			return null;
		}
		Pair last = (Pair)chain.get(chain.size()-1);
		Object object = newInstance(last, env);
		// The loop starts again at the final pair, so its fields are also set, including on an
		// object returned by a delegated builder.
		for (int i = chain.size()-1 ; 0 <= i; --i) {
			setFields(object, (Pair)chain.get(i), env);
		}
		return object;
	}

	private List toObject(ClassXMLInfo info, List elems, Environment env) throws DynaXMLException
	{
		if( elems==null )
			return null;
		// a copy, since renaming an element drops it from the live list of its old tag
		elems = new ArrayList(elems);
		List ret = new ArrayList();
		for( int i=0;i<elems.size();i++)
			ret.add( toObject(info, (Element) elems.get(i), env) );
		return ret;
	}

	private Object toObject(ClassXMLInfo info, Element elem, Environment env) throws DynaXMLException
	{
		if( elem==null )
			return null;
		// rename the element so that it is resolved as the field's class
		elem.setName(info.getLastTag());
		elem.setNamespace(info.getNamespace());
		return toObject(elem, env);
	}

	private List getInheritanceChain(Element elem, Environment env) throws DynaXMLException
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
			// Unlike DefaultObjectBuilder, the walk steps into the first child element and throws,
			// instead of returning an empty chain, when no final description is reached.
			List children = elem.getChildren();
			if(children == null || children.size() == 0) {
				throw new DynaXMLException("info not found for tagName " + tagName);
			}
			elem = (Element) children.get(0);
			tagName += "."+elem.getName();
			ns = elem.getNamespace();
		}
	}
	
	private void setFields(Object object, Pair p, Environment env) throws DynaXMLException {
		Element elem = p.elem;
		ClassXMLInfo info = p.info;
		Iterator i = info.getFields().iterator();
		while (i.hasNext()) {
			FieldXMLInfo field = (FieldXMLInfo)i.next();
			Object value = null;
			// Non-class fields keep null, which FieldSetter.setValue skips, so only class-typed
			// fields are assigned here.
			if( field.isClass() ){
				value = field.isList() ? toObject(field.getInfo(), getXMLList(elem, field), env) : toObject(field.getInfo(), getXMLElement(elem, field), env) ;
			}
			FieldSetter.setValue(field, object, value);
		}
	}

	private Object newInstance(Pair p, Environment env) throws DynaXMLException {
		if (p.info.getToClassName() != null) {
			return Utils.newInstance(p.info.getToClassName());
		}
		ObjectBuilder parser = (ObjectBuilder) Utils.newInstance(p.info.getObjBuilder());
		return parser.toObject(p.elem, env);
	}


	/**
	 * Walks all but the last tag through the first matching child, then returns every child with
	 * the last tag. Example: tags [items, item] give all item elements under the first items
	 * child.
	 */
	private List getXMLList(Element elem, FieldXMLInfo info) {
		List list = info.getTags();
		for (int i = 0; i < list.size()-1; i++) {
			if (elem == null) {
				return null;
			}
			elem = elem.getChild((String)list.get(i), elem.getNamespace());
		}
		if (elem == null) {
			return null;
		}
		String last = (String) list.get(list.size()-1);
		return elem.getChildren(last, elem.getNamespace());
	}
	
	/**
	 * Walks every tag through the first matching child and returns the element reached, or null
	 * once a step finds nothing.
	 */
	private Element getXMLElement (Element elem, FieldXMLInfo info) {
		List list = info.getTags();
		for (int i = 0; i < list.size(); i++) {
			if (elem == null) {
				return null;
			}
			elem = elem.getChild((String)list.get(i), elem.getNamespace());
		}
		return elem;
	}
	
	
	/**
	 * The tag "." means the element's own text. Otherwise the prefix tags are walked, and the last
	 * tag names one of: an attribute, a child whose first child element's name is the value,
	 * repeated children whose texts form a list, or a child whose text is returned.
	 */
	private Object getXMLValue(Element elem, FieldXMLInfo info) {
		if (".".equals(info.getTag())) {
			return elem.getText();
		}
		List list = info.getTags();
		for (int i = 0; i < list.size()-1; i++) {
			if (elem == null) {
				return null;
			}
			elem = elem.getChild((String)list.get(i), elem.getNamespace());
		}
		if (elem == null) {
			return null;
		}
		Namespace ns = elem.getNamespace();
		String last = (String) list.get(list.size()-1);
		if (info.isTagAttr()) {
			return elem.getAttributeValue(last);
		} 
		if (info.isTagChild()) {
			Element child = elem.getChild(last, ns);
			if (child == null) {
				return null;
			}
			List children = child.getChildren();
			if (children == null || children.size() == 0) {
				return null;
			}
			return ((Element)children.get(0)).getName();
		} 
		if (info.isList()) {
			List children = elem.getChildren(last, ns);
			if (children == null) {
				return null;
			}
			List ret = new ArrayList();
			for (int i = 0; i < children.size(); i++) {
				ret.add(((Element)children.get(i)).getText());
			}
			return ret;
		}
		return elem.getChildText(last, ns);
	}
}
