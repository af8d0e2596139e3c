/*
 * Base for type descriptors. It holds a name and an ordered list of validators, and answers false
 * to isClass and isList. It ignores both kinds of property setting, and its clone gets its own
 * validator list, so validators added to a copy do not reach the source.
 */
package pl.zenvarix.xml.dynamic.env.std;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.zenvarix.xml.dynamic.env.Type;
import pl.zenvarix.xml.dynamic.env.Validator;

public abstract class AbstractType implements Type {

    String name;

    List validators = new ArrayList();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClass() {
        return false;
    }

    public boolean isList() {
        return false;
    }

    public void setProperty(String name, String value) {
    }

    public void setProperty(int index, String value) {
    }

    public void addValidator(Validator v) {
        validators.add(v);
    }

    public Iterator validators() {
        return validators.iterator();
    }

    public Object clone() {
        try {
            AbstractType at = (AbstractType) super.clone();
            // A plain super.clone would share one list between the two objects; the copy gets a
            // new list that holds the same validator objects.
            at.validators = new ArrayList(at.validators);
            return at;
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
