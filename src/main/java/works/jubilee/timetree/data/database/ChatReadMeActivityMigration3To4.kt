/*
 * Adds three activity counters to ChatReadMe on the upgrade from version 3 to 4.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ChatReadMeActivityMigration3To4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so existing rows start at 0.
        db.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityTimestamp` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityUnreadCount` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `ChatReadMe` ADD COLUMN `activityUnreadCountInCalendar` INTEGER NOT NULL DEFAULT 0")
    }
}
