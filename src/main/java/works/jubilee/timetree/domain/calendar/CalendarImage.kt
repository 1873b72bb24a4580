/*
 * Models a calendar image change: either a new image file or removal, with file null for removal.
 */
package works.jubilee.timetree.domain.calendar

import java.io.File

sealed interface CalendarImage {

    val file: File?
        get() = (this as? ImageFile)?.file

    @JvmInline
    value class ImageFile(override val file: File) : CalendarImage
    data object Remove : CalendarImage
}
