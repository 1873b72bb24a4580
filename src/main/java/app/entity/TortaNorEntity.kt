/*
 * Holds an immutable timed item with a title, note, start and end instants and a time zone for
 * each, optional location coordinates and recurrences, and a link by cyraNixId.
 */
package app.entity

/**
 * Images and recurrences are stored as plain nullable strings; equality compares every field,
 * including interestCount.
 */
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
    val publishAt: Long,
    val locationLat: Double?,
    val locationLon: Double?,
    val interestCount: Int,
)
