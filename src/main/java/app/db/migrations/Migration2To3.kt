/*
 * Splits the old wide ChatMessage table into a slim ChatMessage row plus one detail row per
 * message type during the 2-to-3 upgrade. The old rows are first copied into ChatMessageOld; the
 * table is then dropped and recreated alongside ChatMessageComment, ChatMessageEventActivity and
 * ChatMessageImage, and each old row is read by column position and reinserted. Comment and
 * event-activity details go into their own tables keyed by the new message id, while other types
 * get only the base row. This migration never drops ChatMessageOld.
 */
package app.db.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration2To3 = object : Migration(startVersion = 2, endVersion = 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Copying before the drop keeps the old rows readable; CREATE TABLE AS SELECT * keeps the
        // column order that the index-based reads below depend on.
        db.execSQL("CREATE TABLE `ChatMessageOld` AS SELECT * FROM `ChatMessage`")
        db.execSQL("DROP TABLE ChatMessage")
        // The new ChatMessage keeps only fields shared by every type and replaces the two sync
        // flags with one syncStatus text column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userType` TEXT NOT NULL, `type` TEXT NOT NULL, `syncStatus` TEXT NOT NULL)")
        // messageId is both primary key and foreign key with ON DELETE CASCADE, so a message has
        // at most one comment row and it is removed with its message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageComment` (`messageId` INTEGER NOT NULL, `comment` TEXT NOT NULL, `ogps` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`)REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageEventActivity` (`messageId` INTEGER NOT NULL, `action` TEXT NOT NULL, `eventId` TEXT NOT NULL, `title` TEXT NOT NULL, `labelId` INTEGER NOT NULL, `category` TEXT NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `isAllDay` INTEGER NOT NULL, `isLunar` INTEGER NOT NULL, `attendees` TEXT NOT NULL, `activityItems` TEXT NOT NULL, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // ChatMessageImage allows many rows per message, ordered by position; this migration
        // creates it empty.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessageImage_messageId_position` ON `ChatMessageImage` (`messageId`, `position`)")
        // use closes the cursor even when an insert throws partway through the loop.
        db.query("SELECT * FROM `ChatMessageOld`").use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // Old columns are read by fixed index: 0 to 16 hold shared and type-specific
                    // fields, 17 the nullable activity list, 20 and 21 the sync flags; 18 and 19
                    // are never read.
                    val timestamp = cursor.getLong(0)
                    val calendarId = cursor.getLong(1)
                    val userId = cursor.getLong(2)
                    val userType = cursor.getString(3)
                    val type = cursor.getString(4)
                    // Every type-specific field is read for every row; only the fields matching
                    // the message type are written below.
                    val comment = cursor.getString(5)
                    val ogps = if (cursor.isNull(6)) null else cursor.getString(6)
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
                    val activityItems = if (cursor.isNull(17)) "[]" else cursor.getString(17)
                    val syncFlagSending = cursor.getInt(20)
                    val syncFlagFailed = cursor.getInt(21)

                    val chatMessageValues = ContentValues().apply {
                        put("timestamp", timestamp)
                        put("calendarId", calendarId)
                        put("userId", userId)
                        put("userType", userType)
                        put("type", type)
                        // Sending wins over failed: a row with both flags set to 1 becomes
                        // sending, and a row with neither becomes synced.
                        put("syncStatus", if (syncFlagSending == 1) "sending" else if (syncFlagFailed == 1) "failed" else "synced")
                    }
                    // The returned AUTOINCREMENT id links the detail row below; on a constraint
                    // violation CONFLICT_ROLLBACK makes SQLite roll back the transaction, so the
                    // migration fails instead of skipping the row.
                    val messageId = db.insert("ChatMessage", SQLiteDatabase.CONFLICT_ROLLBACK, chatMessageValues)

                    // For example, an old row of type comment with text and null ogps yields one
                    // ChatMessage row and one ChatMessageComment row sharing messageId.
                    if (type == "comment") {
                        val chatMessageCommentValues = ContentValues().apply {
                            put("messageId", messageId)
                            put("comment", comment)
                            put("ogps", ogps)
                        }
                        db.insert("ChatMessageComment", SQLiteDatabase.CONFLICT_ROLLBACK, chatMessageCommentValues)
                    } else if (type == "event_activity") {
                        val chatMessageEventActivityValues = ContentValues().apply {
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
                        db.insert("ChatMessageEventActivity", SQLiteDatabase.CONFLICT_ROLLBACK, chatMessageEventActivityValues)
                    }
                } while (cursor.moveToNext())
            }
        }
    }
}
