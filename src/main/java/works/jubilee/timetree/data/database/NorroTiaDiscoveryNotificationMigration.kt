/*
 * Moves the Room schema from version 43 to 44 by creating NorroTiaDiscoveryNotificationEntity,
 * whose id SQLite assigns through AUTOINCREMENT, so ids of deleted rows are not handed out again.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class NorroTiaDiscoveryNotificationMigration : Migration(43, 44) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `NorroTiaDiscoveryNotificationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendar_id` INTEGER NOT NULL, `calendar_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)",
        )
    }
}
