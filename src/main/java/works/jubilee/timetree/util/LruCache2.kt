package works.jubilee.timetree.util

/**
 * Fixed-size map that evicts the least recently used entry when full.
 */
class LruCache2(private val size: Int) {

    /**
     * Insertion order doubles as recency order: the first entry is always the least recently added
     * or read.
     */
    private val cache = LinkedHashMap<Any, Any>()

    @Synchronized
    fun add(key: Any, value: Any) {
        // An existing key is removed and re-added so it moves to the end; the size does not grow,
        // so nothing is evicted.
        if (cache.containsKey(key)) {
            cache.remove(key)
        } else if (cache.size >= size) {
            val e = cache.entries.iterator().next()
            cache.remove(e.key)
        }
        cache[key] = value
    }

    operator fun get(key: Any): Any? {
        synchronized(this) {
            // Re-insert so the entry becomes the most recently used one
            return cache[key]?.also {
                cache.remove(key);
                cache[key] = it
            }
        }
    }

    @Synchronized
    fun keys(): List<Any> {
        // Returns a copy, so callers can iterate without holding the lock.
        return ArrayList(cache.keys)
    }

    @Synchronized
    fun pop(key: Any) {
        cache.remove(key)
    }

    @Synchronized
    fun values(objects: MutableList<Any>) {
        objects.addAll(cache.values)
    }
}
