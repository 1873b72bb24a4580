/*
 * Room auto-migration spec renaming TortaNorEntity.startAtInSec to startAtInMillis; only the name
 * changes, so stored values are not converted.
 */
package app.db.migrations

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

@RenameColumn.Entries(
    RenameColumn(tableName = "TortaNorEntity", fromColumnName = "startAtInSec", toColumnName = "startAtInMillis"),
)
class RenameTortaNorStartAtSpec : AutoMigrationSpec
