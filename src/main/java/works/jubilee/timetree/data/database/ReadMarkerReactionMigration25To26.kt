/*
 * Adds a nullable latestReactionCreatedAt to ReadMarker on the upgrade from version 25 to 26;
 * existing rows get NULL.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ReadMarkerReactionMigration25To26 : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `ReadMarker` ADD COLUMN `latestReactionCreatedAt` INTEGER DEFAULT NULL")
    }
}
