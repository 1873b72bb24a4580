/*
 * Moves the Room schema from version 40 to 41 by adding interested_at to
 * PublicEventInterestedEntity, which reads 0 on rows already present.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class PublicEventInterestedMigration : Migration(40, 41) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `PublicEventInterestedEntity` ADD COLUMN `interested_at` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
