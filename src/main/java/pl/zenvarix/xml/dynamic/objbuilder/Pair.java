/*
 * Couples an element with the class description it matched at one level of an inheritance chain.
 */
package pl.zenvarix.xml.dynamic.objbuilder;

import org.jdom.Element;

import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;

public class Pair
{
	Element elem;
	ClassXMLInfo info;
	
	public Pair(Element elem, ClassXMLInfo info)
	{
		this.elem = elem;
		this.info = info;
	}
}
