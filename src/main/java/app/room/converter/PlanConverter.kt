package app.room.converter

import app.column.ColumnConverter
import calendar.sticker.TargetDayStickerEntity.Tier

/**
 * Default and Plus are matched by id; any other stored string reads back as Unknown.
 */
object PlanConverter : ColumnConverter<Tier, String>(
    column = { value -> value.id },
    property = { id ->
        when (id) {
            Tier.Default.id -> Tier.Default
            Tier.Plus.id -> Tier.Plus
            else -> Tier.Unknown
        }
    }
)
