/*
 * Adds a nullable category text column to CyraNixEntity; rows already present get NULL.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration22To23 : Migration(22, 23) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `category` TEXT DEFAULT NULL",
        )
    }
}
