/*
 * Moves the Room schema from version 5 to 6 by creating RecommendImpression and RecommendClick,
 * one row per uuid each, and RecommendFrequency, one row per pack id.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class RecommendImpressionClickMigration : Migration(5, 6) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendImpression` (`uuid` TEXT NOT NULL, `packId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // With packId leading, the index serves lookups by pack alone or by pack plus a createdAt
        // value or range, but not by createdAt alone.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendImpression_packId_createdAt` ON `RecommendImpression` (`packId`, `createdAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendClick` (`uuid` TEXT NOT NULL, `packId` TEXT NOT NULL, `categoryTitle` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendClick_packId_createdAt` ON `RecommendClick` (`packId`, `createdAt`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendFrequency` (`packId` TEXT NOT NULL, `untilAt` INTEGER NOT NULL, PRIMARY KEY(`packId`))")
    }
}
