/*
 * Keeps an ordered list of selected fields and repeats every add, remove and set on each child
 * selection, recursively down the tree. Each mutator returns this, so calls can be chained. get
 * returns a copy of the list. clone copies the list and deep-clones every child.
 */
package fieldselection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class FieldSelection <T> implements Cloneable {
    private List<T> fields = new ArrayList<>();
    private List<FieldSelection<T>> children;

    public FieldSelection() {
        // An immutable empty list, so a default-built selection propagates nothing; clones swap it
        // for a fresh mutable list.
        this.children = Collections.emptyList();
    }

    private void addField(T field) {
        fields.add(field);
    }

    public FieldSelection<T> add(T... fields) {
        for (T f : fields) addField(f);
        for (FieldSelection<T> child : this.children) child.add(fields);
        return this;
    }

    public String describe() {
        return "field selection: " + this.fields.toString();
    }

    public List<T> get() {
        return new ArrayList<T>(fields);
    }

    public FieldSelection<T> remove(T... fields) {
        // List.remove drops only the first occurrence, so a field added twice stays selected once.
        for (T f : fields) this.fields.remove(f);
        for (FieldSelection<T> child : this.children) child.remove(fields);
        return this;
    }

    public FieldSelection<T> set(T... fields) {
        this.fields.clear();
        // add already passes the fields to the children, but child.set then clears and refills
        // them, so each child ends with exactly these fields.
        this.add(fields);
        for (FieldSelection<T> child : this.children) child.set(fields);
        return this;
    }

    @Override
    public String toString() {
        return this.fields.toString();
    }

    @Override
    public FieldSelection<T> clone() {
        try {
            FieldSelection<T> s = (FieldSelection<T>)super.clone();
            s.fields = new ArrayList<>(this.fields);
            if (this.children != null) {
                s.children = new ArrayList<>();
                for (FieldSelection<T> child : this.children) {
                    s.children.add(child.clone());
                }
            }
            return s;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public FieldSelection(List<FieldSelection<T>> children) {
        // The caller's list is stored, not copied, so later changes to it change which children
        // receive updates.
        this.children = children;
        if (children.contains(this)) this.children.remove(this);
    }

    public FieldSelection<T> add(Collection<T> collection) {
        for (T f : collection) addField(f);
        for (FieldSelection<T> child : this.children) child.add(collection);
        return this;
    }

    public FieldSelection<T> remove(Collection<T> collection) {
        // removeAll drops every occurrence of each given field, unlike remove(T...).
        this.fields.removeAll(collection);
        for (FieldSelection<T> child : this.children) child.remove(collection);
        return this;

    }

    public FieldSelection<T> set(Collection<T> collection) {
        this.fields.clear();
        this.add(collection);
        for (FieldSelection<T> child : this.children) child.set(collection);
        return this;
    }
}
