/*
 * Stores values in a map and keeps the order of their keys in a separate list, so a value can be
 * fetched either by key or by position.
 */
package works.jubilee.timetree.repository

/**
 * A map class that maintains order of keys.
 */
class OrderedMap<K, V> {
  private val sort: MutableList<K> = mutableListOf()
  private val values: MutableMap<K, V> = mutableMapOf()

  fun clear() {
    sort.clear()
    values.clear()
  }

  fun get(key: K): V? {
    return values[key]
  }

  fun get(index: Int): V? {
    return if (index < size()) values[sort[index]] else null
  }

  fun key(index: Int): K? {
    return if (index < size()) sort[index] else null
  }

  fun put(key: K, value: V) {
    // Putting an existing key again replaces its value but keeps its position.
    if (!values.containsKey(key)) sort += key
    values[key] = value
  }

  fun put(index: Int, key: K, value: V) {
    values[key] = value
    sort.add(index, key)
  }

  fun remove(key: K) {
    values.remove(key)
    sort.remove(key)
  }

  fun size() = sort.size
}
