/*
 * Rebuilds the TortaNor table for version 14. The overview column is carried over as note and url
 * as linkUrl. The periodClosed, periodNote, locationAddress, locationAccess, locationUrl,
 * locationNote and videos columns are left out. The code builds a new table, copies the rows,
 * drops the old table and renames the new one into place, then runs the spec's post-migrate hook.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.Migration13To14Spec

internal class Migration13To14 : Migration(13, 14) {
    /**
     * Created once per migration object; its onPostMigrate hook runs only after the rebuilt table
     * has its final name.
     */
    private val callback: AutoMigrationSpec = Migration13To14Spec()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_TortaNorEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `note` TEXT, `linkUrl` TEXT, `images` TEXT, `status` INTEGER NOT NULL, `color` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, `allDay` INTEGER NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `startTimeZone` TEXT NOT NULL, `endTimeZone` TEXT NOT NULL, `regionTimeZone` TEXT NOT NULL, `recurrences` TEXT, `locationName` TEXT, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `locationLat` REAL, `locationLon` REAL, PRIMARY KEY(`id`))",
        )
        // The copy must run before the DROP below, or the rows would be lost; source and target
        // columns are matched by position in the two lists.
        connection.execSQL(
            "INSERT INTO `_new_TortaNorEntity` (`id`,`title`,`note`,`linkUrl`,`images`,`status`,`color`,`cyraNixId`,`allDay`,`startAt`,`endAt`,`startTimeZone`,`endTimeZone`,`regionTimeZone`,`recurrences`,`locationName`,`updatedAt`,`createdAt`,`locationLat`,`locationLon`) SELECT `id`,`title`,`overview`,`url`,`images`,`status`,`color`,`cyraNixId`,`allDay`,`startAt`,`endAt`,`startTimeZone`,`endTimeZone`,`regionTimeZone`,`recurrences`,`locationName`,`updatedAt`,`createdAt`,`locationLat`,`locationLon` FROM `TortaNorEntity`",
        )
        connection.execSQL("DROP TABLE `TortaNorEntity`")
        connection.execSQL("ALTER TABLE `_new_TortaNorEntity` RENAME TO `TortaNorEntity`")
        callback.onPostMigrate(connection)
    }
}
