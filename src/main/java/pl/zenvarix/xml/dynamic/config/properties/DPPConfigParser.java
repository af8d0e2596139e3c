/*
 * Recursive-descent parser that turns the token stream of a properties configuration into a
 * DefaultEnvironment. parse reads all atomic type declarations first, then all validator
 * declarations, then the id blocks, each of which becomes a ClassXMLInfo. A section that appears
 * after a later one has started ends in an exception, and the input must finish at EOF. Every
 * parse method expects the shared field current to hold its first token. It leaves current on the
 * first token it did not consume, so calls chain without lookahead. Field options can look up only
 * the types and validators registered before them.
 */
package pl.zenvarix.xml.dynamic.config.properties;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Namespace;

import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.DefaultEnvironment;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.Validator;
import pl.zenvarix.xml.dynamic.env.std.AtomicType;
import pl.zenvarix.xml.dynamic.env.std.BooleanType;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.DateTimeType;
import pl.zenvarix.xml.dynamic.env.std.DateType;
import pl.zenvarix.xml.dynamic.env.std.IntType;
import pl.zenvarix.xml.dynamic.env.std.RegExValidator;
import pl.zenvarix.xml.dynamic.env.std.StringType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.util.Utils;

class DPPConfigParser implements DPPConfigTokens {
	/**
	 * Maps token codes back to their text; it is used only by t() to build error messages.
	 */
	static Map tokens = new HashMap();
	static {
		put(ATYPE, "atomic");
		put(VALIDATOR, "validator");

		put(EOF, "eof");
		put(EOL, "eol");
		put(ID, "id");
		put(NAMESPACE, "namespace");
		put(TAG, "tag");
		put(CHILD, "child");
		put(ATTR, "attr");
		put(DATE, "date");
		put(DATETIME, "datetime");
		put(INT, "int");
		put(STRING, "string");
		put(LIST, "list");
		put(COMMA, ",");
		put(DOT, ".");
		put(EQUAL, "=");
		put(LEFTBRACKET, "(");
		put(RIGHTBRACKET, ")");
		put(LABEL,"label");
		put(OPTIONAL,"optional");
		put(OBJBUILDER,"objbuilder");
		put(XMLBUILDER,"xmlbuilder");
		put(FROMCLASS,"fromclass");
		put(TOCLASS,"toclass");
		put(CLASS,"class");
		put(BOOLEAN,"boolean");
		put(COLON,":");
	}

	static void put(int i, String t) {
		tokens.put(new Integer(i), t);
	}

	DPPConfigTokenizer t;
	int current;

	DPPConfigParser(String filename) {
		this.t = new DPPConfigTokenizer(filename);
	}

	public Environment parse() throws IOException, DynaXMLException {
		Environment ret = new DefaultEnvironment();

		next();
		while (current == ATYPE) {
			parseType(ret);
		}
		while (current == VALIDATOR) {
			parseValidator(ret);
		}
		// parseId stops on the next ID or on EOF without consuming it, so this loop sees the next
		// block's ID already in current.
		while (current == ID) {
			ClassXMLInfo info = parseId(ret);
			ret.addInfo(info);
		}
		currentExpected(EOF);

		return ret;
	}

	/**
	 * Expects atomic = name class = classname; the class is built by Utils.newInstance and cast to
	 * AtomicType, so a class of another kind fails with ClassCastException.
	 */
	public void parseType(Environment env) throws IOException, DynaXMLException {
		currentExpected(ATYPE);
		nextExpected(EQUAL);
		nextExpected(LABEL);
		String name = t.sval;
		nextExpected(CLASS);
		nextExpected(EQUAL);
		nextExpected(LABEL);
		String clazz = t.sval;

		AtomicType type = (AtomicType) Utils.newInstance(clazz);
		env.addType(name,type);
		next();
	}

