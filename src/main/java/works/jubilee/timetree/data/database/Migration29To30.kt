/*
 * Creates the MediaContent table for version 30, with a unique index and a composite index.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration29To30 : Migration(29, 30) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        // Only locationLat, locationLon and deactivatedAt may be NULL. The REAL columns store
        // floating-point coordinates.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `MediaContent` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `mediaId` TEXT NOT NULL, `originalUrl` TEXT NOT NULL, `originalWidth` INTEGER NOT NULL, `originalHeight` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `takenAt` INTEGER NOT NULL, `locationLat` REAL, `locationLon` REAL, `uploadStatus` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deactivatedAt` INTEGER, PRIMARY KEY(`id`))",
        )
        // uuid must be unique on its own even though id is the primary key, so two rows that share
        // a uuid cannot both be inserted.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_MediaContent_uuid` ON `MediaContent` (`uuid`)",
        )
        // Column order matters in this index. Filtering or sorting by takenAt can use it, while
        // deactivatedAt and uploadStatus only narrow the search after takenAt has been matched.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_MediaContent_takenAt_deactivatedAt_uploadStatus` ON `MediaContent` (`takenAt`, `deactivatedAt`, `uploadStatus`)",
        )
    }
}
