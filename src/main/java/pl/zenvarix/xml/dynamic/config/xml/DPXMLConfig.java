/*
 * Declares an empty public class that holds no state and defines no behaviour.
 */
package pl.zenvarix.xml.dynamic.config.xml;

public class DPXMLConfig {}
