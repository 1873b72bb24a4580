/*
 * Pairs a UUID with a playtime held as an Int, unlike the Long positions in the snapshot classes.
 */
package playback.model

class PlaytimeRecord(
    val uuid: String,
    val playtime: Int,
)
