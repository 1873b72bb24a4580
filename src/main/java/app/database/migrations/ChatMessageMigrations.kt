/*
 * Rebuilds chat message storage for schema 2 to 3 by splitting one wide ChatMessage table into a
 * core ChatMessage table plus separate tables for comment details, event-activity details and
 * images. The existing rows are first copied into ChatMessageOld, the original table is dropped
 * and recreated in the new layout, then every saved row is read back by column position and
 * reinserted. For each row the core record is inserted first, and its generated id becomes the
 * messageId of a detail row chosen by the message type. Two old integer flags become one
 * syncStatus text value, and the image table starts empty.
 */
package app.database.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration2To3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // the old table will be destroyed
        // so we move the records to a temporary table
        // then move the records back after making the new table
        db.execSQL("CREATE TABLE `ChatMessageOld` AS SELECT * FROM `ChatMessage`")
        // The drop must come before the create, because CREATE TABLE IF NOT EXISTS would otherwise
        // leave the old wide table in place.
        db.execSQL("DROP TABLE ChatMessage")


        // No id is put in the values below, so AUTOINCREMENT assigns every copied message a fresh
        // id.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userType` TEXT NOT NULL, `type` TEXT NOT NULL, `syncStatus` TEXT NOT NULL)"
        )
        // messageId is the primary key of each detail table, so a message can have at most one
        // comment row and one event-activity row.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessageComment` (`messageId` INTEGER NOT NULL, `comment` TEXT NOT NULL, `ogps` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`)REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessageEventActivity` (`messageId` INTEGER NOT NULL, `action` TEXT NOT NULL, `eventId` TEXT NOT NULL, `title` TEXT NOT NULL, `labelId` INTEGER NOT NULL, `category` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `attendees` TEXT NOT NULL, `activityItems` TEXT NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )
        // Images get their own id because one message can have many; the index on (messageId,
        // position) covers reading a message's images in order.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `ChatMessageImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
        )

        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_ChatMessageImage_messageId_position` ON `ChatMessageImage` (`messageId`, `position`)"
        )


        // CREATE TABLE AS SELECT * keeps the source column order, and the positional reads below
        // depend on that order.
        db.query("SELECT * FROM `ChatMessageOld`").use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // Old column positions: 0 to 4 hold fields shared by every message, 5 and 6
                    // hold comment data, 7 to 17 hold event-activity data, and 20 and 21 hold the
                    // status flags.
                    val timestamp = cursor.getLong(0)
                    val calendarId = cursor.getLong(1)
                    val userId = cursor.getLong(2)
                    val userType = cursor.getString(3)
                    val type = cursor.getString(4)
                    val comment = cursor.getString(5)
                    // ogps stays nullable in the new comment table, so a missing value is carried
                    // over as null.
                    val ogps = if (!cursor.isNull(6)) cursor.getString(6) else null
                    val action = cursor.getString(7)
                    val eventId = cursor.getString(8)
                    val title = cursor.getString(9)
                    val labelId = cursor.getLong(10)
                    val category = cursor.getString(11)
                    val startAt = cursor.getLong(12)
                    val endAt = cursor.getLong(13)
                    val isAllDay = cursor.getInt(14)
                    val isLunar = cursor.getInt(15)
                    val attendees = cursor.getString(16)
                    // The new activityItems column is NOT NULL, so a missing list is stored empty.
                    val activityItems = if (!cursor.isNull(17)) cursor.getString(17) else "[]"
                    val sendingFlag = cursor.getInt(20)
                    val failedFlag = cursor.getInt(21)

                    val values = ContentValues().apply {
                        put("timestamp", timestamp)
                        put("calendarId", calendarId)
                        put("userId", userId)
                        put("userType", userType)
                        put("type", type)
                        // The sending flag wins over the failed flag: sending=1 with failed=1
                        // gives "sending", and both flags at 0 give "synced".
                        put(
                            "syncStatus",
                            if (sendingFlag == 1) "sending"
                            else if (failedFlag == 1) "failed"
                            else "synced"
                        )
                    }

                    // The row id returned here links the detail row inserted below to this
                    // message.
                    val messageId = db.insert("ChatMessage", SQLiteDatabase.CONFLICT_ROLLBACK, values)

                    // Only "comment" and "event_activity" messages get a detail row; any other
                    // type keeps just its core row.
                    if (type == "comment") {
                        val values = ContentValues().apply {
                            put("messageId", messageId)
                            put("comment", comment)
                            put("ogps", ogps)
                        }
                        db.insert("ChatMessageComment", SQLiteDatabase.CONFLICT_ROLLBACK, values)
                    } else if (type == "event_activity") {

                        val values = ContentValues().apply {
                            put("messageId", messageId)
                            put("action", action)
                            put("eventId", eventId)
                            put("title", title)
                            put("labelId", labelId)
                            put("category", category)
                            put("startAt", startAt)
                            put("endAt", endAt)
                            put("isAllDay", isAllDay)
                            put("isLunar", isLunar)
                            put("attendees", attendees)
                            put("activityItems", activityItems)
                        }
                        db.insert("ChatMessageEventActivity", SQLiteDatabase.CONFLICT_ROLLBACK, values)
                    }
                } while (cursor.moveToNext())
            }


        }
    }
}
