/*
 * Each helper copies the collection into a mutable one, applies the block, and returns a new
 * read-only copy, leaving the receiver unchanged.
 */
package works.jubilee.timetree.core.core

inline fun <T> List<T>.update(update: MutableList<T>.() -> Unit): List<T> {
    return toMutableList().apply { update() }.toList()
}

inline fun <K, V> Map<K, V>.update(update: MutableMap<K, V>.() -> Unit): Map<K, V> {
    return toMutableMap().apply { update() }.toMap()
}

inline fun <T> Set<T>.update(update: MutableSet<T>.() -> Unit): Set<T> {
    return toMutableSet().apply { update() }.toSet()
}
