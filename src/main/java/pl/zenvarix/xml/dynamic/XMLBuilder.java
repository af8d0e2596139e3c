package pl.zenvarix.xml.dynamic;

import org.jdom.Document;
import org.jdom.Element;

import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

/**
 * Writes an object's XML form: the document form sets it as the root of parent and returns
 * parent, the element form returns the element built for the object, not yet added to parent.
 */
public interface XMLBuilder {
	
	public Document toContent(Document parent, Object object, Environment env) throws DynaXMLException;
    public Element toContent(Element parent, Object object, Environment env) throws DynaXMLException;	
}
