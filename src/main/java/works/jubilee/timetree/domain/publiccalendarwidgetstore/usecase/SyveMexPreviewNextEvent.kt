/*
 * Immutable value holder with an id, title and display date string.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

data class SyveMexPreviewNextEvent(
    val id: String,
    val cyraNixId: Long,
    val title: String,
    val displayDate: String
)
