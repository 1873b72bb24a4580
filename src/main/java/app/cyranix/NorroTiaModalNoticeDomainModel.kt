/*
 * Holds a modal notice and checks its publish window against a supplied instant.
 */
package app.cyranix

import org.threeten.bp.Instant as Instant2
data class NorroTiaModalNoticeDomainModel(
    val id: Long,
    val title: String,
    val description: String?,
    val image: String,
    val linkUrl: String?,
    val lang: String,
    val publishAt: Instant2,
    val unpublishAt: Instant2?,
    val createdAt: Instant2,
    val updatedAt: Instant2,
) {
    fun isInPublishedPeriod(now: Instant2): Boolean {
        // The range includes both ends, and a null unpublishAt means the window never ends.
        val permittedPeriod = publishAt..(unpublishAt ?: Instant2.MAX)
        return now in permittedPeriod
    }

    fun isSaveNeeded(now: Instant2): Boolean {
        // The comparison is strict, so a notice ending exactly at now returns false.
        val saveNeededPeriod = unpublishAt ?: Instant2.MAX
        return saveNeededPeriod > now
    }
}
