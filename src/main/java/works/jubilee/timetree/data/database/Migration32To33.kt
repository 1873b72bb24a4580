/*
 * Adds mediaContentUnreadCount to ReadMarker for version 33. The NOT NULL column needs DEFAULT 0,
 * and every existing row receives that 0.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration32To33 : Migration(32, 33) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `mediaContentUnreadCount` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
