/*
 * Bean for the friend mapping, whose nick is the element's text.
 */
package pl.zenvarix.xml.dynamic;

public class Friend {
	String nick;

	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
}
