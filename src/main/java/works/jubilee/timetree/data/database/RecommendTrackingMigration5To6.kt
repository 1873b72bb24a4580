/*
 * Creates three recommendation tracking tables on the upgrade from version 5 to 6; impressions and
 * clicks store one row per uuid.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecommendTrackingMigration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendImpression` (`uuid` TEXT NOT NULL, `packId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // Indexes on packId then createdAt let queries filter by pack and range or order by time.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendImpression_packId_createdAt` ON `RecommendImpression` (`packId`, `createdAt`)")

        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendClick` (`uuid` TEXT NOT NULL, `packId` TEXT NOT NULL, `categoryTitle` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendClick_packId_createdAt` ON `RecommendClick` (`packId`, `createdAt`)")

        // One row per packId, so a pack holds a single untilAt.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendFrequency` (`packId` TEXT NOT NULL, `untilAt` INTEGER NOT NULL, PRIMARY KEY(`packId`))")
    }
}
