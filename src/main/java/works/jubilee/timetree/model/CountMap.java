/*
 * A HashMap of occurrence counts; incrementing an absent key stores 1.
 */
package works.jubilee.timetree.model;

import java.util.HashMap;

public class CountMap<T> extends HashMap<T, Integer> {

    public void increment(T key) {
        Integer count = get(key);
        put(key, count == null ? 1 : count + 1);
    }
}
