/*
 * Records a norroTiaId's interest in a public event by string id, with an optional recurrence
 * start and two deactivation flags that default to false.
 */
package app.entity

data class PublicEventInterestedEntity(
    val id: Long = 0,
    val publicEventId: String,
    val norroTiaId: Long,
    val recurrenceStartAt: Long? = null,
    val deactivatedInterest: Boolean = false,
    val deactivatedPublicEvent: Boolean = false,
    val interestedAt: Long,
)
