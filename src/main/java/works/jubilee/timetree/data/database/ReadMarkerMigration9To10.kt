/*
 * On the upgrade from version 9 to 10, replaces ChatReadMe and ChatMessageEventActivity with a
 * ReadMarker table keyed by calendarId, then calls the spec's onPostMigrate.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.EmptyAutoMigrationSpec3

class ReadMarkerMigration9To10 : Migration(9, 10) {
    private val callback: AutoMigrationSpec = EmptyAutoMigrationSpec3()

    override fun migrate(db: SupportSQLiteDatabase) {
        // Old rows are not copied, so ReadMarker starts empty; without IF EXISTS a missing table
        // makes the migration fail.
        db.execSQL("DROP TABLE `ChatReadMe`")
        db.execSQL("DROP TABLE `ChatMessageEventActivity`")

        db.execSQL("CREATE TABLE IF NOT EXISTS `ReadMarker` (`calendarId` INTEGER NOT NULL, `chatTimestamp` INTEGER NOT NULL, `chatUnreadCount` INTEGER NOT NULL, `activityTimestamp` INTEGER NOT NULL, `latestActivityUpdatedAt` INTEGER, `calendarUnreadCount` INTEGER NOT NULL, PRIMARY KEY(`calendarId`))")
        callback.onPostMigrate(db)
    }
}
