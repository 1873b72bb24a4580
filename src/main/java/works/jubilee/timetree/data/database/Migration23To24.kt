/*
 * Moves the schema from version 23 to 24 by adding three sticker tables and their indexes. Room
 * calls migrate with an open connection when a database stored at version 23 is opened by a build
 * that expects a later version. Every statement uses IF NOT EXISTS, so an object that already
 * exists is left as it is and does not cause an error.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class Migration23To24 : Migration(23, 24) {
    override fun migrate(
        connection: SQLiteConnection,
    ) {
        // Only deactivatedAt may be NULL, and id alone is the primary key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `CalendarSticker` (`id` INTEGER NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `stickerType` TEXT NOT NULL, `stickerId` INTEGER NOT NULL, `dailyStickerMediaType` TEXT NOT NULL, `dailyStickerUrl` TEXT NOT NULL, `monthlyStickerMediaType` TEXT NOT NULL, `monthlyStickerUrl` TEXT NOT NULL, `userId` INTEGER NOT NULL, `deactivatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
        // The unique index allows at most one CalendarSticker row per calendar and day. A second
        // insert with timetreeCalendarId 7 and epochDay 19000 fails with a constraint error unless
        // the insert uses a replacing conflict strategy.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_CalendarSticker_timetreeCalendarId_epochDay` ON `CalendarSticker` (`timetreeCalendarId`, `epochDay`)",
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `dailyMediaType` TEXT NOT NULL, `dailyUrl` TEXT NOT NULL, `monthlyMediaType` TEXT NOT NULL, `monthlyUrl` TEXT NOT NULL, `thumbnailMediaType` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
        // The primary key pairs campaignId with epochDay, so one campaign holds at most one row
        // per day.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `TargetDaySticker` (`campaignId` TEXT NOT NULL, `epochDay` INTEGER NOT NULL, `stickerUrl` TEXT NOT NULL, `requestId` TEXT NOT NULL, `placement` TEXT NOT NULL, `playedAt` INTEGER, `disabledAt` INTEGER, PRIMARY KEY(`campaignId`, `epochDay`))",
        )
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_campaignId` ON `TargetDaySticker` (`campaignId`)",
        )
        // This index goes beyond the key: across all campaigns, a given day can have only one row
        // per placement.
        connection.execSQL(
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_TargetDaySticker_epochDay_placement` ON `TargetDaySticker` (`epochDay`, `placement`)",
        )
    }
}
