/*
 * Bean for the chain mapping: title goes on the outer element, content inside the nested body
 * element.
 */
package pl.zenvarix.xml.dynamic;

public class Doc {
	String title, content;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
