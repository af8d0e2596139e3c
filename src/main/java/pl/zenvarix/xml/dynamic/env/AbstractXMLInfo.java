package pl.zenvarix.xml.dynamic.env;

import java.util.ArrayList;
import java.util.List;

import pl.zenvarix.xml.dynamic.StringTool;

/**
 * Shared tag handling for class and field mappings; tags and prefixTags stay null until setTag is
 * called.
 */
public abstract class AbstractXMLInfo {
	String tag;
	List tags;
	List prefixTags;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
		this.tags = StringTool.split(tag, '.');
		// Copied so that dropping the last element leaves tags intact; prefixTags holds every
		// segment but the last.
		this.prefixTags = new ArrayList(tags);
		if (!this.prefixTags.isEmpty()) {
			this.prefixTags.remove(this.prefixTags.size() - 1);
		}		
	}
	
	public List getTags() {
		return tags;
	}
	
	public String getLastTag() {
		// Throws if setTag was never called or the tag list is empty.
		return (String)tags.get(tags.size()-1);
	}
	
	public List getPrefixTags() {
		return prefixTags;
	}

	/** 
	 * @return true for {@code info1.info2.tag} and false for {@code tag} or &quot;.&quot; tags
	 */
	public boolean isNested() {
		return tags.size() > 1;
	}
	
	/** 
	 * @return true for tag=&quot;.&quot;
	 */
	public boolean isTagText() {
		return ".".equals(tag);
	}
	
	/**
	 * Returns this tags prefix in comparison to given tags e.g.
	 * for {@code t1} = "a.b.c.d" and {@code tagName} = "a.b.e" returns ["a", "b"].
	 * 
	 * Empty list is returned when there is no common prefix, null when either tag list is null.
	 * 
	 * @param tagName
	 * @return prefix as List
	 */
	public List getPrefix(List tagName) {
		List t1 = tags;
		List t2 = tagName;
		
		if (t1 == null || t2 == null) {
			return null;
		}
		List l = new ArrayList();
		// Compares only up to the shorter list's length.
		int s = t1.size() > t2.size() ? t2.size() : t1.size();
		for (int i=0; i < s; i++) {
			if (t1.get(i).equals(t2.get(i))) {
				l.add(t1.get(i));
			} else {
				break;
			}
		}
		return l;
	}
	
	/**
	 * @param tagName a tag
	 * @return This tags suffix in comparison to given tag or itself if no prefix is found.
	 */
	public List getSuffix(List tagName) {
		List prefix = getPrefix(tagName);

		if ((prefix != null) && !prefix.isEmpty()) {
			// For tags [a, b, c, d] and tagName [a, b, e] this gives [c, d]. subList returns a
			// view backed by tags, not a copy.
			return tags.subList(prefix.size(), tags.size());
		} else {
			return tags;
		}
	}
}
