/*
 * Stores a day-sticker placement as its id string. Reading back recognises the Daily and Monthly
 * ids and turns any other string into Unknown instead of failing.
 */
package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.TargetDayStickerEntity.Placement

object RecurrenceConverter : ColumnConverter<Placement, String>(
    column = { value -> value.id },
    property = { id ->
        when (id) {
            Placement.Daily.id -> Placement.Daily
            Placement.Monthly.id -> Placement.Monthly
            else -> Placement.Unknown
        }
    }
)
