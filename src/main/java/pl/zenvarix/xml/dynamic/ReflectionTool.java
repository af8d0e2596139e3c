/*
 * Calls no-argument methods or getters by name through reflection, follows dot-separated chains of
 * them, and fills %chain% placeholders in text with the results. The template methods use
 * StringTool.getTokenList to find the quoted chains and StringTool.replace to substitute every
 * occurrence. A chain that cannot be resolved is left in the text as written.
 * replaceGetterChainsWithIfs adds {...} sections that are kept only when each of their chains
 * gives non-empty text. The remaining methods call setters, create instances through the thread's
 * context class loader, and dump getter values as text.
 */
package pl.zenvarix.xml.dynamic;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ReflectionTool {

	/**
	 * StringTokenizer treats each listed character as a separator and never returns empty tokens,
	 * so "a..b" yields a and b.
	 */
	final static String delimiters = ".";

    /**
     * Marks placeholders in templates. For example, %class.name% stands for the chain class.name.
     */
    static final char quote = '%';
    static final char ifStart = '{';
    static final char ifEnd = '}';

    public static Object invokeMethodChain(Object object, String methodChain) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // An empty chain is rejected instead of returning the starting object unchanged.
        if (methodChain == null || methodChain.length() == 0) {
            throw new NoSuchMethodException(methodChain);
        }

        StringTokenizer tokenizer = new StringTokenizer(methodChain, delimiters);
        // A null intermediate result ends the walk and is returned as null; no later call is
        // attempted.
        while (tokenizer.hasMoreTokens() && object != null) {
            String methodName = tokenizer.nextToken();
            object = invokeMethod(object, methodName);
        }
        return object;
    }

    /**
     * Each token is a property name. For example, "class.name" on Integer 17 calls getClass() and
     * then getName(), giving "java.lang.Integer".
     */
    public static Object invokeGetterChain(Object object, String fieldChain) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        if (fieldChain == null || fieldChain.length() == 0) {
            throw new NoSuchMethodException(fieldChain);
        }

        StringTokenizer tokenizer = new StringTokenizer(fieldChain, delimiters);
        while (tokenizer.hasMoreTokens() && object != null) {
            String fieldName = tokenizer.nextToken();
            object = invokeGetter(object, fieldName);
        }
        return object;
    }

    /**
     * Returns the result of the first name whose call succeeds. Names that are missing,
     * inaccessible or throw are skipped, and an empty array throws at once.
     */
    public static Object tryInvokeMethods(Object object, String[] methodNames) throws NoSuchMethodException {
        for (int i = 0; i < methodNames.length; i++) {
            try {
                return invokeMethod(object, methodNames[i]);
            } catch (NoSuchMethodException e) {
                continue; // it is ok
            } catch (InvocationTargetException e) {
                continue;
            } catch (IllegalAccessException e) {
                continue;
            }
        }
        throw new NoSuchMethodException(methodNames.toString());
    }

    public static Object invokeMethod(Object object, String methodName) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        Class clazz = object.getClass();
        // getMethod finds only public methods, inherited ones included. A null parameter array
        // means no parameters, and a null object fails at getClass.
        Method method = clazz.getMethod(methodName, null);
        return method.invoke(object, null);
    }

    /**
     * A null args array is treated as zero arguments. The order of getMethods is unspecified, so
     * if several overloads accept the arguments, which one runs is not fixed. An exception thrown
     * inside the chosen method propagates instead of moving on to the next candidate.
     */
    public static Object invokeMethod(Object object, String methodName, Object[] args) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        Class clazz = object.getClass();
        int argCount = args == null ? 0 : args.length;
        // pick the first public method with the given name and number of parameters that takes
        // the arguments; invoke throws IllegalArgumentException for one that does not
        Method[] methods = clazz.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == argCount) {
                try {
                    return methods[i].invoke(object, args);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    public static Object invokeGetter(Object object, String fieldName) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // Only the first letter is uppercased, so "fooBar" calls getFooBar.
        return invokeMethod(object, "get" + StringTool.toFirstUpperCase(fieldName));
    }

    public static void invokeSetter(Object object, String fieldName, Object value) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        // Going through the argument-matching overload means the setter's parameter type need not
        // be known. A null value for a primitive parameter is refused by invoke and ends as
        // NoSuchMethodException.
        invokeMethod(object, "set" + StringTool.toFirstUpperCase(fieldName), new Object[]{value});
    }

    /**
     * Every chain is resolved against the same object. A null result becomes an empty string, and
     * an empty placeholder %% stays as it is because an empty chain throws.
     */
    public static String replaceGetterChains(String src, Object object) throws IOException {
        List tokens = StringTool.getTokenList(src, quote);
        for (Iterator i = tokens.iterator(); i.hasNext();) {
            String chain = (String) i.next();
            try {
                Object res = invokeGetterChain(object, chain);
                src = StringTool.replace(src, quote + chain + quote, res == null ? "" : res.toString());

            } catch (NoSuchMethodException e) {
                continue; // it is ok
            } catch (InvocationTargetException e) {
                continue;
            } catch (IllegalAccessException e) {
                continue;
            }
        }
        return src;
    }

    /**
     * Like replaceGetterChains, but text inside {...} is kept only when every
     * chain in it resolves to a non-empty value.
     */
    public static String replaceGetterChainsWithIfs(String src, Object object) throws IOException {
        // The text before each '{' gets plain replacement, and the section up to the next '}' is
        // all-or-nothing. A second '{' inside a section is ordinary text, so sections do not nest.
        // For example, "ala {ma kota: %class.name%} ola" gives "ala ma kota: java.lang.Integer
        // ola".
        int index = 0, endIndex = 0;
        String ret = "";
        while ((index = src.indexOf(ifStart)) >= 0) {
            String tmp = src.substring(0, index);
            ret += replaceGetterChains(tmp, object);
            src = src.substring(index + 1);
            endIndex = src.indexOf(ifEnd, 0);
            // With no closing brace, the rest is treated as plain text and only the opening brace
            // is lost.
            if (endIndex < 0) {
                ret += replaceGetterChains(src, object);
                src = "";
                break;
            }
            tmp = src.substring(0, endIndex);
            boolean resolved = true;
            List tokens = StringTool.getTokenList(src.substring(0, endIndex), quote);
            for (Iterator i = tokens.iterator(); i.hasNext();) {
                String chain = (String) i.next();
                try {
                    Object res = invokeGetterChain(object, chain);
                    // A null or empty value stops the scan at once. A failing chain also marks the
                    // section unresolved but lets the scan go on, which has no effect on the
                    // outcome.
                    if (res != null && res.toString().length() > 0) {
                        tmp = StringTool.replace(tmp, quote + chain + quote, res == null ? "" : res.toString());
                    } else {
                        resolved = false;
                        break;
                    }
                } catch (NoSuchMethodException e) {
                    resolved = false;
                    continue;
                } catch (InvocationTargetException e) {
                    resolved = false;
                    continue;
                } catch (IllegalAccessException e) {
                    resolved = false;
                    continue;
                }
            }
            // A dropped section leaves nothing behind, not even its braces. For example, %cl.name%
            // has no getCl, so "ala {ma kota: %cl.name%} ola" gives "ala  ola".
            if (resolved) {
                ret += tmp;
            }
            // Skips past the closing brace so the loop resumes after the section.
            src = src.substring(endIndex + 1);
        }
        // Handles the text after the last section, or the whole input when it has no braces.
        ret += replaceGetterChains(src, object);
        return ret;
    }

    public static String replaceMethodChains(String src, Object object) throws IOException {
        List tokens = StringTool.getTokenList(src, quote);
        for (Iterator i = tokens.iterator(); i.hasNext();) {
            String chain = (String) i.next();
            try {
                // Unlike the getter version, a null result is written as the text "null" by the
                // string concatenation. For example, %intValue% on 17 gives "17".
                src = StringTool.replace(src, quote + chain + quote, "" + invokeMethodChain(object, chain));
            } catch (NoSuchMethodException e) {
                continue; // it is ok
            } catch (InvocationTargetException e) {
                continue;
            } catch (IllegalAccessException e) {
                continue;
            }
        }
        return src;
    }

    public static Object newInstance(String className) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        // Needs an accessible no-argument constructor. Using the context class loader lets classes
        // visible to the calling thread be found.
        return Thread.currentThread().getContextClassLoader().loadClass(className).newInstance();
    }

    /**
     * Returns one name=value line per parameterless get-method declared in the object's class and
     * its superclasses, superclasses first; null gives an empty string.
     */
    public static String toString(Object object) {
        if (object == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        toString(buf, object, object.getClass());
        return buf.toString();
    }

    static void toString(StringBuffer buf, Object object, Class clazz) {
        // Stops at Object, so methods declared only by Object, such as getClass, are never listed.
        if (Object.class.equals(clazz)) {
            return;
        }
        toString(buf, object, clazz.getSuperclass());

        // getDeclaredMethods includes non-public getters, whose invoke fails and is shown as an
        // error line. Its order within a class is unspecified.
        Method[] methods = clazz.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            String name = method.getName();
            Class[] parameters = method.getParameterTypes();
            if (name.startsWith("get") && parameters.length == 0) {
                try {
                    Object value = method.invoke(object, null);
                    // Any exception, including one thrown by the getter itself, becomes an error
                    // line, so one bad getter does not end the dump.
                    appendValue(buf, name, value);
                } catch (Exception e) {
                    appendError(buf, name);
                }
            }
        }
    }

    static void appendValue(StringBuffer buf, String name, Object value) {
        buf.append(name).append('=').append(value).append('\n');
    }

    static void appendError(StringBuffer buf, String name) {
        appendValue(buf, name, "---error---");
    }

    /**
     * method for testing purposes
     */
    public static void main(String[] args) {
        // Prints the results of sample templates applied to Integer 17, covering unknown chains,
        // empty placeholders, dropped sections and an unclosed brace.
        try {
            System.out.println(replaceGetterChains("xxxjhfd jdhsfj intValue%% jshdf %unknown method% ndmfdmn %class.name%", new Integer(17)));
            System.out.println(replaceMethodChains("xxxjhfd jdhsfj intValue%% jshdf %intValue% ndmfdmn %class%", new Integer(17)));

            System.out.println(replaceGetterChainsWithIfs("ala {ma kota: %class.name%} ola", new Integer(17)));
            System.out.println(replaceGetterChainsWithIfs("ala {ma kota: %cl.name% %class.name%\n\n\n\n} ola", new Integer(17)));
            System.out.println(replaceGetterChainsWithIfs("ala {ma kota: %class.name% ola", new Integer(17)));
            System.out.println(replaceGetterChainsWithIfs("ala {ma kota: %class.name%} jan {xxx}ola", new Integer(17)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
