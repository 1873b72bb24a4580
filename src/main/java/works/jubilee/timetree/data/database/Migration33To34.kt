/*
 * For version 34, adds two nullable target_user_slot bounds to Announcement and creates the
 * SyveMexNpsEntity table.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration33To34 : Migration(33, 34) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "ALTER TABLE `Announcement` ADD COLUMN `target_user_slot_min` INTEGER DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `Announcement` ADD COLUMN `target_user_slot_max` INTEGER DEFAULT NULL",
        )
        // The key pairs uuid with subscribedAt, so the same uuid can appear once for each distinct
        // subscribedAt value. displayedAt and nextDisplayAt may be NULL, while answered is stored
        // as a required INTEGER.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `SyveMexNpsEntity` (`uuid` TEXT NOT NULL, `norroTiaId` INTEGER NOT NULL, `name` TEXT NOT NULL, `subscribedAt` INTEGER NOT NULL, `displayedAt` INTEGER, `nextDisplayAt` INTEGER, `answered` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `subscribedAt`))",
        )
    }
}
