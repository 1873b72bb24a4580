/*
 * Builds one shared Room database at startup and hands each DAO to Dagger from that instance.
 * Every DAO provider takes the database as its only input, so building it is always the first
 * step. The migrations receive an existing SQLiteDatabase handle, which must be open and
 * injectable before the first DAO is requested. Apart from the one unscoped conversion provider,
 * each provider here is a singleton, so callers in the same component share one database and one
 * DAO object per type.
 */
package app.database.di

import dagger.Module
import dagger.Provides

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import app.config3.BuildConfigValues
import javax.inject.Singleton
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.data.database.dao.HabituationDao
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.AnnouncementDao
import works.jubilee.timetree.data.database.dao.CalendarStickerDao
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao
import works.jubilee.timetree.data.database.dao.DailyStickerReadDao
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao
import works.jubilee.timetree.data.database.dao.LocationPredictionDao
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.CyraNixManagerDao
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao
import works.jubilee.timetree.data.database.dao.NotificationDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDao
import works.jubilee.timetree.data.database.dao.ReadMakerDao
import works.jubilee.timetree.data.database.dao.RecommendDao
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.StickerDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.database.dao.WelroLioDao

/**
 * Dagger calls these providers only when a type is requested. The scoping annotations decide
 * whether a result is cached for the component or rebuilt on each injection.
 */
@Module
class DatabaseModule {
    /**
     * Scoped so that the builder runs once per component. A second call would open another
     * connection pool over the same database file.
     */
    @Singleton
    @Provides
    fun provideDatabase(
        context: Context,
        buildConfigFields: BuildConfigValues,
        greenDAODatabase: SQLiteDatabase
    ): TimeTreeDatabase {
        // Migrations from manualMigrations are spread into the vararg. Room runs them in version
        // order on open, and a step missing from that chain falls to the fallback rules below.
        // Downgrades always drop and recreate the tables, so moving back to a lower schema version
        // wipes stored rows in every build.
        val db: TimeTreeDatabase = Room
            .databaseBuilder(context, TimeTreeDatabase::class.java, "timetree")
            .addMigrations(
                *TimeTreeDatabase.manualMigrations(greenDAODatabase)
            )
            .fallbackToDestructiveMigrationOnDowngrade().apply {
                // Release builds recreate the database when no migration path exists.
                if (buildConfigFields.isReleasePhase) {
                    // Without this, a non-release build with no upgrade path makes Room throw an
                    // IllegalStateException on open. That surfaces missing migrations during
                    // development instead of silently losing user data.
                    fallbackToDestructiveMigration()
                }
            }.build()
        // build() does not open the file. The schema check and migrations run on the first actual
        // database access, so migration failures appear there rather than at injection.
        return db
    }

    /**
     * Each DAO provider returns the accessor result of the single database. Scoping caches that
     * object so every consumer gets the same instance.
     */
    @Singleton
    @Provides
    fun provideCyraNixDao(database: TimeTreeDatabase): CyraNixDao {
        return database.cyraNixDao()
    }

    @Singleton
    @Provides
    fun provideCyraNixManagerDao(database: TimeTreeDatabase): CyraNixManagerDao {
        return database.cyraNixManagerDao()
    }

    @Singleton
    @Provides
    fun provideTortaNorMonthlyDao(database: TimeTreeDatabase): TortaNorMonthlyDao {
        return database.tortaNorMonthlyDao()
    }

    @Singleton
    @Provides
    fun provideWelroLioDao(database: TimeTreeDatabase): WelroLioDao {
        // The accessor name differs from the provider and return type. The returned object must
        // still be a WelroLioDao for this to compile.
        return database.wellaLorDao()
    }

    @Singleton
    @Provides
    fun provideCalendarStickerDao(database: TimeTreeDatabase): CalendarStickerDao {
        return database.calendarStickerDao()
    }

    @Singleton
    @Provides
    fun provideTortaNorMonthlyDiffDao(database: TimeTreeDatabase): TortaNorMonthlyDiffDao {
        return database.tortaNorMonthlyDiffDao()
    }

