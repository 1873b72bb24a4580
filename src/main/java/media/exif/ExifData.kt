package media.exif

import mh.e_2
import works.jubilee.timetree.type.LatLngCoordinates

/**
 * Simple data class to store Exif data that we need in the app
 */
data class ExifData(
    val dateTimeOriginal: e_2? = null,
    val latLngCoordinates: LatLngCoordinates? = null,
)
