/*
 * Collects key/value pairs in one flat Object array, with the key of entry i at slot 2i and its
 * value at slot 2i+1. putAll appends each entry of an iterable after EntryChecks.checkEntry
 * accepts it, and grows the array as needed.
 */
package app.immutable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public final class MapBuilder {

    public MapBuilder() {
        this(4);
    }

    /**
     * minCapacity counts entries, so twice as many slots are needed. The array grows to 1.5×+1, or
     * to twice the highest power of two below the need if that is short. For length 8 needing 20
     * entries (40 slots), 13 is short, so highestOneBit(39)=32 gives 64. Overflow is clamped to
     * Integer.MAX_VALUE.
     */
    private final void ensureCapacity(int minCapacity) {
        Object[] current = this.entries;
        int oldLength = current.length;
        int newLength = minCapacity + minCapacity;
        if (newLength > oldLength) {
            int growTo = oldLength + (oldLength >> 1) + 1;
            if (growTo < newLength) {
                int highestOneBit = Integer.highestOneBit(newLength - 1);
                growTo = highestOneBit + highestOneBit;
            }
            if (growTo < 0) {
                growTo = Integer.MAX_VALUE;
            }

            this.entries = Arrays.copyOf(this.entries, growTo);
        }
    }

    public final MapBuilder putAll(Iterable it) {
        if (it instanceof Collection) {
            // A Collection's size is known, so space is reserved once up front; the per-entry
            // check still covers other iterables.
            ensureCapacity(this.size + ((Collection) it).size());
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) it) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            ensureCapacity(this.size + 1);
            EntryChecks.checkEntry(key, value);
            Object[] target = this.entries;
            int count = this.size;
            this.size = (count + 1);
            int index = count;
            // Turns the entry count into a slot index: with 3 entries stored, the new pair goes to
            // slots 6 and 7.
            index += index;
            Object[] dst = target;
            dst[index] = key;
            dst[(index + 1)] = value;
        }
        return this;
    }

    Object[] entries;
    int size;
    DuplicateKeyError duplicate;

    /**
     * The capacity is given in entries, so the default of 4 allocates 8 slots.
     */
    MapBuilder(int initialCapacity) {
        this.entries = new Object[initialCapacity + initialCapacity];
        this.size = 0;
    }

}