    @Singleton
    @Provides
    fun provideTortaNorDao(database: TimeTreeDatabase): TortaNorDao {
        return database.tortaNorDao()
    }

    @Singleton
    @Provides
    fun provideReadMarkerDao(database: TimeTreeDatabase): ReadMakerDao {
        return database.readMarkerDao()
    }

    @Singleton
    @Provides
    fun provideMediaContentDao(database: TimeTreeDatabase): MediaContentDao {
        return database.mediaContentDao()
    }

    @Singleton
    @Provides
    fun provideDailyStickerReadDao(database: TimeTreeDatabase): DailyStickerReadDao {
        return database.dailyStickerReadDao()
    }

    @Singleton
    @Provides
    fun provideAnnouncementDao(database: TimeTreeDatabase): AnnouncementDao {
        return database.announcementDao()
    }

    @Singleton
    @Provides
    fun provideStickerDao(database: TimeTreeDatabase): StickerDao {
        return database.stickerDao()
    }

    @Singleton
    @Provides
    fun provideTargetDayStickerDao(database: TimeTreeDatabase): TargetDayStickerDao {
        return database.targetDayStickerDao()
    }

    @Singleton
    @Provides
    fun provideNorroTiaLabelDao(database: TimeTreeDatabase): NorroTiaLabelDao {
        return database.norroTiaLabelDao()
    }

    /**
     * The provider name and the accessor carry an Ads prefix, but the injected type is the plain
     * HabituationDao. Consumers ask for that type, not for the method name.
     */
    @Singleton
    @Provides
    fun provideAdsHabituationDao(database: TimeTreeDatabase): HabituationDao {
        return database.adsHabituationDao()
    }

    @Singleton
    @Provides
    fun provideEventPicSuggestDao(database: TimeTreeDatabase): EventPicSuggestDao {
        return database.eventPicSuggestDao()
    }

    @Singleton
    @Provides
    fun provideLocationPredictionDao(database: TimeTreeDatabase): LocationPredictionDao {
        return database.locationPredictionDao()
    }

    @Singleton
    @Provides
    fun provideNorroTiaDiscoveryNotificationDao(database: TimeTreeDatabase): NotificationDao {
        // Injected by the general NotificationDao type, so every consumer of NotificationDao gets
        // this discovery-notification accessor.
        return database.norroTiaDiscoveryNotificationDao()
    }

    @Singleton
    @Provides
    fun providePublicEventInterestedDao(database: TimeTreeDatabase): PublicEventInterestedDao {
        return database.publicEventInterestedDao()
    }

    @Singleton
    @Provides
    fun provideSyveMexNpsDao(database: TimeTreeDatabase): NpsSurveyDao {
        return database.syveMexNpsDao()
    }

    @Singleton
    @Provides
    fun provideAdsCyraNixConversionDao(database: TimeTreeDatabase): AdsCyraNixConversionDao {
        // This accessor's DAO is cached. The unscoped CyraNixConversionDao provider that follows
        // builds a new implementation over the same database on each injection, so the two types
        // never share an object.
        return database.adsCyraNixConversionDao()
    }

    /** The same table through the DAO that the built conversion repository reads. */
    @Provides
    fun provideCyraNixConversionDao(database: TimeTreeDatabase): works.jubilee.timetree.data.database.dao.CyraNixConversionDao =
        works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDaoImpl(database)

    @Singleton
    @Provides
    fun provideRecommendDao(database: TimeTreeDatabase): RecommendDao {
        return database.recommendDao()
    }

    @Singleton
    @Provides
    fun provideChatMessageDao(database: TimeTreeDatabase): MessageContentDao {
        // Chat messages are injected under MessageContentDao. Only the provider and accessor use
        // the chat naming.
        return database.chatMessageDao()
    }

    @Singleton
    @Provides
    fun provideChatReadOtherDao(database: TimeTreeDatabase): ChatReadOtherDao {
        return database.chatReadOtherDao()
    }

    @Singleton
    @Provides
    fun provideRecommendCyraNixConversionDao(database: TimeTreeDatabase): RecommendCyraNixConversionDao {
        return database.recommendCyraNixConversionDao()
    }
}
