package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Makes the gift reminders' table (`gift_notification`, GiftNotificationReminderDao) that the gift
 * notification alarm and its schedulers keep their reminders in.
 */
internal class Migration45To46 : Migration(45, 46) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(GIFT_NOTIFICATION_TABLE)
    }

    companion object {
        const val GIFT_NOTIFICATION_TABLE =
            "CREATE TABLE IF NOT EXISTS `gift_notification` (`event_id` TEXT NOT NULL, `alarm_at` INTEGER NOT NULL, `notification_message` TEXT NOT NULL, `gift_url` TEXT NOT NULL, `keyword` TEXT NOT NULL, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `notification_title` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
    }
}
