package app.database.migrations

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 30 to 31 auto migration, which drops the gift reminder table.
 */
@DeleteTable(tableName = "GiftNotificationReminder")
class AutoMigration30To31Spec : AutoMigrationSpec
