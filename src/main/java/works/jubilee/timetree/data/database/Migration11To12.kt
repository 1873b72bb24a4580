/*
 * Creates the tables for CyraNix records, their managers, TortaNor items and a per-month lookup of
 * TortaNor ids, moving the schema from version 11 to 12. Room calls migrate once with an open
 * connection, and the statements run in the order written. They only add tables and an index, so
 * no existing data is touched. Each CREATE uses IF NOT EXISTS, so a table that already exists
 * keeps its current columns.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration11To12 : Migration(11, 12) {

    override fun migrate(connection: SQLiteConnection) {
        // Each CyraNix row is keyed by its integer id, so inserting a second row with the same id
        // conflicts instead of adding a duplicate.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `CyraNixEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `overview` TEXT, `cover` TEXT, `coverThumbnail` TEXT, `aliasCode` TEXT NOT NULL, `status` INTEGER NOT NULL, `role` TEXT NOT NULL, `contactEmail` TEXT, `web` TEXT, `facebook` TEXT, `twitter` TEXT, `instagram` TEXT, `badge` INTEGER NOT NULL, `lastPostedAt` INTEGER NOT NULL, `url` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
        // Keyed by userId alone, so a user can have only one row. cyraNixId is a plain
        // column, not part of the key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `CyraNixManagerEntity` (`userId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `badgeType` INTEGER NOT NULL, `badge` TEXT, `birthDay` INTEGER, `showsBirthday` INTEGER NOT NULL, `oneWord` TEXT, `deprecatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
        )
        // TortaNor rows use a TEXT id as key and point at their CyraNix only through the plain
        // cyraNixId column; no foreign key ties the two tables.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TortaNorEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `overview` TEXT, `images` TEXT, `status` INTEGER NOT NULL, `color` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, `allDay` INTEGER NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `startTimeZone` TEXT NOT NULL, `endTimeZone` TEXT NOT NULL, `regionTimeZone` TEXT NOT NULL, `recurrences` TEXT, `periodClosed` TEXT, `periodNote` TEXT, `locationName` TEXT, `locationAddress` TEXT, `locationAccess` TEXT, `locationUrl` TEXT, `locationNote` TEXT, `url` TEXT, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `locationLat` REAL, `locationLon` REAL, `videos` TEXT, PRIMARY KEY(`id`))",
        )
        // AUTOINCREMENT keeps ids from being reused after deletes. Nothing makes tortaNorId
        // unique, so one TortaNor can appear in several months.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TortaNorMonthlyEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epochMonth` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, `tortaNorId` TEXT NOT NULL)",
        )
        // Because epochMonth is the leading column, this index serves filters on epochMonth, or on
        // both columns. A filter on cyraNixId alone cannot use it.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_TortaNorMonthlyEntity_epochMonth_cyraNixId` ON `TortaNorMonthlyEntity` (`epochMonth`, `cyraNixId`)",
        )
    }
}
