/*
 * Extends the size-limited recency queue with alias keys: values sit under a primary key in a
 * LinkedHashMap ordered from least to most recently used, while a HashMap maps each alias to its
 * primary key. Lookups go through an alias and refresh the entry's position, whereas pop takes the
 * primary key. Removing a primary key, by pop or by eviction when a new key arrives at capacity,
 * also drops every alias pointing to it. Public methods lock the instance.
 */
package works.jubilee.timetree.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map Queue
 * Size Limit
 * Allow multiple keys
 */
public class MultiKeyValueQueue {

    private Map<Object, Object> values = new LinkedHashMap<>();
    private Map<Object, Object> multiKeys = new HashMap<>();
    private int size;

    public MultiKeyValueQueue(int size) {
        this.size = size;
    }

    synchronized public void add(Object multiKey, Object key, Object value) {
        // Re-adding an existing primary key keeps the aliases it already had and adds the new one,
        // so several aliases can point at it.
        if (values.containsKey(key)) {
            values.remove(key);
        } else if (values.size() >= size) {
            // Eviction goes through removeEntry so the evicted key's aliases are dropped with it.
            Object firstKey = values.entrySet().iterator().next().getKey();
            removeEntry(firstKey);
        }
        values.put(key, value);
        multiKeys.put(multiKey, key);
    }

    synchronized public void add(Object[] multiKey, Object key, Object value) {
        if (values.containsKey(key)) {
            values.remove(key);
        } else if (values.size() >= size) {
            Object firstKey = values.entrySet().iterator().next().getKey();
            removeEntry(firstKey);
        }
        values.put(key, value);
        // Each array element becomes an alias for the same primary key; an alias already in use is
        // repointed to this key.
        for (Object k : multiKey) {
            multiKeys.put(k, key);
        }
    }

    synchronized public Object get(Object multiKey) {
        Object key = multiKeys.get(multiKey);
        // An unknown alias gives null without changing the order.
        if (key == null) {
            return null;
        }
        Object get = values.get(key);
        // Remove then put moves the primary key to the most recently used end.
        values.remove(key);
        values.put(key, get);
        return get;
    }

    synchronized public void pop(Object key) {
        // Expects the primary key; an alias removes nothing unless it is also a primary key.
        removeEntry(key);
    }

    /**
     * Called only from synchronized methods, so it relies on the caller's lock; a key not in
     * values returns at once and leaves any aliases as they are.
     */
    private void removeEntry(Object key) {
        if (!values.containsKey(key)) {
            return;
        }

        // Aliases are collected first and removed afterwards, since removing from multiKeys while
        // iterating its entry set would throw ConcurrentModificationException.
        List<Object> keys = new ArrayList<>();

        for (Map.Entry<Object, Object> entry : multiKeys.entrySet()) {
            // Matches keys by equals, so every alias pointing to an equal key object is
            // removed.
            if (entry.getValue() == key || (key != null && key.equals(entry.getValue()))) {
                keys.add(entry.getKey());
            }
        }

        for (Object k : keys) {
            multiKeys.remove(k);
        }

        values.remove(key);
    }
}
