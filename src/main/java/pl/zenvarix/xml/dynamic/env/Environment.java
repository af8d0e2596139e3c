package pl.zenvarix.xml.dynamic.env;

import java.util.Collection;
import java.util.List;

import org.jdom.Namespace;

/**
 * Registry of tag-to-class mappings and of named types and validators. Types and validators are
 * handed out as clones by name.
 */
public interface Environment {
	/**
	 * Adds xml tag to class mapping info to environment.
	 * @param info
	 */
	void addInfo(ClassXMLInfo info);
	
	/**
	 * Returns all xml tag to class mappings.
	 * @return all mappings
	 */
	List getInfoList();
	
	/**
	 * Adds a type to environment.
	 * @param name
	 * @param type
	 */
	void addType(String name, Type type);
	
	/**
	 * Returns all registered types; unlike cloneTypeByName it does not promise copies.
	 */
	Collection getTypes();
	
	/**
	 * Returns clone of type under given name or null.
	 * @param name
	 * @return clone or null
	 */
	Type cloneTypeByName(String name);
	
	/**
	 * Adds validator to environment.
	 * @param name
	 * @param validator
	 */
	void addValidator(String name, Validator validator);
	
	/**
	 * Returns clone of validator under given name or null.
	 * @param name
	 * @return clone or null
	 */
	Validator cloneValidatorByName(String name);
	
	/**
	 * Returns xml tag to class mapping for given xml tag name and namespace.
	 * @param tagName
	 * @param ns
	 * @return mapping
	 */
	ClassXMLInfo getInfoByTag(String tagName, Namespace ns);
	
	/**
	 * Returns xml tag to class mapping with given className wrapped by class type.
	 * @param clazz
	 * @return mapping
	 */
	ClassXMLInfo getInfoByToClass(String clazz);
	
	/**
	 * Returns xml tag to class mapping with given className to build wrapped by class type.
	 * @param clazz
	 * @return mapping
	 */
	ClassXMLInfo getInfoByFromClass(String clazz);
	
	/**
	 * Returns xml tag to class mapping with given id.
	 * @param id
	 * @return mapping
	 */
	ClassXMLInfo getInfoById(String id);
}
