package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration28To29 = object : Migration(startVersion = 28, endVersion = 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Announcement must exist at version 28, since DROP has no IF EXISTS. Rebuilding instead
        // of altering discards every stored announcement.
        db.execSQL("DROP TABLE Announcement")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS Announcement (
              `id` TEXT NOT NULL,
              `language` TEXT NOT NULL,
              `link` TEXT NOT NULL,
              `publish_date` INTEGER NOT NULL,
              `end_at` INTEGER NOT NULL,
              `target_os_min` INTEGER,
              `target_os_max` INTEGER,
              `target_app_min` INTEGER,
              `target_app_max` INTEGER,
              `target_subscription_status` TEXT NOT NULL,
              `call_to_action_link` TEXT,
              `call_to_action_text` TEXT,
              PRIMARY KEY(`id`)
            )
            """.trimIndent()
        )
    }
}
