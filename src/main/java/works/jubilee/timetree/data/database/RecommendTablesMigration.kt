/*
 * Moves the Room schema from version 4 to 5 by creating four linked tables: categories, keywords
 * tied to categories, packs in a category and infos in a pack. Rows point at one another only
 * through the text columns categoryId and packId, so SQLite enforces no links between them. Every
 * table carries an isDeleted flag, and each child table is indexed on its parent id together with
 * that flag.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class RecommendTablesMigration : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendCategory` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key is the pair (keyword, categoryId), so one keyword may belong to several
        // categories, but only once to each.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendKeyword` (`keyword` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `priority` INTEGER NOT NULL, `matchingRule` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`keyword`, `categoryId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendKeyword_keyword_isDeleted` ON `RecommendKeyword` (`keyword`, `isDeleted`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendPack` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `priority` INTEGER NOT NULL, `message` TEXT NOT NULL, `isAd` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendPack_categoryId_isDeleted` ON `RecommendPack` (`categoryId`, `isDeleted`)")
        // The order column needs backquotes because ORDER is an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendInfo` (`id` TEXT NOT NULL, `packId` TEXT NOT NULL, `order` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `message` TEXT NOT NULL, `serviceName` TEXT NOT NULL, `serviceLogoUrl` TEXT NOT NULL, `clickUrl` TEXT NOT NULL, `matchingRule` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendInfo_packId_isDeleted` ON `RecommendInfo` (`packId`, `isDeleted`)")
    }
}
