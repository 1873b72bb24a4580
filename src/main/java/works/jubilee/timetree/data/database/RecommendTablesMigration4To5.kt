/*
 * Creates four recommendation tables on the upgrade from version 4 to 5: categories, keywords
 * linked to a category, packs linked to a category, and info entries linked to a pack. The links
 * are plain TEXT id columns without foreign keys, and each table has an isDeleted flag.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RecommendTablesMigration4To5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendCategory` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")

        // The composite key lets one keyword appear in several categories, once per category.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendKeyword` (`keyword` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `priority` INTEGER NOT NULL, `matchingRule` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`keyword`, `categoryId`))")
        // Serves lookups that filter on keyword and isDeleted together; the pack and info indexes
        // follow the same pattern for their parent id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendKeyword_keyword_isDeleted` ON `RecommendKeyword` (`keyword`, `isDeleted`)")

        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendPack` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `priority` INTEGER NOT NULL, `message` TEXT NOT NULL, `isAd` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendPack_categoryId_isDeleted` ON `RecommendPack` (`categoryId`, `isDeleted`)")

        db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendInfo` (`id` TEXT NOT NULL, `packId` TEXT NOT NULL, `order` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `message` TEXT NOT NULL, `serviceName` TEXT NOT NULL, `serviceLogoUrl` TEXT NOT NULL, `clickUrl` TEXT NOT NULL, `matchingRule` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendInfo_packId_isDeleted` ON `RecommendInfo` (`packId`, `isDeleted`)")
    }
}
