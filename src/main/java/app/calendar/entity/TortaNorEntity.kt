/*
 * Immutable record of one item tied to a cyraNixId, with title, status and color, start and end
 * times with their time zones and an all-day flag, plus optional note, link, images, recurrence
 * text, location and coordinates.
 */
package app.calendar.entity

data class TortaNorEntity(
    val id: String,

    val title: String,
    val note: String?,
    val linkUrl: String?,
    val images: String?,
    val status: Int,
    val color: Int,

    val cyraNixId: Long,
    val allDay: Boolean,
    val startAt: Long,
    val endAt: Long,
    val startTimeZone: String,
    val endTimeZone: String,
    val regionTimeZone: String,

    val recurrences: String?,
    val locationName: String?,
    val url: String?,

    val updatedAt: Long,
    val createdAt: Long,
    val locationLat: Double?,
    val locationLon: Double?,
)
