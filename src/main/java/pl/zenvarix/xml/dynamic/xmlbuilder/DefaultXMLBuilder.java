/*
 * Reflective object-to-XML serializer driven by ClassXMLInfo mappings from an Environment. The
 * helper finds the object's mapping and builds its tag chain. It then fills the innermost element
 * with class attributes, custom-builder output and content for each non-null getter value, merging
 * neighbouring fields that share tag prefixes. A namespace stack gives nested elements the nearest
 * class namespace, and superclass mappings are applied afterwards on the matching ancestor.
 */
package pl.zenvarix.xml.dynamic.xmlbuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.ReflectionTool;
import pl.zenvarix.xml.dynamic.XMLBuilder;
import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class DefaultXMLBuilder implements XMLBuilder {

	public Document toContent(Document parent, Object object, Environment env)
			throws DynaXMLException {
		parent.setRootElement(new XMLBuilderHelper(env).toElement(object));
		return parent;
	}
	
	public Element toContent(Element parent, Object object, Environment env)
		throws DynaXMLException {
		// The parent argument is not used; the returned element is detached and the caller
		// attaches it.
		return new XMLBuilderHelper(env).toElement(object);
	}
	
	static class XMLBuilderHelper {
		Environment env;
		/**
		 * newElement uses the innermost pushed namespace; an empty stack means no namespace.
		 */
		Stack ns = new Stack();
		
		public XMLBuilderHelper(Environment env) {
			this.env = env;
		}
		
		public Element toElement(Object object) throws DynaXMLException {
			return toElement(object, findInfo(object, env));
		}
		
		final Element toElement(Object object, ClassXMLInfo info) throws DynaXMLException {
			return toElement(object, info, info.getTags(), 
					info.getNamespace());
		}
		
		final Element toElement(Object object, ClassXMLInfo info, List tags, Namespace ns) throws DynaXMLException {
			// Push and pop surround setContent, so nested classes see this namespace and later
			// siblings do not; a null namespace keeps the enclosing one.
			if (ns != null)
				this.ns.push(ns);
			Element root = newElement(tags);
			Element parent = Utils.getChild(root, tags);
			setContent(parent, object, info);
			if (ns != null)
				this.ns.pop();
			return root;
		}
		
		final void setContent(Element parent, Object object, ClassXMLInfo info) throws DynaXMLException {
			// Per-class attributes are copied first, then the element a configured custom builder
			// returns goes before the fields.
			Utils.copyAttributes(parent, info.getAttributes());
			List content = new ArrayList();
			if (info.getXMLBuilder() != null) {
				content.add(((XMLBuilder) Utils.newInstance(info.getXMLBuilder()))
				.toContent(parent, object, env));
			}
			List fieldContent = new ArrayList();
			List fields = new ArrayList();
			for (Iterator i = info.getFields().iterator(); i.hasNext(); ) {
				FieldXMLInfo field = (FieldXMLInfo) i.next();
				Object value = invokeGetter(object, field.getGetter());
				if (value != null) {
					value = ContentConverter.getElement(this, parent, field, value);
					if (value != null) {
						fields.add(field);
						fieldContent.add(value);
					}
				}
			}
			fields = compress(fields, fieldContent);
			content.addAll(fields);
			Utils.addContent(parent, content);
			ClassXMLInfo superInfo = info.getSuperInfo();
			if (superInfo != null) {
				// climb up to the element matching the superclass tags
				int deep = info.getTags().size() - superInfo.getTags().size();
				// Example: class tags [a, b, c] with superclass tags [a] climb two levels from c
				// to a before the superclass content is written there.
				while (deep-- > 0)
					parent = (Element) parent.getParent();
				setContent(parent, object, superInfo);
			}
		}
		
		final List compress(List fields, List content) {
			// With fewer than two fields nothing can merge, so the raw content is returned,
			// possibly holding a nested List that Utils.addContent appends.
			if (fields.size() < 2)
				return content;
			List ret = new ArrayList();
			List elements = new ArrayList();
			Object o = content.get(0);
			if (o instanceof Element) {
				ret.add(o);
				elements.add(o);
			}
			else if (o instanceof Attribute)
				ret.add(o);
			else
				ret.addAll((List) o);
			for (int i = 1; i < fields.size(); i++) {
				FieldXMLInfo pf = (FieldXMLInfo) fields.get(i - 1);
				FieldXMLInfo cf = (FieldXMLInfo) fields.get(i);
				Object co = content.get(i);
				if (co instanceof Element) {
					Element ce = (Element) content.get(i);
					// The list named elements tracks only Element entries of ret, so a merge
					// targets the most recent element. When getPrefix reports shared leading tags,
					// the current element's prefix node gives its children and attributes to the
					// matching node there and is not added itself.
					List prefix = pf.getPrefix(cf.getTags());
					if ((prefix == null) || prefix.isEmpty()) {
						elements.add(ce);
						ret.add(ce);
					} else {
						// merge into the previous element sharing the tag prefix
						Element le = (Element) elements.get(elements.size() - 1);
						Element parent = Utils.getChild(le, prefix);
						Element child = Utils.getChild(ce, prefix);
						Utils.copyContent(parent, child);
					}
				} else if (o instanceof Attribute)
					ret.add(co);
				else
					ret.addAll((List) co);
			}
			return ret;
		}
		
		final Element newElement(List tags) {
			// Returns the outermost element of a nested chain, all in the current namespace; for
			// example, [a, b, c] gives <a><b><c/></b></a>.
			if ((tags == null) || tags.isEmpty()) return null;
			Namespace ns = getNamespace();
			Element ret = new Element((String) tags.get(0), ns);
			Element elem = ret;
			for (int i = 1; i < tags.size(); i++) {
				Element child = new Element((String) tags.get(i), ns);
				elem.addContent(child);
				elem = child;
			}
			return ret;
		}
	
		final Namespace getNamespace() {
			return ns.isEmpty() ? Namespace.NO_NAMESPACE : (Namespace) ns.peek();
		}
		
		final ClassXMLInfo findInfo(Object object, 
				Environment env) throws DynaXMLException {
			if (object == null) 
				throw new DynaXMLException("null object");
			
			ClassXMLInfo xmlinfo = findInfo(object.getClass(), env);
			if (xmlinfo == null)
				throw new DynaXMLException("Unable to find info about: " + object.getClass().getName());
			return xmlinfo;
		}
		
		final ClassXMLInfo findInfo(Class clazz, Environment env) {
			// Search order is the class's own name, then each directly implemented interface
			// recursively, then the superclass chain; the first match wins.
			if (clazz == null) return null;
			ClassXMLInfo info = env.getInfoByFromClass(clazz.getName());
			if (info != null) return info;
			Class[] interfaces = clazz.getInterfaces();
			for (int i = 0; (i < interfaces.length) && (info == null); i++)
				info = findInfo(interfaces[i], env);
			if (info != null)
				return info;
			return findInfo(clazz.getSuperclass(), env);
		}
	}
	
	// static helpers
	static final Object invokeGetter(Object object, String getter) 
		throws DynaXMLException {
		// Any exception from the reflective call is wrapped in DynaXMLException.
		try {
			return ReflectionTool.invokeMethod(object, getter);
		} catch (Exception e) {
			throw new DynaXMLException(e);
		}
	}
}
