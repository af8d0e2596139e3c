/*
 * Holds the mapping for one XML element: its dotted tag, namespace, extra attributes, an optional
 * super info, its field descriptions, and the class and builder names used when converting in each
 * direction. addField is how fields join an info, since it also points each field back at this
 * info through setEnclosingInfo. isFinal looks only at the object-building side, toClassName and
 * objBuilder, to decide whether a target is fixed.
 */
package pl.zenvarix.xml.dynamic.env;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Namespace;

public class ClassXMLInfo extends AbstractXMLInfo {
	String id;
	Namespace namespace;
	/**
	 * Starts empty; addAttribute appends to this list, while setAttributes swaps in the caller's
	 * list itself.
	 */
	List attributes = new ArrayList();
	ClassXMLInfo superInfo;
	List fields = new ArrayList();
	String toClassName;
	String objBuilder;
	String fromClassName;
	String xmlBuilder;
	
	/**
	 * Builds the namespace through JDOM's Namespace.getNamespace from the prefix and URI pair.
	 */
	public void setNamespace(String prefix, String uri) {
		namespace = Namespace.getNamespace(prefix, uri);
	}
	
	/**
	 * True if either toClassName or objBuilder is set; fromClassName and xmlBuilder have no effect
	 * on the result.
	 */
	public boolean isFinal() {
		return (toClassName != null || objBuilder != null);
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Namespace getNamespace() {
		return namespace;
	}
	public void setNamespace(Namespace namespace) {
		this.namespace = namespace;
	}
	public ClassXMLInfo getSuperInfo() {
		return superInfo;
	}
	public void setSuperInfo(ClassXMLInfo info) {
		this.superInfo = info;
	}
	public List getFields() {
		return fields;
	}
	/**
	 * Replaces the list as given and does not set the enclosing info on its elements, unlike
	 * addField.
	 */
	public void setFields(List fields) {
		this.fields = fields;
	}
	/**
	 * The back-reference is set before appending, so adding the same field to a second info
	 * repoints it while the first list still holds it.
	 */
	public void addField(FieldXMLInfo fi) {
		fi.setEnclosingInfo(this);
		this.fields.add(fi);
	}
	public String getToClassName() {
		return toClassName;
	}
	public void setToClassName(String toClassName) {
		this.toClassName = toClassName;
	}
	public String getObjBuilder() {
		return objBuilder;
	}
	public void setObjBuilder(String objBuilder) {
		this.objBuilder = objBuilder;
	}
	public String getFromClassName() {
		return fromClassName;
	}
	public void setFromClassName(String fromClassName) {
		this.fromClassName = fromClassName;
	}
	public String getXMLBuilder() {
		return xmlBuilder;
	}
	public void setXMLBuilder(String xmlBuilder) {
		this.xmlBuilder = xmlBuilder;
	}
	
	public void addAttribute(Attribute attr) {
		attributes.add(attr);
	}
	
	public List getAttributes() {
		return attributes;
	}
	
	public void setAttributes(List attributes) {
		this.attributes = attributes;
	}
}
