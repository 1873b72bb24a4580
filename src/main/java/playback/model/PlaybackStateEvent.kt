/*
 * Carries a playback state change as read-only values; as a plain class, two equal-looking events
 * are not equal.
 */
package playback.model

class PlaybackStateEvent(
    val uuid: String,
    val position: Long,
    val playing: Boolean,
    val mute: Boolean,
    val complete: Boolean,
    val trackerPlayCount: Int,
    val trackerPlayCountFull: Int,
    val trackerForward: Boolean,
)
