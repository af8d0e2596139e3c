/*
 * Keeps ClassXMLInfo mappings in memory, together with registries of named Type and Validator
 * prototypes. addInfo appends each info to a list and indexes it by tag, target class, source
 * class and id, skipping any key that is null. A later entry under the same key replaces the
 * earlier one in that map. The constructor registers five built-in types and six built-in
 * validators; registering the same name again replaces the entry. The name lookups hand out
 * clones, so a caller can set properties on its copy while the registered prototype stays
 * unchanged, and every lookup returns null when nothing matches.
 */
package pl.zenvarix.xml.dynamic.env;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.env.std.BooleanType;
import pl.zenvarix.xml.dynamic.env.std.ChoiceValidator;
import pl.zenvarix.xml.dynamic.env.std.DateTimeType;
import pl.zenvarix.xml.dynamic.env.std.DateType;
import pl.zenvarix.xml.dynamic.env.std.IntType;
import pl.zenvarix.xml.dynamic.env.std.LenValidator;
import pl.zenvarix.xml.dynamic.env.std.MaxValidator;
import pl.zenvarix.xml.dynamic.env.std.MinValidator;
import pl.zenvarix.xml.dynamic.env.std.RegExValidator;
import pl.zenvarix.xml.dynamic.env.std.SizeValidator;
import pl.zenvarix.xml.dynamic.env.std.StringType;

public class DefaultEnvironment implements Environment {
	Map tagToInfo = new HashMap();
	Map toClassToInfo = new HashMap();
	Map fromClassToInfo = new HashMap();
	Map idToInfo = new HashMap();
	/**
	 * Keeps every added info in insertion order, including infos with no tag or with keys that
	 * duplicate earlier ones.
	 */
	List infoList = new ArrayList();
	Map nameToType = new HashMap();
	Map nameToValidator = new HashMap();
	
	public DefaultEnvironment() {
		// built-in types
		addType("int", new IntType());
		addType("boolean", new BooleanType());
		addType("date", new DateType());
		addType("datetime", new DateTimeType());
		addType("string", new StringType());
		// built-in validators
		addValidator("size", new SizeValidator());
		addValidator("len", new LenValidator());
		addValidator("choice", new ChoiceValidator());
		addValidator("regex", new RegExValidator());
		addValidator("min", new MinValidator());
		addValidator("max", new MaxValidator());
	}
	
	@Override
	public void addInfo(ClassXMLInfo info) {
		infoList.add(info);
		
		if (info.getTag() != null) {
			// Each tagged info is stored twice, under the namespaced key and under the bare tag;
			// with a null namespace both keys are the same string.
			tagToInfo.put(toTagKey(info.getTag(), info.getNamespace()), info);
			// The bare-tag entry is overwritten by the most recently added info with that tag,
			// whatever its namespace.
			tagToInfo.put(info.getTag(), info);
		}
		
		if (info.getToClassName() != null) {
			toClassToInfo.put(info.getToClassName(), info);
		}
		
		if (info.getFromClassName() != null) {
			fromClassToInfo.put(info.getFromClassName(), info);
		}
		
		if (info.getId() != null) {
			idToInfo.put(info.getId(), info);
		}
	}
	
	@Override
	public void addType(String name, Type type) {
		nameToType.put(name, type);
	}
	
	@Override
	public Collection getTypes() {
		return nameToType.values();
	}
	
	/**
	 * Returns the backing list itself, so additions or removals by a caller change this
	 * environment.
	 */
	public List getInfoList() {
		return infoList;
	}
	
	@Override
	public Type cloneTypeByName(String name) {
		Type ret = (Type) nameToType.get(name);
		// Unknown names give null instead of throwing.
		return (ret == null) ? null : (Type)ret.clone();
	}
	
	@Override
	public void addValidator(String name, Validator validator) {
		nameToValidator.put(name, validator);
	}
	
	@Override
	public Validator cloneValidatorByName(String name) {
		Validator ret = (Validator) nameToValidator.get(name);
		return (ret == null) ? null : (Validator)ret.clone();
	}

	/**
	 * With tag "person", prefix "p" and URI "u", the key is "person,p::u"; a null namespace leaves
	 * the tag unchanged.
	 */
	private String toTagKey(String tagName, Namespace ns) {
		String ret = tagName;
		if (ns != null) {
			ret += "," + ns.getPrefix() + "::" + ns.getURI(); 
		}
		return ret;
	}
	
	@Override
	public ClassXMLInfo getInfoByTag(String tagName, Namespace ns) {
		// An exact tag-and-namespace match wins; otherwise the bare-tag entry is used, which may
		// belong to another namespace.
		Object obj = tagToInfo.get(toTagKey(tagName, ns));
		if (obj == null) {
			obj = tagToInfo.get(tagName);
		}
		
		return (ClassXMLInfo)obj;
	}
	
	@Override
	public ClassXMLInfo getInfoByToClass(String className) {
		return (ClassXMLInfo) toClassToInfo.get(className);
	}
	
	@Override
	public ClassXMLInfo getInfoByFromClass(String className) {
		return (ClassXMLInfo) fromClassToInfo.get(className);
	}
	
	@Override
	public ClassXMLInfo getInfoById(String id) {
		return (ClassXMLInfo) idToInfo.get(id);
	}

}
