/*
 * Provides string helpers used by the reflection templating: literal replace-all, %key%
 * substitution from a map, extraction of quoted tokens, splitting and joining on one character,
 * repetition, reading a Reader fully, and an MD5 hex digest. Several of them return the input or
 * null on null input rather than throwing.
 */
package pl.zenvarix.xml.dynamic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class StringTool {
	
	
	/**
	 * Method replaces s1 substring in str for s2. 
	 * 
	 * @param str 
	 * @param s1 
	 * @param s2 
	 * 
	 * @return new string with replaced s1 for s2
	 */
	public static String replace(String str, String s1, String s2) {
		if ((str == null) || (s1 == null) || (s2 == null)) {
			return str;
		}

		StringBuffer buf = new StringBuffer();
		int idx = 0;
		// The search resumes after each match, so inserted text is never rescanned. For example,
		// replace("a%x%b%x%", "%x%", "1") gives "a1b1".
		for (int i = str.indexOf(s1); i >= 0; i = str.indexOf(s1, idx)) {
			buf.append(str.substring(idx, i));
			buf.append(s2);
			idx = i + s1.length();
		}
		// Appends the tail after the last match, which is the whole string when nothing matched.
		if (idx < str.length()) {
			buf.append(str.substring(idx));
		}
		return buf.toString();
	}

    public static String replace(String str, Map pairs) {
        return replace(str, pairs, "%");
    }

    public static String replace(String str, Map pairs, String delim) {
        if (pairs == null || str == null) {
            return str;
        }

        // Returns quickly when no delimiter occurs. Keys must be Strings, and entries with null
        // values are skipped, leaving their placeholders untouched.
        if (str.indexOf(delim) < 0) {
            return str;
        }

        Iterator i = pairs.keySet().iterator();
        while (i.hasNext()) {
            String key = (String)i.next();
            Object val = pairs.get(key);
            if (val != null) {
                str = replace(str, delim + key + delim, "" + val);
            }
        }
        return str;
    }

    public static String nCopies(int n, String str) {
        if (str == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(n*str.length());
        // n of zero or less gives an empty string.
        while (n-- > 0) {
            buf.append(str);
        }
        return buf.toString();
    }

    public static String nCopies(int n, char c) {
        return nCopies(n, "" + c);
    }

    public static String toFirstUpperCase(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        return ("" + str.charAt(0)).toUpperCase() + str.substring(1);
    }

    public static List getTokenList(String src, char quote) throws IOException {
        StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(src));
        // After the reset, every character is a word character and only quote is a quote
        // character. The tokenizer clamps the Integer.MAX_VALUE bounds to its own table size.
        tokenizer.resetSyntax();
        tokenizer.ordinaryChars(0, Integer.MAX_VALUE);
        tokenizer.wordChars(0, Integer.MAX_VALUE);
        tokenizer.quoteChar(quote);
        // StreamTokenizer ends a quoted token at the matching quote, a line break or end of input,
        // and it interprets backslash escapes inside quotes.
        int token = tokenizer.nextToken();
        List tokens = new ArrayList();
        while(token != StreamTokenizer.TT_EOF) {
            // A quoted token reports the quote character as its type and its content as sval; word
            // tokens are ignored. For example, "a %x.y% b" gives [x.y].
            if (token == quote) {
                tokens.add(tokenizer.sval);
            }
            token = tokenizer.nextToken();
        }
        return tokens;
    }

    public static List split(String str, char delim) {
        List ret = new ArrayList();
        // StringTokenizer drops empty pieces, but trimming comes after, so "a,,b" gives [a, b]
        // while "a, ,b" gives [a, "", b].
        StringTokenizer st = new StringTokenizer(str, "" + delim);

        while (st.hasMoreTokens()) {
            ret.add(st.nextToken().trim());
        }
        return ret;
    }

    public static String concat(List l, char delim) {
		if (l == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			// Elements are appended through append(Object), so a null element appears as "null"
			// and an empty list gives "".
			buf.append(i.next());
			if (i.hasNext()) {
				buf.append(delim);
			}
		}
		return buf.toString();
	}

    public static String toString(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        StringBuffer buf = new StringBuffer();
        String line = null;
        // readLine strips line terminators, so the lines are joined with no separator. The reader
        // is left open for the caller.
        while((line = in.readLine()) != null) {
            buf.append(line);
        }
        return buf.toString();
    }

    public static String encodeMd5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on it.
            byte[] encoded = md.digest(input.getBytes());
            StringBuffer output = new StringBuffer();
            for (int i=0; i<encoded.length; i++) {
                // OR-ing with 0x100 forces three hex digits and substring(1) keeps the last two,
                // which preserves leading zeros: byte 0x0a becomes "10a" and then "0a". The output
                // is always 32 characters.
                output.append(Integer.toHexString(0x100 | (0xFF & encoded[i])).substring(1));
            }
            return output.toString();

        }
        catch (NoSuchAlgorithmException enae) {
            return null;
        }
    }
}
