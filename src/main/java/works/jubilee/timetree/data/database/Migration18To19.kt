/*
 * Creates the Announcement table for version 19, keyed by id.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration18To19 : Migration(18, 19) {

    override fun migrate(connection: SQLiteConnection) {
        // Dates are kept as TEXT, and each OS and app bound is nullable, so a missing bound is
        // stored as NULL rather than as a number.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `Announcement` (`id` TEXT NOT NULL, `language` TEXT NOT NULL, `link` TEXT NOT NULL, `publish_date` TEXT NOT NULL, `end_at` TEXT NOT NULL, `target_os_min` INTEGER, `target_os_max` INTEGER, `target_app_min` INTEGER, `target_app_max` INTEGER, `target_subscription_status` TEXT NOT NULL, `call_to_action_link` TEXT, `call_to_action_text` TEXT, PRIMARY KEY(`id`))",
        )
    }
}
