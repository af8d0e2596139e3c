/*
 * Turns a configuration source into the integer codes of DPPConfigTokens using StreamTokenizer.
 * Keywords and the characters , = ( ) : map to fixed codes. Any other word, any number and any
 * double-quoted string come back as LABEL, with their text in sval, which is reset on each call.
 * Text from '#' to the end of the line is skipped, and line breaks are not reported.
 */
package pl.zenvarix.xml.dynamic.config.properties;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.HashMap;
import java.util.Map;

import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

class DPPConfigTokenizer implements DPPConfigTokens {
	/**
	 * Keyword text mapped to token codes. A word found here never becomes a LABEL, so a name such
	 * as list must be quoted.
	 */
	static Map tokens = new HashMap();
	static {
		token("id", ID);
		token("namespace", NAMESPACE);
		token("tag", TAG);
		token("child", CHILD);
		token("attr", ATTR);
		token("date", DATE);
		token("datetime", DATETIME);
		token("int", INT);
		token("string", STRING);
		token("list", LIST);
		token("optional", OPTIONAL);
		token("objbuilder", OBJBUILDER);
		token("toclass", TOCLASS);
		token("xmlbuilder", XMLBUILDER);
		token("fromclass", FROMCLASS);
		token("class", CLASS);
		token("boolean", BOOLEAN);

		token(",", COMMA);
		token("=", EQUAL);
		token("(", LEFTBRACKET);
		token(")", RIGHTBRACKET);
		
		token("atomic", ATYPE);
		token("validator", VALIDATOR);

		token(":",COLON);
	}

	static void token(String name, int val) {
		tokens.put(name, new Integer(val));
	}

	StreamTokenizer st;
	String sval;

	public DPPConfigTokenizer (String filename) {

		st = new StreamTokenizer(createReader(filename));

		st.commentChar('#');
		st.eolIsSignificant(false);
		st.quoteChar('"');

		// additional characters that may be part of a word
		char[] wordChars = {'\'','!','@','$','%','^','&','*','~','`','{','}','[',']','.',';',};
		for (int i = 0; i < wordChars.length; i++) {
			st.wordChars(wordChars[i],wordChars[i]);
		}

		st.ordinaryChar('(');
		st.ordinaryChar(')');
		st.ordinaryChar(':');
		st.ordinaryChar('=');
		st.ordinaryChar(',');
	}

	/**
	 * Tries the context class loader's resource first and the file path second. Failing both
	 * throws IllegalArgumentException, which DPPConfig does not wrap because it catches only
	 * IOException.
	 */
	Reader createReader(String filename) {

		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(filename);
		if (in != null) {
			return new InputStreamReader(in);
		} else {
			try {
				return new FileReader(filename);
			} catch (java.io.FileNotFoundException e) {
				throw new IllegalArgumentException("Unable to open: " + filename);
			}
		}
	}

	public int nextToken() throws java.io.IOException, DynaXMLException {
		int token = st.nextToken();
		sval = null;
		switch (token) {
			case StreamTokenizer.TT_EOL: return EOL;
			case StreamTokenizer.TT_EOF: return EOF;
			// Numbers come back as integer text with the fraction cut off: 1.5 gives "1" and -1.5
			// gives "-1".
			case StreamTokenizer.TT_NUMBER:
				sval = "" + ((int) st.nval);
				return LABEL;
			case StreamTokenizer.TT_WORD:
				if (tokens.containsKey(st.sval)) {
					return ((Integer) tokens.get(st.sval)).intValue();
				} else {
					sval = st.sval;
					return LABEL;
				}
			default:
				// Ordinary characters arrive as their own char code; a quoted string arrives as
				// the quote character, with its text in st.sval.
				String key = "" + ((char) token);
				if (tokens.containsKey(key)) {
					return ((Integer) tokens.get(key)).intValue();
				} else if (token == '"') {
					sval = st.sval;
					return LABEL;
				}
				throw new DynaXMLException("unknown token " + ((char) token));
		}
	}
}
