/*
 * For version 31, drops GiftNotificationReminder, creates DailyStickerRead, and then passes the
 * same connection to the onPostMigrate hook of an AutoMigration30To31Spec instance.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.AutoMigration30To31Spec

class Migration30To31 : Migration(30, 31) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        // GiftNotificationReminder must exist at this point. If it does not, the statement throws
        // and the migration stops.
        connection.execSQL(
            "DROP TABLE `GiftNotificationReminder`",
        )
        // The composite key keeps one readAt per calendar and day.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `DailyStickerRead` (`timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `readAt` INTEGER NOT NULL, PRIMARY KEY(`timetreeCalendarId`, `epochDay`))",
        )
        // The hook runs after both schema changes, so it sees the final tables.
        callback.onPostMigrate(connection)
    }

    /**
     * This property is initialised when the object is constructed, so it is already set before
     * migrate is first called.
     */
    private val callback: AutoMigrationSpec = AutoMigration30To31Spec()
}
