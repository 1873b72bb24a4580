/*
 * Creates the GiftNotificationReminder table on the upgrade from version 7 to 8, allowing one
 * reminder per eventId.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GiftNotificationReminderMigration7To8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // All columns are NOT NULL; the 8 to 9 migration adds notificationTitle.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GiftNotificationReminder` (`eventId` TEXT NOT NULL, `alarmAt` INTEGER NOT NULL, `notificationMessage` TEXT NOT NULL, `giftUrl` TEXT NOT NULL, `keyword` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`eventId`))")
    }
}
