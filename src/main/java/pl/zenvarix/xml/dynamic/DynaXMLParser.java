/*
 * Converts XML text to objects and objects to XML text, using JDOM. Parsing reads the text into a
 * JDOM document and passes its root element to an ObjectBuilder. Writing has an XMLBuilder fill a
 * new document, which is then serialized with tab indentation. The class also implements both
 * builder interfaces by forwarding each call to the wrapped builders, so it can be used wherever
 * either one is expected. The builders are fixed at construction, and the no-argument constructor
 * supplies the default implementations.
 */
package pl.zenvarix.xml.dynamic;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;
import pl.zenvarix.xml.dynamic.objbuilder.DefaultObjectBuilder;
import pl.zenvarix.xml.dynamic.xmlbuilder.DefaultXMLBuilder;

public class DynaXMLParser implements ObjectBuilder, XMLBuilder {

	private ObjectBuilder objBuilder;
	private XMLBuilder xmlBuilder;
		
	public DynaXMLParser() {
		this(new DefaultObjectBuilder(), new DefaultXMLBuilder());
	}

	public DynaXMLParser(ObjectBuilder objBuilder, XMLBuilder xmlBuilder) {
		this.objBuilder = objBuilder;
		this.xmlBuilder = xmlBuilder;
	}

	public Object fromXML(String xml, Environment env) throws DynaXMLException {
		// A StringReader only wraps the string in memory, so nothing needs closing afterwards.
		return fromXML(new StringReader(xml), env);
	}
	
	public Object fromXML(Reader reader, Environment env) throws DynaXMLException {
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Malformed XML or a read failure is thrown from here and wrapped by the general catch
			// below.
			Document document = builder.build(reader);
			return objBuilder.toObject(document.getRootElement(), env);
		}
		catch(DynaXMLException e) {
			throw e;
		}
		catch(Exception e) {
			throw new DynaXMLException(e);
		}
	}
	
	public String toXML(Object object, Environment env) throws DynaXMLException {
		// A StringWriter buffers in memory, so after the call its toString returns the whole
		// serialized text.
		Writer out = new StringWriter();
		toXML(object, out, env);
		return out.toString();
	}	
	
	public void toXML(Object object, Writer out, Environment env) throws DynaXMLException {
		try {
			Format format = Format.getRawFormat();
			format.setIndent("\t");
			XMLOutputter output = new XMLOutputter(format);
			Document document = new Document();
			// The builder places the object as the document's root; this must happen before output
			// runs.
			xmlBuilder.toContent(document, object, env);
		    output.output(document, out);	
		}
		catch(DynaXMLException e) {
			throw e;
		}
		catch(Exception e) {
			throw new DynaXMLException(e);
		}		
	}
	
	public Object toObject(Element elem, Environment env) throws DynaXMLException {
		return objBuilder.toObject(elem, env);
	}	
		
	public Document toContent(Document parent, Object object, Environment env) throws DynaXMLException {
		return xmlBuilder.toContent(parent, object, env);
	}
	
	public Element toContent(Element parent, Object object, Environment env) throws DynaXMLException {
		return xmlBuilder.toContent(parent, object, env);
	}	
	
}
