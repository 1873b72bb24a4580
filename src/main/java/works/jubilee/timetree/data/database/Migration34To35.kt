/*
 * For version 35, drops four chat tables, rebuilds ReadMarker, and then runs the onPostMigrate
 * hook of AutoMigration34To35Spec. ReadMarker is recreated under a temporary name, filled from the
 * old table, and then swapped in. This copy-and-rename route lets the table take a new column set
 * and new constraints that SQLite's ALTER TABLE cannot apply in place.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.AutoMigration34To35Spec

class Migration34To35 : Migration(34, 35) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        // Each DROP TABLE needs its table to exist. If one is missing, that statement throws and
        // the rest of migrate does not run.
        connection.execSQL(
            "DROP TABLE `ChatMessageComment`",
        )
        connection.execSQL(
            "DROP TABLE `ChatMessageImage`",
        )
        connection.execSQL(
            "DROP TABLE `ChatReadOther`",
        )
        connection.execSQL(
            "DROP TABLE `ChatMessage`",
        )
        // The new table declares the final column set. calendarUpdatedUserIds gets the text
        // default '[]', and mediaContentUnreadCount keeps its default of 0.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_ReadMarker` (`calendarId` INTEGER NOT NULL, `activityTimestamp` INTEGER NOT NULL, `latestActivityUpdatedAt` INTEGER, `latestReactionCreatedAt` INTEGER, `calendarUnreadCount` INTEGER NOT NULL, `calendarUpdatedUserIds` TEXT NOT NULL DEFAULT '[]', `mediaContentUnreadCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`calendarId`))",
        )
        // Only the seven named columns are copied, so any other column on the old ReadMarker is
        // lost with it. The two column lists are matched by position, so reordering one list
        // without the other would put values into the wrong columns.
        connection.execSQL(
            "INSERT INTO `_new_ReadMarker` (`calendarId`,`activityTimestamp`,`latestActivityUpdatedAt`,`latestReactionCreatedAt`,`calendarUnreadCount`,`calendarUpdatedUserIds`,`mediaContentUnreadCount`) SELECT `calendarId`,`activityTimestamp`,`latestActivityUpdatedAt`,`latestReactionCreatedAt`,`calendarUnreadCount`,`calendarUpdatedUserIds`,`mediaContentUnreadCount` FROM `ReadMarker`",
        )
        // The old table has to be dropped before the rename, because the name ReadMarker stays
        // taken until then.
        connection.execSQL(
            "DROP TABLE `ReadMarker`",
        )
        connection.execSQL(
            "ALTER TABLE `_new_ReadMarker` RENAME TO `ReadMarker`",
        )
        // The hook runs after the rename, so it sees the table under its final name.
        callback.onPostMigrate(connection)
    }

    private val callback: AutoMigrationSpec = AutoMigration34To35Spec()
}
