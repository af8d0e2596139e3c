/*
 * Static helpers shared by the XML builders. They cover reflective instantiation through the
 * thread's context class loader and UTC date and boolean conversion, which reports bad input as
 * ValueSyntaxException with the tag name. They also cover navigation down tag paths in JDOM trees
 * and copying elements and attributes between elements. Parsing tries each pattern in order, and
 * formatting uses the first pattern.
 */
package pl.zenvarix.xml.dynamic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.ValueSyntaxException;

public class Utils {
	public static Object newInstance(String className) 
		throws DynaXMLException {
		try {
			// Any failure to load or instantiate, such as an unknown class or no public
			// no-argument constructor, is wrapped in DynaXMLException.
			return Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
		} catch (Exception e) {
			throw new DynaXMLException(e);
		}
	}
	
	public static Date toDate(String tag, String value) throws DynaXMLException {
		return toDate(tag, value, DATE_PATTERNS);
	}
	
	public static Date toDateTime(String tag, String value) throws DynaXMLException {
		// A fraction is a decimal part of a second: one or two digits are padded to milliseconds.
		if (value != null)
			value = value.replaceFirst("\\.(\\d)Z$", ".$100Z").replaceFirst("\\.(\\d\\d)Z$", ".$10Z");
		// After padding, a time ending in .5Z reads as .500Z and .25Z as .250Z; a value with no
		// fraction fails the first pattern and matches the second.
		return toDate(tag, value, DATETIME_PATTERNS);
	}
	
	public static String dateToString(Date date) throws DynaXMLException {
		return dateToString(date, DATE_PATTERNS[0]);
	}
	
	public static String datetimeToString(Date date) throws DynaXMLException {
		return dateToString(date, DATETIME_PATTERNS[0]);
	}
	
	/**
	 * Matching is exact and case-sensitive: only 1 and true give TRUE, only 0 and false give
	 * FALSE, and anything else, null included, throws ValueSyntaxException.
	 */
	public static Boolean toBoolean(String tag, String val) throws DynaXMLException {
		if (validBooleanTrue.contains(val))
			return Boolean.TRUE;
		if (validBooleanFalse.contains(val))
			return Boolean.FALSE;
		throw new ValueSyntaxException(tag, val);
	}
	
	public static String booleanToString(Boolean value) throws DynaXMLException {
		return value == null ? null : value.toString();
	}
	
	// private members
	
	private static String[] DATETIME_PATTERNS = {
		"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
		"yyyy-MM-dd'T'HH:mm:ss'Z'"
	};
	private final static String[] DATE_PATTERNS = {
		"yyyy-MM-dd",
	};
	
	private static Date toDate(String tag, String value, String patterns[])
		throws DynaXMLException {
		// The first pattern that parses wins; each failure is logged as a warning, and
		// ValueSyntaxException is thrown only after every pattern fails. A null value yields null.
		if (value == null) return null;
		for (int i = 0; i < patterns.length; i++) {
			SimpleDateFormat parser = getParser(patterns[i]);
			try {
				return parser.parse("" + value);
			} catch (ParseException e) {
				Logger.getLogger(Utils.class).warn( "" + e.getMessage());
			}
		}
		throw new ValueSyntaxException(tag, "" + value);
	}
	
	private static String dateToString(Date date, String pattern) throws DynaXMLException {
		return getParser(pattern).format(date);
	}
	
	private static SimpleDateFormat getParser(String pattern) {
		// A new formatter per call avoids sharing SimpleDateFormat's mutable state across threads;
		// UTC keeps results independent of the JVM's default zone.
		SimpleDateFormat parser = new SimpleDateFormat(pattern);
		parser.setTimeZone(TimeZone.getTimeZone("UTC"));
		return parser;
	}
	
	private static final Set validBooleanTrue = getBooleanTrue();
	private static final Set validBooleanFalse = getBooleanFalse();
	
	private static Set getBooleanTrue() {
		Set set = new HashSet();
		set.add("1");
		set.add("true");
		return set;
	}
	
	private static Set getBooleanFalse() {
		Set set = new HashSet();
		set.add("0");
		set.add("false");
		return set;
	}
	
	public static Element getChild(Element elem, List tags) {
		// The first tag must name elem itself, and each further tag descends into the last child
		// of that name in the current element's namespace. Example: tags [a, b] on <a><b/><b/></a>
		// return the second b; a one-tag list returns elem.
		if (!elem.getName().equals(tags.get(0))) return null;
		Element act = elem;
		for (int i = 1; i < tags.size(); i++) {
			String tag = (String) tags.get(i);
			List children = act.getChildren(tag, act.getNamespace());
			if ((children == null) || children.isEmpty())
				return null;
			act = (Element) children.get(children.size() - 1);
		}
		return act;
	}
	
	/**
	 * Unlike getChild, every tag is looked up as a child starting from elem, always in elem's
	 * namespace, descending through the first match. The result is the whole match list of the
	 * last tag, or null when a step finds nothing or tags is empty.
	 */
	public static List getChildren(Element elem, List tags) {
		Element act = elem;
		Namespace ns = elem.getNamespace();
		List children = null;
		for (Iterator i = tags.iterator(); i.hasNext(); ) {
			String tag = (String) i.next();
			children = act.getChildren(tag, ns);
			if ((children == null) || children.isEmpty()) return null;
			act = (Element) children.get(0);
		}
		return children;
	}
	
	public static Element getChild(Element elem) throws DynaXMLException {
		List children = elem.getChildren();
		
		return getChild(elem.getName(), "" + elem.getNamespace(), children);
	}
	
	public static Element getChild(String name, String namespace, List children) 
		throws DynaXMLException {
		
		if ((children == null) || children.isEmpty())
			throw new DynaXMLException("empty children for " + name + " in namespace " + namespace); 
		return (Element) children.get(0);
	}
	
	/**
	 * Null-returning counterpart of getChild(Element), which throws when there are no children.
	 */
	public static Element findChild(Element elem) {
		
		List children = elem.getChildren();
		if ((children == null) || children.isEmpty())
			return null;
		return (Element) children.get(0);
	}
	
	/**
	 * Clones child's elements and attributes onto parent; text is not copied, and setAttribute
	 * replaces any parent attribute of the same name.
	 */
	public static void copyContent(Element parent, Element child) {
		copyElements(parent, child);
		copyAttributes(parent, child);
	}
	
	public static void copyElements(Element parent, Element child) {
		List elements = child.getChildren();
		for (Iterator i = elements.iterator(); i.hasNext(); ) {
			Element elem = (Element) i.next();
			parent.addContent((Element) elem.clone());
		}	
	}
	
	public static void copyAttributes(Element parent, Element child) {
		List attributes = child.getAttributes();
		copyAttributes(parent, attributes);
	}

	public static void copyAttributes(Element parent, List attributes) {
		Attribute attr = null;
		for (Iterator i = attributes.iterator(); i.hasNext(); ) {
			attr = (Attribute) i.next();
			parent.setAttribute((Attribute) attr.clone());
		}
	}
	
	/**
	 * Elements and attributes are attached as they are, not cloned; a nested list is appended to
	 * parent's live content list, and anything else, null included, is only printed to standard
	 * output.
	 */
	public static void addContent(Element parent, List content) {
		for (Iterator i = content.iterator(); i.hasNext(); ) {
			Object obj = i.next();
			if (obj instanceof Element)
				parent.addContent((Element) obj);
			else if (obj instanceof Attribute)
				parent.setAttribute((Attribute) obj);
			else if (obj instanceof List)
				parent.getContent().addAll((List) obj);
			else
				System.out.println("unknown content " + obj);
		}
		
	}
}
