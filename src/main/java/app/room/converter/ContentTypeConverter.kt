/*
 * Stores a media type as its id string. Reading back maps the Lottie and Image ids to their types
 * and any other string to Unknown, so an unrecognised stored value still reads.
 */
package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.MediaType

object ContentTypeConverter : ColumnConverter<MediaType, String>(
    column = { type -> type.id },
    property = { id ->
        when (id) {
            MediaType.Lottie.id -> MediaType.Lottie
            MediaType.Image.id -> MediaType.Image
            else -> MediaType.Unknown
        }
    }
)
