/*
 * A type visitor that turns the elements chosen for one field into the value to store. Atomic
 * types are read as text and converted, lists convert each element by their element type, and
 * class types are built through the owning DefaultObjectBuilder. getValue makes one converter per
 * field, dispatches on the field's type and returns the value the visit leaves behind.
 */
package pl.zenvarix.xml.dynamic.objbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.TypeVisitor;
import pl.zenvarix.xml.dynamic.env.Validator;
import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.exceptions.RequiredParameterMissingException;
import pl.zenvarix.xml.dynamic.util.Utils;

public class ObjectConverter implements TypeVisitor
{
	DefaultObjectBuilder builder;
	Environment env;
	FieldXMLInfo field;
	List children;
	Object value;
	
	public ObjectConverter(DefaultObjectBuilder builder, 
		Environment env, FieldXMLInfo field, List children)
	{
		this.builder = builder;
		this.env = env;
		this.field = field;
		this.children = children;
	}
	
	public static Object getValue(DefaultObjectBuilder builder,
		Environment env, FieldXMLInfo field, List children) throws DynaXMLException
	{
		// No matching element means the field is missing: a required field fails with its tag, and
		// an optional one yields null.
		if (children == null || children.isEmpty()) {
			if (!field.isOptional()) {
				throw new RequiredParameterMissingException(field.getTag());
			}
			return null;
		}
		ObjectConverter conv = new ObjectConverter(builder, env, field, children);
		field.getType().visit(conv);
		return conv.value;
	}
	
	public void visitList(ListType lt) throws DynaXMLException
	{
		// The full list is saved here because children is rebound to each single element below, so
		// the element-type visit sees only that element; the list type's validators check the
		// whole list first.
		List list = children;
		validate(lt, children);
		List ret = new ArrayList();
		Iterator i = list.iterator();
		while (i.hasNext()) {
			Element elem = (Element)i.next();
			children = Arrays.asList(new Object[]{ elem});
			lt.getElementType().visit(this);
			ret.add(value);
		}
		value = ret;
	}
	
	public void visitAtomic(AtomicType at) throws DynaXMLException
	{
		String text = null;
		if (children != null || !children.isEmpty()) {
			Element elem = (Element)children.get(0);
			// An attribute field reads the attribute named by its last tag, a child field reads
			// the name of the element Utils.getChild returns, and any other field reads the
			// element's text.
			if( field.isTagAttr() ) {
				text = elem.getAttributeValue(field.getLastTag());
			} else if (field.isTagChild()) {
				elem = Utils.getChild(elem);
				if (elem != null) {
					text = elem.getName();
				}
			} else {
				text = elem.getText();
			}
		}
		if (text == null && !field.isOptional()) {
			throw new RequiredParameterMissingException(field.getName());
		}
		// Validators also run on a null text from an optional field; a null text then becomes a
		// null value, which FieldSetter skips.
		validate(at, text);
		value = text == null ? null : at.toObject(field.getTag(), text);
	}
	
	public void visitClass(ClassType ct) throws DynaXMLException
	{
		// Only the first element is used, built from the field's own class description without
		// walking an inheritance chain.
		value = builder.toObject(ct.getClassInfo(), (Element)children.get(0), env);
	}
	
	private void validate(Type type, Object value) throws DynaXMLException
	{
		Iterator i = type.validators();
		while (i.hasNext()) {
			Validator validator = (Validator)i.next();
			validator.validate(field.getTag(), value);
		}
	}
}
