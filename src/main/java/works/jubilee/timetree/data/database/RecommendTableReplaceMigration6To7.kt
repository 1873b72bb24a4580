/*
 * On the upgrade from version 6 to 7, replaces the seven tables built by the 4 to 5 and 5 to 6
 * migrations with one Recommend table.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.EmptyAutoMigrationSpec2

class RecommendTableReplaceMigration6To7 : Migration(6, 7) {
    private val callback: AutoMigrationSpec = EmptyAutoMigrationSpec2()

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite drops each table's indexes with it; rows are discarded, and a missing table
        // throws.
        db.execSQL("DROP TABLE `RecommendCategory`")
        db.execSQL("DROP TABLE `RecommendKeyword`")
        db.execSQL("DROP TABLE `RecommendPack`")
        db.execSQL("DROP TABLE `RecommendInfo`")
        db.execSQL("DROP TABLE `RecommendImpression`")
        db.execSQL("DROP TABLE `RecommendClick`")
        db.execSQL("DROP TABLE `RecommendFrequency`")

        // Each row carries two info entries as the info1 and info2 column groups.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Recommend` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `keywords` TEXT NOT NULL, `info1IconUrl` TEXT NOT NULL, `info1Title` TEXT NOT NULL, `info1Service` TEXT NOT NULL, `info1ClickUrl` TEXT NOT NULL, `info2IconUrl` TEXT NOT NULL, `info2Title` TEXT NOT NULL, `info2Service` TEXT NOT NULL, `info2ClickUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        callback.onPostMigrate(db)
    }
}
