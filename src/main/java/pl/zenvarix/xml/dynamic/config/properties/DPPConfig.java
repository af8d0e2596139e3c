/*
 * Parses the named properties configuration into an Environment under a class-wide lock, wrapping
 * any IOException in DynaXMLException.
 */
package pl.zenvarix.xml.dynamic.config.properties;

import java.io.IOException;

import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class DPPConfig {

	public static synchronized Environment getEnvironment(String name) throws DynaXMLException {
 		try {
			return new DPPConfigParser(name).parse();
		} catch (java.io.IOException e) {
			throw new DynaXMLException(e);
		}
	}

}
