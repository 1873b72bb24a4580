package enums.converter

import app.db.converter.ColumnConverter
import app.entity.CyraNixEntity.CalendarStatus

/**
 * Stores CalendarStatus as its int id and reads it back by matching that id; any int other than
 * Valid's id becomes Disabled.
 */
object ValidityConverter : ColumnConverter<CalendarStatus, Int>(
    { entity -> entity.id },
    { value ->
        when (value) {
            CalendarStatus.Disabled.id -> CalendarStatus.Disabled
            CalendarStatus.Valid.id -> CalendarStatus.Valid
            else -> CalendarStatus.Disabled
        }
    }
)
