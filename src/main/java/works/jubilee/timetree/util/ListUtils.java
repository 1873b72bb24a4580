package works.jubilee.timetree.util;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers for the model layer: null-safe emptiness of collections and sparse arrays, and
 * boxing of primitive arrays.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(LongSparseArray<?> array) {
        return array == null || array.isEmpty();
    }

    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) list.add(value);
        return list;
    }

    public static List<Long> toList(long[] values) {
        List<Long> list = new ArrayList<>(values.length);
        for (long value : values) list.add(value);
        return list;
    }
}
