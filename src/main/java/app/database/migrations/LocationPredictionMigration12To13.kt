/*
 * Creates the Room table for location predictions during the 12 to 13 migration and fills it from
 * a LOCATION_PREDICTION table in a separate SQLiteDatabase passed to the constructor. The table
 * and its three indexes are created first. Each source row is then read by position and inserted.
 * Any failure while copying is swallowed by runCatching, so the migration still finishes and keeps
 * the rows inserted before the failure.
 */
package app.database.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * greenDaoDatabase is only queried here and is never closed by this class.
 */
class LocationPredictionMigration12To13(private val greenDaoDatabase: SQLiteDatabase) : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The source id in column 0 is not copied, so the new table assigns fresh ids; name is the
        // only data column declared NOT NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `LocationPredictionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT, `lat` REAL, `lon` REAL, `name` TEXT NOT NULL, `address` TEXT, `lastSelectedAt` INTEGER)")

        database.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationPredictionEntity_lastSelectedAt` ON `LocationPredictionEntity` (`lastSelectedAt`)")
        // SQLite allows several NULLs in a unique index, so only non-null placeIds collide; with
        // CONFLICT_REPLACE, a later row with the same placeId or name replaces the earlier one.
        // For example, rows (p1, "Home") and (p2, "Home") end as a single row holding p2.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_placeId` ON `LocationPredictionEntity` (`placeId`)")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_name` ON `LocationPredictionEntity` (`name`)")

        // failures while copying the old rows are ignored
        runCatching {
            // column order: id, placeId, lat, lon, name, address, lastSelectedAt
            greenDaoDatabase.rawQuery("SELECT * FROM LOCATION_PREDICTION", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val placeId = if (cursor.isNull(1)) null else cursor.getString(1)
                        val lat = if (cursor.isNull(2)) null else cursor.getDouble(2)
                        val lon = if (cursor.isNull(3)) null else cursor.getDouble(3)
                        val name = cursor.getString(4)
                        val address = if (cursor.isNull(5)) null else cursor.getString(5)
                        val lastSelectedAt = if (cursor.isNull(6)) null else cursor.getLong(6)

                        val values = ContentValues().apply {
                            put("placeId", placeId)
                            // Putting a null Double stores SQL NULL, so a missing coordinate stays
                            // distinct from 0.0.
                            put("lat", lat)
                            put("lon", lon)
                            put("name", name)
                            put("address", address)
                            put("lastSelectedAt", lastSelectedAt)
                        }
                        database.insert("LocationPredictionEntity", SQLiteDatabase.CONFLICT_REPLACE, values)
                    } while (cursor.moveToNext())
                }
            }
        }
    }
}
