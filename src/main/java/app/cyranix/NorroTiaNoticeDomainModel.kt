/*
 * Holds a notice with an optional message and image, and checks its publish window against a given
 * instant.
 */
package app.cyranix

import org.threeten.bp.Instant as Instant2
data class NorroTiaNoticeDomainModel(
    val id: Long,
    val message: String?,
    val image: String?,
    val linkUrl: String?,
    val lang: String,
    val publishAt: Instant2,
    val unpublishAt: Instant2?,
    val createdAt: Instant2,
    val updatedAt: Instant2,
) {
    fun isInPublishedPeriod(now: Instant2): Boolean {
        // Both ends are inclusive, so a now equal to unpublishAt still counts.
        val permittedPeriod = publishAt..(unpublishAt ?: Instant2.MAX)
        return now in permittedPeriod
    }

    fun isSaveNeeded(now: Instant2): Boolean {
        // A null unpublishAt keeps this true for any now.
        val saveNeededPeriod = unpublishAt ?: Instant2.MAX
        return saveNeededPeriod > now
    }
}
