/*
 * Bean that person.properties maps, with one getter and setter pair per field, the only way the
 * tests read or set values. It covers strings, an int age, a boolean active with a get-style
 * getter, Date born and seen, untyped Lists holding strings (tags) or Pet objects (pets), and a
 * nested Friend. The primitive age and active default to 0 and false when never set, which XXXTest
 * relies on.
 */
package pl.zenvarix.xml.dynamic;

import java.util.Date;
import java.util.List;

public class Person {
	String name, kind, street, city, code, note;
	int age;
	boolean active;
	Date born, seen;
	List tags, pets;
	Friend friend;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	public boolean getActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	public Date getBorn() { return born; }
	public void setBorn(Date born) { this.born = born; }
	public Date getSeen() { return seen; }
	public void setSeen(Date seen) { this.seen = seen; }
	public String getKind() { return kind; }
	public void setKind(String kind) { this.kind = kind; }
	public String getStreet() { return street; }
	public void setStreet(String street) { this.street = street; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public List getTags() { return tags; }
	public void setTags(List tags) { this.tags = tags; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public Friend getFriend() { return friend; }
	public void setFriend(Friend friend) { this.friend = friend; }
	public List getPets() { return pets; }
	public void setPets(List pets) { this.pets = pets; }
}
