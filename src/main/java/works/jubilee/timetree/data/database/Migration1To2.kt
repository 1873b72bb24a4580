/*
 * Sets up the chat tables for version 2: messages with a lookup index, the user's own read state,
 * and the read state of others. Both read-state tables are keyed per calendar.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration1To2 : Migration(1, 2) {

    override fun migrate(connection: SQLiteConnection) {
        // A message is keyed by (timestamp, calendarId), so two messages in one calendar with the
        // same timestamp conflict.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessage` (`timestamp` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userType` TEXT NOT NULL, `type` TEXT NOT NULL, `comment` TEXT NOT NULL, `ogps` TEXT, `eventAction` TEXT NOT NULL, `eventId` TEXT NOT NULL, `eventTitle` TEXT NOT NULL, `eventLabelId` INTEGER NOT NULL, `eventCategory` TEXT NOT NULL, `eventStartAt` INTEGER NOT NULL, `eventEndAt` INTEGER NOT NULL, `eventAllDay` INTEGER NOT NULL, `eventLunar` INTEGER NOT NULL, `eventAttendees` TEXT NOT NULL, `eventActivityItems` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageGroupId` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `fail` INTEGER NOT NULL, PRIMARY KEY(`timestamp`, `calendarId`))",
        )
        // userId leads the index, so it serves filters on userId, or on userId together with sync,
        // but not on sync alone.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_ChatMessage_userId_sync` ON `ChatMessage` (`userId`, `sync`)",
        )
        // One row per calendar holds the last read timestamp and its unread count.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatReadMe` (`calendarId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, PRIMARY KEY(`calendarId`))",
        )
        // Also one row per calendar; timestamps is a single TEXT value, not one row per timestamp.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatReadOther` (`calendarId` INTEGER NOT NULL, `timestamps` TEXT NOT NULL, PRIMARY KEY(`calendarId`))",
        )
    }
}
