/*
 * Adds a nullable notificationTitle to GiftNotificationReminder on the upgrade from version 8 to
 * 9.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GiftNotificationTitleMigration8To9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing reminders get NULL.
        db.execSQL("ALTER TABLE `GiftNotificationReminder` ADD COLUMN `notificationTitle` TEXT DEFAULT NULL")
    }
}
