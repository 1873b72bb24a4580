package works.jubilee.timetree.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WelroLioMigration24To25 : Migration(24, 25) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `WelroLio` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `calendarId` INTEGER NOT NULL, `profilePictureObjectKey` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a WelroLio removes its property rows when SQLite foreign key enforcement
        // is on. The composite key keeps one value per member and property name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WelroLioProperty` (`welroLioId` INTEGER NOT NULL, `propertyName` TEXT NOT NULL, `propertyValue` TEXT NOT NULL, PRIMARY KEY(`welroLioId`, `propertyName`), FOREIGN KEY(`welroLioId`) REFERENCES `WelroLio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_welroLioId` ON `WelroLioProperty` (`welroLioId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_propertyName` ON `WelroLioProperty` (`propertyName`)")
    }
}
