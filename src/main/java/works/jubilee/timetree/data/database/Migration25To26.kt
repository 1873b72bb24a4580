/*
 * Adds a nullable latestReactionCreatedAt column to ReadMarker for version 26. Existing rows read
 * it as NULL until they are written.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration25To26 : Migration(25, 26) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "ALTER TABLE `ReadMarker` ADD COLUMN `latestReactionCreatedAt` INTEGER DEFAULT NULL",
        )
    }
}
