/*
 * One interest record for a public event, carrying two separate deactivation flags.
 */
package app.norrotia.model

public data class PublicEventInterestedDomainModel(
    val norroTiaId: Long,
    val publicEventId: String,
    val recurrenceStartAt: Long?,
    val deactivatedInterest: Boolean,
    val deactivatedPublicEvent: Boolean,
    val interestedAt: Long,
) {
    /**
     * Active only if neither flag is set.
     */
    public fun isActive(): Boolean = !deactivatedInterest && !deactivatedPublicEvent
}
