package pl.zenvarix.xml.dynamic.env;

import java.util.Iterator;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * Types are registered once and cloned per use, so clone must return an instance that can be
 * configured on its own.
 */
public interface Type extends Cloneable {
	
	/**
	 * Sets type parameter.
	 * @param key
	 * @param value
	 */
	void setProperty(String key, String value);
	
	/**
	 * Sets positional type parameter.
	 * @param index
	 * @param value
	 */
	void setProperty(int index, String value);
	
	/**
	 * @return true when type is class
	 */
	boolean isClass();
	
	/**
	 * @return true when type is list
	 */
	boolean isList();
	
	void visit(TypeVisitor visitor) throws DynaXMLException;
	
	/**
	 * Adds validator to type.
	 * @param v
	 */
	void addValidator(Validator v) throws DynaXMLException;
	
	/**
	 * Returns iterator over all validators for this type.
	 */
	Iterator validators() throws DynaXMLException;

	
	/**
	 * Public and free of checked exceptions so the environment can copy registered types.
	 */
	Object clone();
}
