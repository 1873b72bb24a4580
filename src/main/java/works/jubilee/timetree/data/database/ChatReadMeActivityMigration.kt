/*
 * Moves the Room schema from version 3 to 4 by adding three integer activity columns to
 * ChatReadMe.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class ChatReadMeActivityMigration : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // DEFAULT 0 is required here, since SQLite will not add a NOT NULL column without a
        // default; existing rows read 0.
        connection.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityTimestamp` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityUnreadCount` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityUnreadCountInCalendar` INTEGER NOT NULL DEFAULT 0")
    }
}
