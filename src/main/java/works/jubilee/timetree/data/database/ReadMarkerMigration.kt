/*
 * Moves the Room schema from version 9 to 10 by replacing ChatReadMe and ChatMessageEventActivity
 * with one ReadMarker table keyed by calendar id. The old tables are dropped without copying their
 * rows, so ReadMarker starts empty.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.EmptyAutoMigrationSpec3

internal class ReadMarkerMigration : Migration(9, 10) {
    private val callback: AutoMigrationSpec = EmptyAutoMigrationSpec3()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE `ChatReadMe`")
        connection.execSQL("DROP TABLE `ChatMessageEventActivity`")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ReadMarker` (`calendarId` INTEGER NOT NULL, `chatTimestamp` INTEGER NOT NULL, `chatUnreadCount` INTEGER NOT NULL, `activityTimestamp` INTEGER NOT NULL, `latestActivityUpdatedAt` INTEGER, `calendarUnreadCount` INTEGER NOT NULL, PRIMARY KEY(`calendarId`))")
        // onPostMigrate gets the same connection and runs only after both drops and the create
        // have succeeded.
        callback.onPostMigrate(connection)
    }
}
