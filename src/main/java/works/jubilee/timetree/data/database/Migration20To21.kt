/*
 * Adds chat and calendar read fields to the ReadMarker table, which must already exist at version
 * 20.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration20To21 : Migration(20, 21) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `chatLatestMessageTimestamp` INTEGER DEFAULT NULL",
        )
        // Both user-id columns are NOT NULL, so existing rows are filled with the text '[]', while
        // chatLatestMessageTimestamp stays NULL.
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `chatUpdatedUserIds` TEXT NOT NULL DEFAULT '[]'",
        )
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `calendarUpdatedUserIds` TEXT NOT NULL DEFAULT '[]'",
        )
    }
}
