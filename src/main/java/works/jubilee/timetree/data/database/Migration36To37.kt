/*
 * Adds two integer flags to PublicEventInterestedEntity for version 37. NOT NULL DEFAULT 0 gives
 * every existing row 0 in both columns, and SQLite needs that non-null default to add a NOT NULL
 * column.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration36To37 : Migration(36, 37) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "ALTER TABLE `PublicEventInterestedEntity` ADD COLUMN `deactivated_interest` INTEGER NOT NULL DEFAULT 0",
        )
        connection.execSQL(
            "ALTER TABLE `PublicEventInterestedEntity` ADD COLUMN `deactivated_public_event` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
