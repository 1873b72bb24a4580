/*
 * Adds two CyraNixEntity columns and a RecommendCyraNixConversion table with an index on
 * cyraNixId.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration16To17 : Migration(16, 17) {

    override fun migrate(connection: SQLiteConnection) {
        // createdAt may stay NULL, so rows stored before this version need no value.
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `createdAt` INTEGER DEFAULT NULL",
        )
        // NOT NULL needs the default here; existing rows start with a subscriptionCount of 0.
        connection.execSQL(
            "ALTER TABLE `CyraNixEntity` ADD COLUMN `subscriptionCount` INTEGER NOT NULL DEFAULT 0",
        )
        // Keyed by uuid alone, so several conversions may share one cyraNixId or eventId;
        // expiredAt is stored as an integer.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `RecommendCyraNixConversion` (`uuid` TEXT NOT NULL, `cyraNixId` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventDate` TEXT NOT NULL, `id` INTEGER NOT NULL, `infoId` INTEGER NOT NULL, `category` TEXT NOT NULL, `keyword` TEXT NOT NULL, `infoTitle` TEXT NOT NULL, `type` TEXT NOT NULL, `expiredAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))",
        )
        // Supports lookups by cyraNixId, which is not part of the key.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_RecommendCyraNixConversion_cyraNixId` ON `RecommendCyraNixConversion` (`cyraNixId`)",
        )
    }
}
