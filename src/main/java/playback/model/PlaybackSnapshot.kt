/*
 * Holds an item's playback state as read-only values; as a plain class, equality is by identity.
 */
package playback.model

class PlaybackSnapshot(
    val uuid: String,
    val position: Long,
    val playing: Boolean,
    val mute: Boolean,
    val complete: Boolean,
    val trackerPlayCount: Int,
    val trackerPlayCountFull: Int,
    val trackerForward: Boolean,
)
