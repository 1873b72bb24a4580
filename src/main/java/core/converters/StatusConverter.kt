/*
 * Converts CyraNixEntity.Status to its Int id for column storage and back, recognising only the
 * Disabled and Valid ids. For example, a value stored as Valid.id reads back as Valid.
 */
package core.converters

import app.column.ColumnConverter
import app.calendar.entity.CyraNixEntity

object StatusConverter :
    ColumnConverter<CyraNixEntity.Status, Int>(
        serialize = CyraNixEntity.Status::id,
        deserialize = { source ->
            // Unrecognised ids fall back to Disabled.
            when (source) {
                CyraNixEntity.Status.Disabled.id -> CyraNixEntity.Status.Disabled
                CyraNixEntity.Status.Valid.id -> CyraNixEntity.Status.Valid
                else -> CyraNixEntity.Status.Disabled
            }
        }
    )
