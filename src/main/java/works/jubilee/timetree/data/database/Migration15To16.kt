/*
 * Adds latestEventsBadge to CyraNixEntity; SQLite needs a default for an added NOT NULL column, so
 * existing rows take false.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration15To16 : Migration(15, 16) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `latestEventsBadge` INTEGER NOT NULL DEFAULT false",
        )
    }
}
