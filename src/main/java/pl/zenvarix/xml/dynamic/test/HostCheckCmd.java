/*
 * Bean holding a list of names; addName appends to whichever list the last setName call installed.
 */
package pl.zenvarix.xml.dynamic.test;

import java.util.ArrayList;
import java.util.List;

public class HostCheckCmd {
	private List name = new ArrayList();

	public List getName() {
		return name;
	}

	public void setName(List arg) {
		name = arg;
	}
	
	public void addName(String arg) {
		name.add(arg);
	}

}
