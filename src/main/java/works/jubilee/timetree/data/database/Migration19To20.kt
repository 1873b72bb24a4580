/*
 * Adds youtube, line and tiktok text columns to CyraNixEntity, each NULL for existing rows;
 * SQLite's ADD COLUMN takes one column per statement, hence three calls.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration19To20 : Migration(19, 20) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `youtube` TEXT DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `line` TEXT DEFAULT NULL",
        )
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `tiktok` TEXT DEFAULT NULL",
        )
    }
}
