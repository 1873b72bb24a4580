/*
 * Room auto-migration spec renaming the event table's hex_color column to colorType; the class is
 * empty.
 */
package app.db.migrations

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn(
    tableName = "event",
    fromColumnName = "hex_color",
    toColumnName = "colorType"
)
class RenameEventHexColorSpec : AutoMigrationSpec