	/**
	 * Same form as parseType, but the instance must be a Validator and is registered under the
	 * name as a validator.
	 */
	public void parseValidator(Environment env) throws IOException, DynaXMLException {
		currentExpected(VALIDATOR);
		nextExpected(EQUAL);
		nextExpected(LABEL);
		String name = t.sval;
		nextExpected(CLASS);
		nextExpected(EQUAL);
		nextExpected(LABEL);
		String clazz = t.sval;

		Validator validator = (Validator) Utils.newInstance(clazz);
		env.addValidator(name,validator);
		next();
	}

	/**
	 * Reads id = name, then block entries in any order until the next ID or EOF. A repeated setter
	 * entry overwrites the earlier value, while attr and field entries are each passed to an add
	 * method.
	 */
	public ClassXMLInfo parseId(Environment env) throws IOException, DynaXMLException {
		ClassXMLInfo info = new ClassXMLInfo();

		currentExpected(ID);
		nextExpected(EQUAL);
		nextExpected(LABEL);
		info.setId(t.sval);
		next();
		/* parse id attributes */
		boolean finish = false;
		while(!finish) {
			switch (current) {
				case OBJBUILDER:
					nextExpected(EQUAL);
					next();
					info.setObjBuilder(parseString());
					break;
				case TOCLASS:
					nextExpected(EQUAL);
					next();
					info.setToClassName(parseString());
					break;
				case XMLBUILDER:
					nextExpected(EQUAL);
					next();
					info.setXMLBuilder(parseString());
					break;
				case FROMCLASS:
					nextExpected(EQUAL);
					next();
					info.setFromClassName(parseString());
					break;
				// Sets both the from-class and to-class names; a later fromclass or toclass entry
				// then overrides only one of them.
				case CLASS:
					{
						nextExpected(EQUAL);
						next();
						String className = parseString();
						info.setFromClassName(className);
						info.setToClassName(className);
					}
					break;
				case NAMESPACE:
					nextExpected(EQUAL);
					next();
					info.setNamespace(parseNamespace());
					break;
				case TAG:
					nextExpected(EQUAL);
					next();
					info.setTag(parseString());
					break;
				case ATTR:
					nextExpected(EQUAL);
					next();
					info.addAttribute(parseAttr());
					break;
				// Any other word is a field name. When the field gives no explicit tag, its name
				// is used as the XML tag.
				case LABEL:
					{
					String name = t.sval;
					nextExpected(EQUAL);
					next();
					FieldXMLInfo field = parseField(env);
					field.setName(name);
					if(field.getTag() == null) { field.setTag(name); }
					info.addField(field);
					}
					break;
				case ID:
				case EOF:
					finish=true;
					break;
				default:
					throw new DynaXMLException("unexpected token " + t(current));
			}
		}
		return info;
	}

	String parseString() throws IOException, DynaXMLException {
		currentExpected(LABEL);
		String str = t.sval;
		next();
		return str;
	}

	/**
	 * Accepts prefix , uri or just , uri, which gives the empty prefix. Because ':' is a separate
	 * token, a URI containing it must be written as a quoted string.
	 */
	Namespace parseNamespace() throws IOException, DynaXMLException {
		String prefix = null;
		String uri = null;
		switch(current) {
			case COMMA:
				prefix = "";
				break;
			case LABEL:
				prefix = t.sval;
				nextExpected(COMMA);
				break;
			default:
				throw new DynaXMLException("unexpected token " + t(current));
		}
		nextExpected(LABEL);
		uri = t.sval;
		next();

		return Namespace.getNamespace(prefix, uri);
	}

	/**
	 * Form is name , value with an optional third part handled by parseNamespace, so name , value
	 * , , uri puts the attribute in the empty-prefix namespace.
	 */
	Attribute parseAttr() throws IOException, DynaXMLException {
		currentExpected(LABEL);
		String name = t.sval;
		nextExpected(COMMA);
		nextExpected(LABEL);
		String value = t.sval;
		next();
		if (current == COMMA) {
			next();
			Namespace ns = parseNamespace();
			return new Attribute(name,value,ns);
		} else {
			return new Attribute(name,value);
		}
	}

