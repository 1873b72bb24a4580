package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.TargetDayStickerEntity.Position

/**
 * Main and Date are matched by id; any other stored string reads back as Unknown.
 */
object HomeViewConverter : ColumnConverter<Position, String>(
    column = { value -> value.id },
    property = { id ->
        when (id) {
            Position.Main.id -> Position.Main
            Position.Date.id -> Position.Date
            else -> Position.Unknown
        }
    }
)
