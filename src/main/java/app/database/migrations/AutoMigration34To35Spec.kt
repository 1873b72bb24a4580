package app.database.migrations

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 34 to 35 auto migration, which drops the chat tables.
 */
@DeleteTable.Entries(
    DeleteTable(tableName = "ChatMessageComment"),
    DeleteTable(tableName = "ChatMessageImage"),
    DeleteTable(tableName = "ChatReadOther"),
    DeleteTable(tableName = "ChatMessage"),
)
class AutoMigration34To35Spec : AutoMigrationSpec
