/*
 * Keeps a few intent options in an in-memory map held by the singleton, so values last only as
 * long as that instance. Each property reads and writes its own key, and assigning null removes
 * the entry instead of storing it.
 */
package works.jubilee.timetree.repository.intentoption

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IntentOptionRepository @Inject constructor() {
    private val cache by lazy { Cache() }

    /**
     * A missing entry or a value that is not a Long reads as null.
     */
    var norroTiaOpenId: Long?
        get() = cache["norroTiaOpenId"] as? Long
        set(value) {
            cache["norroTiaOpenId"] = value
        }

    // Only a true flag is kept; false removes the entry.
    var norroTiaOpenAnalyticsHelp: Boolean
        get() = (cache["norroTiaOpenAnalyticsHelp"] as? Boolean) ?: false
        set(value) {
            cache["norroTiaOpenAnalyticsHelp"] = if (value) true else null
        }

    var publicEventOpenId: Long?
        get() = cache["publicEventOpenId"] as? Long
        set(value) {
            cache["publicEventOpenId"] = value
        }

    private class Cache {
        private val maps = mutableMapOf<String, Any>()

        operator fun get(key: String): Any? = maps[key]

        // A null value removes the key.
        operator fun set(key: String, value: Any?): Any? = if (value != null) {
            maps[key] = value
            // Storing yields Unit, while removal yields the previous value or null.
            Unit
        } else {
            maps.remove(key)
        }
    }
}
