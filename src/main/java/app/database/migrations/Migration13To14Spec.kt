package app.database.migrations

import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 13 to 14 auto migration: TortaNorEntity keeps overview as note and url as linkUrl.
 */
@RenameColumn.Entries(
    RenameColumn(tableName = "TortaNorEntity", fromColumnName = "overview", toColumnName = "note"),
    RenameColumn(tableName = "TortaNorEntity", fromColumnName = "url", toColumnName = "linkUrl"),
)
class Migration13To14Spec : AutoMigrationSpec
