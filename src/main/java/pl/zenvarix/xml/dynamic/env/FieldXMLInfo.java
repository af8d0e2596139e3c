/*
 * Describes one field of a mapped class: its name, accessor method names, whether it maps to an
 * attribute or a child element, its Type, an optional flag, and a link back to the owning
 * ClassXMLInfo. The accessor names are worked out from the name on first request and cached.
 * setList wraps the current type in a ListType, which makes isList report the list and makes a
 * setter worked out afterwards start with "add". getInfo reads through that wrapper to the class
 * mapping of the element type.
 */
package pl.zenvarix.xml.dynamic.env;

import pl.zenvarix.xml.dynamic.StringTool;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.env.std.StringType;

public class FieldXMLInfo extends AbstractXMLInfo {
	String name;
	String setter;
	String getter;
	boolean tagAttr;
	boolean tagChild;
	/**
	 * Defaults to a string type, so a field given no explicit type is handled as a string.
	 */
	Type type = new StringType();
	String typeName;
	boolean optional;
	
	ClassXMLInfo enclosingInfo;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public boolean isTagAttr() {
		return tagAttr;
	}
	public void setTagAttr(boolean tagAttr) {
		this.tagAttr = tagAttr;
	}
	public boolean isTagChild() {
		return tagChild;
	}
	public void setTagChild(boolean tagChild) {
		this.tagChild = tagChild;
	}
	public Type getType() {
		return type;
	}
	
	/**
	 * Sets type not list!
	 * @param t
	 */
	public void setType(Type t) {
		this.type = t;
	}
	public boolean isOptional() {
		return optional;
	}
	public void setOptional(boolean optional) {
		this.optional = optional;
	}
	
	/**
	 * The name is "add" or "set" followed by StringTool.toFirstUpperCase(name), chosen by whether
	 * the type is a ListType; since it is cached, a later setList no longer changes it.
	 */
	public String getSetter() {
		if (setter == null) {
			setter = (type instanceof ListType ? "add" : "set") + StringTool.toFirstUpperCase(name);
		}
		return setter;
	}
	
	public String getGetter() {
		if (getter == null) {
			getter = "get" + StringTool.toFirstUpperCase(name);
		}
		return getter;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public boolean isClass() {
		return type.isClass();
	}
	
	/**
	 * Returns true if field is of type List&lt;T&gt;.
	 * @return true if field is of type List&lt;T&gt;
	 */
	public boolean isList() {
		return type.isList();
	}
	
	/**
	 * Switches field to list. Field's type must be not a list when invoked; 
	 */
	public void setList() {
		type = new ListType(type);
	}
	
	public ClassXMLInfo getInfo() {
		if (!isClass()) {
			return null;
		}
		// The casts rely on the type, or the list's element type, being a ClassType whenever
		// isClass is true.
		ClassType ct = isList() ? (ClassType) ((ListType)type).getElementType() : (ClassType) type;  
		return ct.getClassInfo();
	}
	public ClassXMLInfo getEnclosingInfo() {
		return enclosingInfo;
	}
	
	public void setEnclosingInfo(ClassXMLInfo enclosingInfo) {
		this.enclosingInfo = enclosingInfo;
	}
}
