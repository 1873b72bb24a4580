/*
 * Moves location predictions from a separate greenDAO SQLite database into a new Room table during
 * the 12-to-13 upgrade. migrate first creates LocationPredictionEntity and its three indexes, then
 * reads every LOCATION_PREDICTION row by column position and inserts it. Exceptions in the copy
 * are caught by runCatching, so the new table and indexes remain even when the old data cannot be
 * copied.
 */
package app.db.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The greenDAO handle comes from the caller and is only read here; this class never closes it.
 */
class Migration12To13(
    private val greenDaoDatabase: SQLiteDatabase,
) : Migration(
    startVersion = 12,
    endVersion = 13,
) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `LocationPredictionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT, `lat` REAL, `lon` REAL, `name` TEXT NOT NULL, `address` TEXT, `lastSelectedAt` INTEGER)"
        )

        with(db) {
            execSQL("CREATE INDEX IF NOT EXISTS `index_LocationPredictionEntity_lastSelectedAt` ON `LocationPredictionEntity` (`lastSelectedAt`)")
            // placeId and name are each unique; SQLite treats NULL values as distinct, so many
            // rows may have no placeId.
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_placeId` ON `LocationPredictionEntity` (`placeId`)")
            execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_name` ON `LocationPredictionEntity` (`name`)")
        }

        // greenDAOのデータベースからRoom用のデータベースに移行
        runCatching {
            greenDaoDatabase.rawQuery("SELECT * FROM LOCATION_PREDICTION", null).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Index 0 is never read, so copied rows get new ids from AUTOINCREMENT;
                        // each nullable column is checked so NULL stays NULL instead of becoming 0
                        // or an empty value.
                        val placeId = if (cursor.isNull(1)) null else cursor.getString(1)
                        val lat = if (cursor.isNull(2)) null else cursor.getDouble(2)
                        val lon = if (cursor.isNull(3)) null else cursor.getDouble(3)
                        val name = cursor.getString(4)
                        val address = if (cursor.isNull(5)) null else cursor.getString(5)
                        val lastSelectedAt = if (cursor.isNull(6)) null else cursor.getLong(6)
                        val value = ContentValues().apply {
                            put("placeId", placeId)
                            put("lat", lat)
                            put("lon", lon)
                            put("name", name)
                            put("address", address)
                            put("lastSelectedAt", lastSelectedAt)
                        }
                        // CONFLICT_REPLACE deletes any existing row sharing a placeId or name
                        // before inserting, so when the old table holds two rows named the same,
                        // the one read last survives.
                        db.insert("LocationPredictionEntity", SQLiteDatabase.CONFLICT_REPLACE, value)
                    } while (cursor.moveToNext())
                }
            }
        }
    }
}
