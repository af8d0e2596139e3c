package pl.zenvarix.xml.dynamic.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class XMLTest {

	public static void main(String[] args) {
		try {
			System.currentTimeMillis();
			System.out.println("starting...");
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Lines are joined without separators, so "a\nb" becomes "ab".
	 */
	public static String toString(Reader r) throws IOException {
		BufferedReader buf = new BufferedReader(r);
		StringBuffer ret = new StringBuffer();
		String line = null;
		while ( ( line = buf.readLine() ) != null) ret.append(line);
		return ret.toString();
	}
}
