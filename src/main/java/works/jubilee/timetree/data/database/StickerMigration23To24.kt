/*
 * Creates the CalendarSticker, Sticker and TargetDaySticker tables on the upgrade from version 23
 * to 24, each with its own key and no foreign keys between them.
 */
package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class StickerMigration23To24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarSticker` (`id` INTEGER NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `stickerType` TEXT NOT NULL, `stickerId` INTEGER NOT NULL, `dailyStickerMediaType` TEXT NOT NULL, `dailyStickerUrl` TEXT NOT NULL, `monthlyStickerMediaType` TEXT NOT NULL, `monthlyStickerUrl` TEXT NOT NULL, `userId` INTEGER NOT NULL, `deactivatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The unique index allows at most one row per timetreeCalendarId and epochDay; inserting a
        // duplicate pair violates it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CalendarSticker_timetreeCalendarId_epochDay` ON `CalendarSticker` (`timetreeCalendarId`, `epochDay`)")

        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `dailyMediaType` TEXT NOT NULL, `dailyUrl` TEXT NOT NULL, `monthlyMediaType` TEXT NOT NULL, `monthlyUrl` TEXT NOT NULL, `thumbnailMediaType` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")

        // Keyed by campaignId plus epochDay, so a campaign has at most one row per day.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TargetDaySticker` (`campaignId` TEXT NOT NULL, `epochDay` INTEGER NOT NULL, `stickerUrl` TEXT NOT NULL, `requestId` TEXT NOT NULL, `placement` TEXT NOT NULL, `playedAt` INTEGER, `disabledAt` INTEGER, PRIMARY KEY(`campaignId`, `epochDay`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_campaignId` ON `TargetDaySticker` (`campaignId`)")
        // A second unique constraint: each epochDay and placement pair holds at most one row, even
        // across different campaigns.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TargetDaySticker_epochDay_placement` ON `TargetDaySticker` (`epochDay`, `placement`)")
    }
}
