package app.room.converter

import app.column.ColumnConverter
import app.model.sticker.StickerType

/**
 * Only Birthday is recognised; any other stored id reads back as Unknown.
 */
object BirthdayTypeConverter : ColumnConverter<StickerType, String>(
    toStore = { value -> value.id },
    toRetrieve = { id ->
        when (id) {
            StickerType.Birthday.id -> StickerType.Birthday
            else -> StickerType.Unknown
        }
    }
)
