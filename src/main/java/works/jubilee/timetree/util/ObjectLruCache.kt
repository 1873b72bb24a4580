/*
 * Holds up to size key-value pairs in an insertion-ordered map, where re-adding or reading a key
 * moves it to the end. Every method locks on the instance.
 */
package works.jubilee.timetree.util

class ObjectLruCache(
    private val size: Int,
) {
    private val values = mutableMapOf<Any, Any>()

    fun add(
        key: Any,
        value: Any,
    ) = synchronized(this) {
        if (values.contains(key)) {
            values.remove(key)
        } else if (values.size >= size) {
            // The first key in iteration order is the one least recently added or read, so it is
            // the one evicted.
            val oldestKey = values.keys.iterator().next()
            values.remove(oldestKey)
        }
        values[key] = value
    }

    operator fun get(key: Any): Any? = synchronized(this) {
        values[key]?.also { value ->
            values.remove(key)
            values[key] = value
        }
    }

    fun keys(): List<Any> = synchronized(this) { values.keys.toList() }

    fun pop(key: Any) {
        synchronized(this) {
            values.remove(key)
        }
    }

    fun values(objects: MutableList<Any>) {
        synchronized(this) {
            objects.addAll(values.values)
        }
    }
}
