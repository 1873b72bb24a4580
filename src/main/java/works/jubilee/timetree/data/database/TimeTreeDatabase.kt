/*
 * Declares the app's Room database, with its name, a list of hand-written migrations and an
 * abstract accessor for each DAO. Room generates the concrete subclass that implements every
 * accessor, so callers reach DAOs only through a built instance. Room looks up migrations by their
 * start and end versions, so the order of the array from manualMigrations does not decide which
 * one runs.
 */
package works.jubilee.timetree.data.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.db.migrations.Migration12To13
import app.db.migrations.Migration10To11
import app.db.migrations.Migration28To29
import app.db.migrations.Migration2To3
import app.db.migrations.Migration31To32
import app.db.migrations.Migration39To40
import app.db.migrations.Migration41To42
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.AnnouncementDao
import works.jubilee.timetree.data.database.dao.CalendarStickerDao
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao
import works.jubilee.timetree.data.database.dao.DailyStickerReadDao
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao
import works.jubilee.timetree.data.database.dao.EventPriorityPinDao
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDao
import works.jubilee.timetree.data.database.dao.HabituationDao
import works.jubilee.timetree.data.database.dao.LocationPredictionDao
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.database.dao.NotificationDao
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.CyraNixManagerDao
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDao
import works.jubilee.timetree.data.database.dao.ReadMakerDao
import works.jubilee.timetree.data.database.dao.RecommendDao
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.StickerDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.database.dao.WelroLioDao

abstract class TimeTreeDatabase : RoomDatabase() {
    /**
     * Holds what is needed before any instance exists. manualMigrations builds a new array on each
     * call, because Migration12To13 is constructed with the GreenDAO database passed in; the other
     * six entries are referenced as objects.
     */
    companion object {
        const val DATABASE_NAME = "timetree"

        // Hand-written migrations; Migration12To13 gets the GreenDAO database as well
        internal fun manualMigrations(greenDaoDatabase: SQLiteDatabase): Array<Migration> = arrayOf(
            Migration2To3,
            Migration10To11,
            Migration12To13(greenDaoDatabase),
            Migration28To29,
            Migration31To32,
            Migration39To40,
            Migration41To42,
        )
    }
    /**
     * Room implements each abstract accessor in the generated subclass, and every type returned
     * here must be a Room DAO.
     */
    abstract fun stickerDao(): StickerDao
    abstract fun calendarStickerDao(): CalendarStickerDao
    abstract fun readMarkerDao(): ReadMakerDao
    abstract fun mediaContentDao(): MediaContentDao
    abstract fun eventPriorityPinDao(): EventPriorityPinDao
    abstract fun eventPicSuggestDao(): EventPicSuggestDao
    abstract fun locationPredictionDao(): LocationPredictionDao
    abstract fun adsHabituationDao(): HabituationDao
    abstract fun announcementDao(): AnnouncementDao
    abstract fun norroTiaLabelDao(): NorroTiaLabelDao
    abstract fun publicEventInterestedDao(): PublicEventInterestedDao
    abstract fun recommendCyraNixConversionDao(): RecommendCyraNixConversionDao
    abstract fun adsCyraNixConversionDao(): AdsCyraNixConversionDao
    abstract fun cyraNixDao(): CyraNixDao
    abstract fun cyraNixManagerDao(): CyraNixManagerDao
    abstract fun tortaNorDao(): TortaNorDao
    abstract fun tortaNorMonthlyDao(): TortaNorMonthlyDao
    abstract fun tortaNorMonthlyDiffDao(): TortaNorMonthlyDiffDao
    abstract fun targetDayStickerDao(): TargetDayStickerDao
    /**
     * Several accessors, this one included, have names that differ from the DAO type they return;
     * callers go by the accessor name.
     */
    abstract fun norroTiaDiscoveryNotificationDao(): NotificationDao
    abstract fun syveMexNpsDao(): NpsSurveyDao
    abstract fun dailyStickerReadDao(): DailyStickerReadDao
    abstract fun wellaLorDao(): WelroLioDao
    abstract fun recommendDao(): RecommendDao
    abstract fun chatMessageDao(): MessageContentDao
    abstract fun chatReadOtherDao(): ChatReadOtherDao
    abstract fun giftNotificationReminderDao(): GiftNotificationReminderDao
}
