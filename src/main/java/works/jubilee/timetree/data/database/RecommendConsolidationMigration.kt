/*
 * Moves the Room schema from version 6 to 7 by dropping the seven Recommend tables that versions 4
 * to 6 created and creating a single flat Recommend table. Each Recommend row holds up to two info
 * entries side by side as info1 and info2 columns under an integer id. No rows are copied across,
 * so the new table starts empty.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.database.migrations.EmptyAutoMigrationSpec2

public class RecommendConsolidationMigration : Migration(6, 7) {
    private val callback: AutoMigrationSpec = EmptyAutoMigrationSpec2()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE `RecommendCategory`")
        connection.execSQL("DROP TABLE `RecommendKeyword`")
        connection.execSQL("DROP TABLE `RecommendPack`")
        connection.execSQL("DROP TABLE `RecommendInfo`")
        connection.execSQL("DROP TABLE `RecommendImpression`")
        connection.execSQL("DROP TABLE `RecommendClick`")
        connection.execSQL("DROP TABLE `RecommendFrequency`")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Recommend` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `keywords` TEXT NOT NULL, `info1IconUrl` TEXT NOT NULL, `info1Title` TEXT NOT NULL, `info1Service` TEXT NOT NULL, `info1ClickUrl` TEXT NOT NULL, `info2IconUrl` TEXT NOT NULL, `info2Title` TEXT NOT NULL, `info2Service` TEXT NOT NULL, `info2ClickUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The spec's post-migrate hook runs last, after all seven drops and the create have
        // executed on this connection.
        callback.onPostMigrate(connection)
    }
}
