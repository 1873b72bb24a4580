/*
 * Creates the AdsHabituation table for version 27, keyed by the text eventId, so each eventId has
 * at most one row. Only the two completedAt columns accept NULL. Every other column must be
 * supplied on insert.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration26To27 : Migration(26, 27) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `AdsHabituation` (`eventId` TEXT NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `campaignId` TEXT NOT NULL, `dailyReminderImageUrl` TEXT NOT NULL, `dailyReminderMessage` TEXT NOT NULL, `dailyReminderCompletedAt` INTEGER, `monthlyReminderImageUrl` TEXT NOT NULL, `monthlyReminderCompletedAt` INTEGER, PRIMARY KEY(`eventId`))",
        )
    }
}
