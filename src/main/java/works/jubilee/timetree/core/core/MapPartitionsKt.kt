package works.jubilee.timetree.core.core

import java.util.LinkedHashMap

/**
 * Splits this map into a pair of maps: the entries with null values and the entries with non-null values.
 */
inline fun <K, V> Map<K, V?>.partitionByNullValue(): Pair<Map<K, V?>, Map<K, V>> {
    // Only non-null values reach requireNotNull, so it cannot throw.
    return partitionByValue({ it }, { requireNotNull(it) }, { it == null })
}

/**
 * Splits this map into a pair of maps according to predicate that is true for the values stored in this map.
 */
inline fun <K, V, A, B> Map<K, V>.partitionByValue(
    mapMatchingValue: (V) -> A,
    mapNonMatchingValue: (V) -> B,
    predicate: (V) -> Boolean
): Pair<Map<K, A>, Map<K, B>> {
    // LinkedHashMap keeps the source iteration order in both results.
    val first = LinkedHashMap<K, A>()
    val second = LinkedHashMap<K, B>()
    for (entry in this) {
        if (predicate(entry.value)) {
            first.put(entry.key, mapMatchingValue(entry.value))
        } else {
            second.put(entry.key, mapNonMatchingValue(entry.value))
        }
    }
    return Pair(first, second)
}
