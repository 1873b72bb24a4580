/*
 * Creates the AdsCyraNixConversion table and its cyraNixId index for version 18.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration17To18 : Migration(17, 18) {

    override fun migrate(connection: SQLiteConnection) {
        // Keyed by mrid alone. adViewId and placedView are the only nullable columns, so every
        // insert must supply all the others.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `AdsCyraNixConversion` (`mrid` TEXT NOT NULL, `cyraNixId` INTEGER NOT NULL, `creativeId` TEXT NOT NULL, `ifa` TEXT NOT NULL, `ttifa` TEXT NOT NULL, `optout` INTEGER NOT NULL, `cvName` TEXT NOT NULL, `adViewId` TEXT, `placedView` TEXT, `expiredAt` INTEGER NOT NULL, PRIMARY KEY(`mrid`))",
        )
        // Supports lookups by cyraNixId, which is not part of the key.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_AdsCyraNixConversion_cyraNixId` ON `AdsCyraNixConversion` (`cyraNixId`)",
        )
    }
}
