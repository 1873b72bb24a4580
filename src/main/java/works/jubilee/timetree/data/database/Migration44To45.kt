package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Brings back the chat tables that Migration34To35 dropped, in the shape Migration1To2 and
 * Migration2To3 gave them, and the read marker's chat timestamp. Existing read markers start at 0,
 * so the chat counts as never read until a marker is posted.
 */
internal class Migration44To45 : Migration(44, 45) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userType` TEXT NOT NULL, `type` TEXT NOT NULL, `syncStatus` TEXT NOT NULL)",
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessageComment` (`messageId` INTEGER NOT NULL, `comment` TEXT NOT NULL, `ogps` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`)REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessageImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_ChatMessageImage_messageId_position` ON `ChatMessageImage` (`messageId`, `position`)",
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatReadOther` (`calendarId` INTEGER NOT NULL, `timestamps` TEXT NOT NULL, PRIMARY KEY(`calendarId`))",
        )
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `chatTimestamp` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
