/*
 * Adds the WelroLio table and its child table WelroLioProperty for version 25, with an index on
 * each child column. Properties are stored as rows holding a name and a text value, not as
 * columns, so adding a new property name needs no schema change.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration24To25 : Migration(24, 25) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WelroLio` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `calendarId` INTEGER NOT NULL, `profilePictureObjectKey` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))",
        )
        // The composite key allows one value per member and propertyName. Deleting a WelroLio
        // cascades to its property rows.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `WelroLioProperty` (`welroLioId` INTEGER NOT NULL, `propertyName` TEXT NOT NULL, `propertyValue` TEXT NOT NULL, PRIMARY KEY(`welroLioId`, `propertyName`), FOREIGN KEY(`welroLioId`) REFERENCES `WelroLio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_welroLioId` ON `WelroLioProperty` (`welroLioId`)",
        )
        // This index lets a lookup by propertyName across all WelroLio entries avoid a full table
        // scan.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_propertyName` ON `WelroLioProperty` (`propertyName`)",
        )
    }
}