	/**
	 * Starts on the token after '='. Unless that token is '=', a tag label must come first, and it
	 * is then consumed. Options are read only when a comma follows; otherwise the field keeps its
	 * defaults and current stays on the next token.
	 */
	FieldXMLInfo parseField(Environment env) throws IOException, DynaXMLException {
		FieldXMLInfo fi = new FieldXMLInfo();

		/* parse optional tag */
		if (current != EQUAL) {
			currentExpected(LABEL);
			fi.setTag(t.sval);
		}
		next();

		/* parse optional type definition */
		if(current != COMMA) {
			return fi;
		}
		next();

		boolean finish = false;
		while(!finish) {
			// parse consecutive definitions
			switch (current) {
				case ATTR:
					fi.setTagAttr(true);
					next();
					break;
				case OPTIONAL:
					fi.setOptional(true);
					next();
					break;
				// A word is looked up first as a registered type, then as a registered validator;
				// if it is neither, it becomes the pattern of a RegExValidator. Validators attach
				// to whatever type the field holds at that moment, so their position relative to
				// the type option matters.
				case LABEL:
					{
						Type type = env.cloneTypeByName(t.sval);
						if(type == null) {
							Validator validator = env.cloneValidatorByName(t.sval);
							if (validator == null) {
								// an unknown name is used as a regular expression validator
								fi.getType().addValidator(new RegExValidator(t.sval));
								next();
							} else {
								// This overload consumes the validator name and any bracketed
								// arguments itself, which is why this branch has no next().
								parseValidator(validator);
								fi.getType().addValidator(validator);
							}
						} else {
							fi.setType(type);
							next();
						}
					}
					break;
				case BOOLEAN:
					fi.setType(new BooleanType());
					next();
					break;
				case STRING:
					fi.setType(new StringType());
					next();
					break;
				case INT:
					fi.setType(new IntType());
					next();
					break;
				case DATETIME:
					fi.setType(new DateTimeType());
					next();
					break;
				case DATE:
					fi.setType(new DateType());
					next();
					break;
				case LIST:
					fi.setList();
					next();
					break;
				case CHILD:
					fi.setTagChild(true);
					next();
					break;
				// Written as class : id; only the id is stored here, and SemanticAnalyzer links
				// the ClassXMLInfo after parsing.
				case CLASS:
					nextExpected(COLON);
					nextExpected(LABEL);
					fi.setType(new ClassType(t.sval));
					next();
					break;
				// A token that is not an option ends the field without being consumed, leaving it
				// for parseId.
				default:
					return fi;
			}
			// A comma continues the option list; any other token, such as the next field's name,
			// ends it and stays in current.
			if(current != COMMA) finish = true;
			else	next();
		}

		return fi;
	}

	/**
	 * Reads optional arguments after a validator name: v(a, b) sets property 0 to a and property 1
	 * to b. Without '(' only the name is consumed.
	 */
	private void parseValidator(Validator v) throws java.io.IOException, DynaXMLException {
		next();
		if (current == LEFTBRACKET) {
			int i=0;
			do {
				nextExpected(LABEL);
				v.setProperty(i++,t.sval);
				next();
			} while (current == COMMA);
			currentExpected(RIGHTBRACKET);
			next();
		}
	}

	private void nextExpected(int token) throws java.io.IOException, DynaXMLException {
		next();
		currentExpected(token);
	}

	/**
	 * Fails with the names of both the found and the expected token when current is not the
	 * required one.
	 */
	private void currentExpected(int token) throws DynaXMLException {
		if (current != token) throw new DynaXMLException ("unexpected token=" + t(current) + " expected=" + t(token) + "");
	}

	private void next () throws java.io.IOException, DynaXMLException {
		current = t.nextToken();
	}

	/**
	 * Every code in DPPConfigTokens has an entry, so only unknown codes print as "null".
	 */
	private String t(int token) {
		return "" + tokens.get(new Integer(token));
	}
}
