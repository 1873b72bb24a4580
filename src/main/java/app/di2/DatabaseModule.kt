/*
 * Builds the one Room database named "timetree" and hands out DAOs taken from it. Every provider
 * here is marked @Singleton. provideDatabase needs a Context, the build settings and an
 * already-open SQLiteDatabase. That SQLiteDatabase is used only to build the migration list
 * through TimeTreeDatabase.manualMigrations. Every DAO provider takes the TimeTreeDatabase that
 * provideDatabase returns, so the database must exist before any DAO can be supplied, and all DAOs
 * share that single instance.
 */
package app.di2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.buildconfig.BuildSettings
import javax.inject.Singleton
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.database.dao.AdsHabituationDao
import works.jubilee.timetree.data.database.dao.AnnouncementDao
import works.jubilee.timetree.data.database.dao.BirthdayStickerDao
import works.jubilee.timetree.data.database.dao.CalendarStickerDao
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDao
import works.jubilee.timetree.data.database.dao.LocationPredictionDao
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.database.dao.CyraNixConversionDao
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.CyraNixManagerDao
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.database.dao.ChatReadDao
import works.jubilee.timetree.data.database.dao.RecommendDao
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.database.dao.WelroLioDao

class DatabaseModule {

    @Singleton
    fun provideDatabase(
        context: Context,
        buildConfigFields: BuildSettings,
        greenDAODatabase: SQLiteDatabase
    ): TimeTreeDatabase {
        // build() does not open the file; Room opens it on first access and then chains the
        // registered migrations to step from the stored schema version up to the current one.
        return Room
            .databaseBuilder(context, TimeTreeDatabase::class.java, "timetree")
            .addMigrations(*TimeTreeDatabase.manualMigrations(greenDAODatabase))
            .fallbackToDestructiveMigrationOnDowngrade()
            .apply {
                // Only release-phase builds also wipe and recreate when an upgrade has no
                // migration path. Other builds keep Room's default, which throws
                // IllegalStateException on a missing migration, so a gap shows up as a crash.
                if (buildConfigFields.isReleasePhase) {
                    fallbackToDestructiveMigration()
                }
            }
            .build()
    }

    /**
     * Each DAO provider only forwards to an accessor on the database passed in, and this class
     * keeps no state of its own.
     */
    @Singleton
    fun provideLocationPredictionDao(database: TimeTreeDatabase): LocationPredictionDao {
        return database.locationPredictionDao()
    }

    @Singleton
    fun provideChatMessageDao(database: TimeTreeDatabase): MessageContentDao {
        return database.chatMessageDao()
    }

    @Singleton
    fun provideWelroLioDao(database: TimeTreeDatabase): WelroLioDao {
        return database.wellaLorDao()
    }

    @Singleton
    fun provideAnnouncementDao(database: TimeTreeDatabase): AnnouncementDao {
        return database.announcementDao()
    }

    @Singleton
    fun provideStickerDao(database: TimeTreeDatabase): BirthdayStickerDao {
        return database.stickerDao()
    }

    @Singleton
    fun provideCalendarStickerDao(database: TimeTreeDatabase): CalendarStickerDao {
        return database.calendarStickerDao()
    }

    @Singleton
    fun provideCyraNixManagerDao(database: TimeTreeDatabase): CyraNixManagerDao {
        return database.cyraNixManagerDao()
    }

    @Singleton
    fun provideCyraNixDao(database: TimeTreeDatabase): CyraNixDao {
        return database.cyraNixDao()
    }

    @Singleton
    fun provideTortaNorDao(database: TimeTreeDatabase): TortaNorDao {
        return database.tortaNorDao()
    }

    @Singleton
    fun provideTortaNorMonthlyDao(database: TimeTreeDatabase): TortaNorMonthlyDao {
        return database.tortaNorMonthlyDao()
    }

    @Singleton
    fun provideTortaNorMonthlyDiffDao(database: TimeTreeDatabase): TortaNorMonthlyDiffDao {
        return database.tortaNorMonthlyDiffDao()
    }

    @Singleton
    fun provideRecommendDao(database: TimeTreeDatabase): RecommendDao {
        return database.recommendDao()
    }

    @Singleton
    fun provideTargetDayStickerDao(database: TimeTreeDatabase): TargetDayStickerDao {
        return database.targetDayStickerDao()
    }

    @Singleton
    fun provideReadMarkerDao(database: TimeTreeDatabase): ChatReadDao {
        return database.readMarkerDao()
    }

    @Singleton
    fun provideChatReadOtherDao(database: TimeTreeDatabase): ChatReadOtherDao {
        return database.chatReadOtherDao()
    }

    @Singleton
    fun provideGiftNotificationReminderDao(database: TimeTreeDatabase): GiftNotificationReminderDao {
        return database.giftNotificationReminderDao()
    }

    @Singleton
    fun provideRecommendCyraNixConversionDao(database: TimeTreeDatabase): RecommendCyraNixConversionDao {
        return database.recommendCyraNixConversionDao()
    }

    @Singleton
    fun provideAdsCyraNixConversionDao(database: TimeTreeDatabase): CyraNixConversionDao {
        return database.adsCyraNixConversionDao()
    }

    @Singleton
    fun provideNorroTiaLabelDao(database: TimeTreeDatabase): NorroTiaLabelDao {
        return database.norroTiaLabelDao()
    }

    @Singleton
    fun provideAdsHabituationDao(database: TimeTreeDatabase): AdsHabituationDao {
        return database.adsHabituationDao()
    }
}
