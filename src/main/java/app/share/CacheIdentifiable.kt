/*
 * Holds a cache key alongside an item id and the numeric calendar id it belongs to.
 */
package app.share

interface CacheIdentifiable {
    val cacheId: String

    val id: String

    val calendarId: Long
}
