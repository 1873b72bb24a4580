package app.database.migrations

import androidx.room.DeleteColumn
import androidx.room.migration.AutoMigrationSpec

/**
 * Spec of the 37 to 38 auto migration, which drops created_at from the interested public events.
 */
@DeleteColumn(tableName = "PublicEventInterestedEntity", columnName = "created_at")
class AutoMigration37To38Spec : AutoMigrationSpec
