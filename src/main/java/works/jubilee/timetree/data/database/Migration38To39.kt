/*
 * Adds interestCount to TortaNorEntity for version 39 as a required integer. SQLite accepts a NOT
 * NULL column on an existing table only because a non-null default is given.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration38To39 : Migration(38, 39) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        // Existing TortaNorEntity rows start with interestCount 0 rather than NULL.
        connection.execSQL(
            "ALTER TABLE `TortaNorEntity` ADD COLUMN `interestCount` INTEGER NOT NULL DEFAULT 0",
        )
    }
}
