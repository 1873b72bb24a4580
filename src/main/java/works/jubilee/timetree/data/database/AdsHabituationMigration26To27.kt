/*
 * Creates the AdsHabituation table on the upgrade from schema version 26 to 27, with one row per
 * eventId.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AdsHabituationMigration26To27 : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Only the two completedAt columns allow NULL; IF NOT EXISTS leaves an existing table
        // unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdsHabituation` (`eventId` TEXT NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `campaignId` TEXT NOT NULL, `dailyReminderImageUrl` TEXT NOT NULL, `dailyReminderMessage` TEXT NOT NULL, `dailyReminderCompletedAt` INTEGER, `monthlyReminderImageUrl` TEXT NOT NULL, `monthlyReminderCompletedAt` INTEGER, PRIMARY KEY(`eventId`))")
    }
}
