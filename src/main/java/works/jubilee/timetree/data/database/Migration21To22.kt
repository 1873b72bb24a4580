/*
 * Creates NorroTiaLabelEntity for version 22.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration21To22 : Migration(21, 22) {

    override fun migrate(connection: SQLiteConnection) {
        // The key pairs label_id with public_calendar_id, so one label id may repeat across
        // calendars; `order` is quoted because ORDER is an SQL keyword.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `NorroTiaLabelEntity` (`label_id` INTEGER NOT NULL, `public_calendar_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `order` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`label_id`, `public_calendar_id`))",
        )
    }
}
