/*
 * Adds five nullable detailReminder columns to AdsHabituation for version 28, and rows created
 * under version 27 get NULL in each of them. SQLite's ALTER TABLE adds one column per statement,
 * which is why there are five separate statements.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration27To28 : Migration(27, 28) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "ALTER TABLE `AdsHabituation` ADD COLUMN `detailReminderImageUrl` TEXT DEFAULT NULL",
        )
        // Width and height are nullable like the URL, so older rows carry no image size at all
        // rather than a zero size.
        connection.execSQL(
            "ALTER TABLE `AdsHabituation` ADD COLUMN `detailReminderImageWidth` INTEGER DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `AdsHabituation` ADD COLUMN `detailReminderImageHeight` INTEGER DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `AdsHabituation` ADD COLUMN `detailReminderMessage` TEXT DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `AdsHabituation` ADD COLUMN `detailReminderClickUrl` TEXT DEFAULT NULL",
        )
    }
}
