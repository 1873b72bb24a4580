/*
 * Keeps at most size entries in a LinkedHashMap ordered from least to most recently used, evicting
 * the oldest when a new key arrives at capacity; add and get both move a key to the end, and every
 * public method locks the instance.
 */
package works.jubilee.timetree.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map Queue
 * Size Limit
 */
public class KeyValueQueue {

    private Map<Object, Object> values = new LinkedHashMap<>();
    private int size;

    public KeyValueQueue(int size) {
        this.size = size;
    }

    synchronized public void add(Object key, Object value) {
        // Re-adding an existing key removes it first so the put moves it to the end; nothing is
        // evicted then, since the count does not grow.
        if (values.containsKey(key)) {
            values.remove(key);
        } else if (values.size() >= size) {
            // With size 2: add a, add b, then get a gives order b, a, so a following add c evicts
            // b.
            Object firstKey = values.entrySet().iterator().next().getKey();
            values.remove(firstKey);
        }
        values.put(key, value);
    }

    synchronized public Object get(Object key) {
        Object get = values.get(key);
        // A stored null value looks the same as a missing key and is not moved to the end.
        if (get == null) {
            return null;
        }

        values.remove(key);
        values.put(key, get);
        return get;
    }

    synchronized public void pop(Object key) {
        values.remove(key);
    }

    synchronized public void values(List<Object> objects) {
        objects.addAll(values.values());
    }
}
