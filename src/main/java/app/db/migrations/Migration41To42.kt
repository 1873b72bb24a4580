/*
 * Rebuilds TargetDaySticker for schema 42 by dropping and recreating it with new columns and
 * indexes; stored stickers are discarded.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val Migration41To42 = object : Migration(
    startVersion = 41,
    endVersion = 42
) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE TargetDaySticker")
        // The composite primary key allows one sticker per campaign, day, placement and position;
        // playedAt and disabledAt stay nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS TargetDaySticker (\n    `campaignId` TEXT NOT NULL,\n    `epochDay` INTEGER NOT NULL,\n    `stickerUrl` TEXT NOT NULL,\n    `requestId` TEXT NOT NULL,\n    `type` TEXT NOT NULL,\n    `placement` TEXT NOT NULL,\n    `position` TEXT NOT NULL,\n    `playedAt` INTEGER,\n    `disabledAt` INTEGER,\n    PRIMARY KEY(`campaignId`, `epochDay`, `placement`, `position`)\n)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_campaignId` ON TargetDaySticker (`campaignId`)")
        // Serves lookups by epochDay alone or by epochDay with placement.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_epochDay_placement` ON TargetDaySticker (`epochDay`, `placement`)")
    }
}
