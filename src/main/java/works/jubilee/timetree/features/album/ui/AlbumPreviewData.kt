/*
 * Holds a calendar ID and an index for an album preview.
 */
package works.jubilee.timetree.features.album.ui

data class AlbumPreviewData(
    val calendarId: Long,
    val index: Int,
)
