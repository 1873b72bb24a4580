package media.exif

import org.threeten.bp.Instant
import works.jubilee.timetree.type.LatLngCoordinates

/**
 * Simple data class to store Exif data that we need in the app
 */
data class ExifData(
    val dateTimeOriginal: Instant? = null,
    val latLngCoordinates: LatLngCoordinates? = null,
)
