package pl.zenvarix.xml.dynamic.config;

import java.util.HashMap;
import java.util.Map;

import pl.zenvarix.xml.dynamic.config.properties.DPPConfig;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * <pre>
 * Provides cached access to {@link pl.zenvarix.xml.dynamic.env.Environment} instances.
 * An {@link pl.zenvarix.xml.dynamic.env.Environment} is created from a *.properties file
 * and then passed through the {@link SemanticAnalyzer}, which:
 *    - resolves super types and inherits namespaces,
 *    - resolves class references of fields
 * </pre>
 */
public class DPConfig {

	static Map instances = new HashMap();

	/**
	 * Returns null for a null name or one not ending in ".properties". The first request for a
	 * name parses and analyzes the file; later requests return the cached instance.
	 */
	public static Environment getEnvironment(String name) throws DynaXMLException {
		if ((name == null) || (!name.endsWith(".properties"))) {
			return null;
		}

		if (!instances.containsKey(name)) {
			instances.put(name, new SemanticAnalyzer().analyze(DPPConfig.getEnvironment(name)));
		}
		return (Environment) instances.get(name);
	}

}
