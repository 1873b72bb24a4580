/*
 * Stores a sticker type as its id string. Reading back recognises only the Birthday id and turns
 * every other string into Unknown.
 */
package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.StickerType

object BirthdayTypeConverter : ColumnConverter<StickerType, String>(
    column = { value -> value.id },
    property = { id ->
        when (id) {
            StickerType.Birthday.id -> StickerType.Birthday
            else -> StickerType.Unknown
        }
    }
)
