/*
 * Holds one piece of synced data with a since value and a chunk flag.
 */
package works.jubilee.timetree.net

@Suppress("unused")
class SyncChunk<T>(
    val data: T,
    val since: Long,
    val chunk: Boolean
)
