package app.room.converter

import app.column.ColumnConverter
import app.model.sticker.TargetDayStickerEntity.Frequency

/**
 * Daily and Monthly are matched by id; any other stored string reads back as Unknown.
 */
object RecurrenceConverter : ColumnConverter<Frequency, String>(
    toStore = { value -> value.id },
    toRetrieve = { id ->
        when (id) {
            Frequency.Daily.id -> Frequency.Daily
            Frequency.Monthly.id -> Frequency.Monthly
            else -> Frequency.Unknown
        }
    }
)
