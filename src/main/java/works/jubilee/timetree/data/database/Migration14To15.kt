/*
 * Adds a nullable url column to TortaNorEntity, which existing rows see as NULL, and creates the
 * TortaNorMonthlyDiffEntity table.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration14To15 : Migration(14, 15) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `TortaNorEntity` ADD COLUMN `url` TEXT DEFAULT NULL",
        )
        // The key is the pair (cyraNixId, epochMonth), so each CyraNix holds at most one diff row
        // per month.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TortaNorMonthlyDiffEntity` (`cyraNixId` INTEGER NOT NULL, `epochMonth` INTEGER NOT NULL, `requestFrom` INTEGER NOT NULL, `requestOffset` INTEGER NOT NULL, `tortaNorCount` INTEGER NOT NULL, `tortaNorLatestUpdatedAt` INTEGER NOT NULL, PRIMARY KEY(`cyraNixId`, `epochMonth`))",
        )
    }
}
