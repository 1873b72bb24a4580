/*
 * Migrates schema 10 to 11 by deleting every chat message whose type is event_activity and leaving
 * all other message types untouched.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration10To11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
            DELETE FROM ChatMessage
            WHERE type = 'event_activity'
        """.trimIndent())
    }
}
