/*
 * Bean for the pet mapping; each name is written as an attribute of an animal element.
 */
package pl.zenvarix.xml.dynamic;

public class Pet {
	String name;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
