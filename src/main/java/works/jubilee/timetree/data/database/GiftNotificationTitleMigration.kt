/*
 * Moves the Room schema from version 8 to 9 by adding a nullable notificationTitle column to
 * GiftNotificationReminder, which reads NULL on existing rows.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class GiftNotificationTitleMigration : Migration(8, 9) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `GiftNotificationReminder` ADD COLUMN `notificationTitle` TEXT DEFAULT NULL")
    }
}
