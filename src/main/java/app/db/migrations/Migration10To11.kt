/*
 * Manual Room migration from schema 10 to 11 that only deletes ChatMessage rows whose type is
 * event_activity, leaving the schema unchanged.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration10To11 = object : Migration(startVersion = 10, endVersion = 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            DELETE FROM ChatMessage
            WHERE type = 'event_activity'
            """.trimIndent()
        )
    }
}
