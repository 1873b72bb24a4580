/*
 * Recreates MediaContent for schema 32 by dropping it and building a new table with uuid, media,
 * location and upload-status columns plus two indexes; existing rows are not kept.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration31To32 = object : Migration(startVersion = 31, endVersion = 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // DROP TABLE has no IF EXISTS, so MediaContent must exist at version 31 or the migration
        // fails.
        db.execSQL("DROP TABLE MediaContent")
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `MediaContent` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `uuid` TEXT NOT NULL,
                `calendarId` INTEGER NOT NULL,
                `userId` INTEGER NOT NULL,
                `mediaType` TEXT NOT NULL,
                `mediaId` TEXT,
                `originalUrl` TEXT NOT NULL,
                `originalWidth` INTEGER NOT NULL,
                `originalHeight` INTEGER NOT NULL,
                `thumbnailUrl` TEXT NOT NULL,
                `takenAt` INTEGER NOT NULL,
                `locationLat` REAL,
                `locationLon` REAL,
                `uploadStatus` TEXT NOT NULL,
                `createdAt` INTEGER NOT NULL,
                `updatedAt` INTEGER NOT NULL,
                `deactivatedAt` INTEGER
            )
            """.trimIndent()
        )
        // The unique index makes a second row with the same uuid fail to insert.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MediaContent_uuid` ON `MediaContent` (`uuid`)")
        // The index leads with takenAt, so it serves queries filtering or sorting by takenAt, then
        // by deactivatedAt and uploadStatus.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MediaContent_takenAt_deactivatedAt_uploadStatus` ON `MediaContent` (`takenAt`, `deactivatedAt`, `uploadStatus`)")
    }
}
