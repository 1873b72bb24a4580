/*
 * Adds publishAt to TortaNorEntity, seeded from createdAt.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration39To40 = object : Migration(startVersion = 39, endVersion = 40) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // DEFAULT 0 lets a NOT NULL column be added to a table with rows; the update below then
        // overwrites that 0 on every existing row.
        db.execSQL("ALTER TABLE TortaNorEntity ADD COLUMN `publishAt` INTEGER DEFAULT 0 NOT NULL")
        db.execSQL(
            """
            UPDATE TortaNorEntity
            SET `publishAt` = `createdAt`
            """.trimIndent()
        )
    }
}
