/*
 * Moves the Room schema from version 42 to 43 by creating EventPicSuggest, where one event can
 * have a row for each distinct start time within a calendar.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class EventPicSuggestMigration : Migration(42, 43) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EventPicSuggest` (`calendarId` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `startAt` INTEGER NOT NULL, PRIMARY KEY(`calendarId`, `eventId`, `startAt`))")
    }
}
