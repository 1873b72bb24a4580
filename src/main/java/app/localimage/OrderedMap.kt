/*
 * Keeps values in a map and their keys in a separate list, so items can be read by key or by
 * position.
 */
package app.localimage

class OrderedMap<K, V> {

    private val sort = mutableListOf<K>()
    private val values = mutableMapOf<K, V>()

    fun clear() {
        sort.clear()
        values.clear()
    }

    operator fun get(key: K): V? = values[key]

    operator fun get(index: Int): V? {
        // An index at or past size returns null instead of throwing.
        return if (index < size()) {
            values[sort[index]]
        } else {
            null
        }
    }

    fun key(index: Int): K? {
        return if (index < size()) {
            sort[index]
        } else {
            null
        }
    }

    fun put(key: K, value: V) {
        // Putting a key that already exists replaces the value but keeps the key's position.
        if (!values.containsKey(key)) sort.add(key)
        values[key] = value
    }

    /**
     * Unlike put(key, value), this does not check for an existing key before inserting it at index
     * in the order list.
     */
    fun put(index: Int, key: K, value: V) {
        values[key] = value
        sort.add(index, key)
    }

    fun remove(key: K) {
        values.remove(key)
        // List.remove drops only the first occurrence of the key from the order list.
        sort.remove(key)
    }

    fun size() = sort.size
}
