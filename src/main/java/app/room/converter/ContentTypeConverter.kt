package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.MediaType

/**
 * Stored ids other than Lottie's or Image's read back as Unknown.
 */
object ContentTypeConverter : ColumnConverter<MediaType, String>(
    toStore = { type -> type.id },
    toRetrieve = { id ->
        when (id) {
            MediaType.Lottie.id -> MediaType.Lottie
            MediaType.Image.id -> MediaType.Image
            else -> MediaType.Unknown
        }
    }
)
