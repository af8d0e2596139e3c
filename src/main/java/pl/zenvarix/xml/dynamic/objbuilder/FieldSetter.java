/*
 * Stores a converted value on an object through a public setter found by reflection from the field
 * name and the value's class.
 */
package pl.zenvarix.xml.dynamic.objbuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.zenvarix.xml.dynamic.StringTool;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class FieldSetter
{
	public static void setValue(FieldXMLInfo info, Object object, Object value) throws DynaXMLException
	{
		// A null value leaves the property untouched, so a missing optional field keeps the
		// object's own default.
		if (value == null) {
			return;
		}
		invokeSetter(info, object, value);
	}
	
	private static void invokeSetter(FieldXMLInfo info, Object object, Object value) throws DynaXMLException
	{
		try {
			String setter = "set"+StringTool.toFirstUpperCase(info.getName());
			Class clazz = object.getClass();
			// The first lookup needs an exact signature: List for list fields, otherwise the
			// value's runtime class; if it fails, the wider search by the value's class follows.
			Method method = findMethod(clazz, setter, new Class[]{info.isList() ? List.class : value.getClass()});
			if(method==null){
				method = findMethod(clazz, setter, value.getClass());
			} 
			if (method == null) {
				throw new DynaXMLException("no method "+clazz.getName()+"."+setter+"("+value.getClass()+")");
			}
			method.invoke(object, new Object[]{value});
		} catch (IllegalAccessException e) {
			throw new DynaXMLException(e);
		} catch (InvocationTargetException e) {
			throw new DynaXMLException(e);
		}
	}
	
	/**
	 * Wrappers whose primitive type is tried first, so setX(int) is preferred to setX(Integer).
	 */
	static Map primitives = new HashMap();
	static {
		primitives.put(Integer.class, Integer.TYPE);
		primitives.put(Boolean.class, Boolean.TYPE);
	}
	
	/**
	 * Looks for a one-argument public setter by trying param, then its whole superclass chain,
	 * then its interfaces, and returns null once param runs out. Example: an Integer value tries
	 * int, Integer, Number, Object, then Number's interfaces, then Integer's interfaces.
	 */
	private static Method findMethod(Class clazz, String name, Class param)
	{
		if( param==null )
			return null;
		
		Method method = null;
		if( primitives.containsKey(param) )
		{
			method = findMethod(clazz, name, (Class) primitives.get(param));
			if( method!=null )
				return method;
		}
		
		// look for exact class
		try { method = clazz.getMethod(name, new Class[]{param}); } catch(Exception e){}
		
		if( method!=null )
			return method;
		
		//look for superclass
		method = findMethod(clazz, name, param.getSuperclass());
		if( method!=null )
			return method;
		
		//look for interfaces
		Class[] interfaces = param.getInterfaces();
		for(int i=0; i<interfaces.length; i++)
		{
			method = findMethod(clazz, name, interfaces[i]);
			if( method!=null )
				return method;
		}
		
		return null;
	}
	
	/**
	 * Any lookup failure is reported as null rather than thrown.
	 */
	private static Method findMethod(Class clazz, String name, Class[] args)
	{
		try
		{
			return clazz.getMethod(name, args);
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
