/*
 * Moves the Room schema from version 7 to 8 by creating GiftNotificationReminder with one row per
 * event id; IF NOT EXISTS leaves an existing table of that name in place instead of failing.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class GiftNotificationReminderMigration : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GiftNotificationReminder` (`eventId` TEXT NOT NULL, `alarmAt` INTEGER NOT NULL, `notificationMessage` TEXT NOT NULL, `giftUrl` TEXT NOT NULL, `keyword` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`eventId`))")
    }
}
