/*
 * Implements a Room database whose schema at version 46 is thirty SQLite tables, and supplies the
 * DAO objects that read and write them. Room asks createOpenDelegate for a delegate. For a new
 * file it runs createAllTables, which also stores the identity hash. For an older file it applies
 * the Migration objects from createAutoMigrations, then calls onValidateSchema to compare each
 * table's columns, indices and foreign keys with the expected shape. Each open turns on
 * foreign-key enforcement and prepares the invalidation tracker built by
 * createInvalidationTracker. The same table names appear in createAllTables, dropAllTables,
 * onValidateSchema, the tracker and clearAllTables, so those lists must change together, while
 * each DAO accessor builds its implementation lazily and passes this database in.
 */
package works.jubilee.timetree.data.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import works.jubilee.timetree.data.database.dao.AdsHabituationDaoImpl
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.AdsCyraNixConversionDao2
import works.jubilee.timetree.data.database.dao.AnnouncementDao
import works.jubilee.timetree.data.database.dao.AnnouncementDaoImpl
import works.jubilee.timetree.data.database.dao.CalendarStickerDao
import works.jubilee.timetree.data.database.dao.CalendarStickerDaoImpl
import works.jubilee.timetree.data.database.dao.DailyStickerReadDao
import works.jubilee.timetree.data.database.dao.DailyStickerReadDaoImpl
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao
import works.jubilee.timetree.data.database.dao.EventPicSuggestDaoImpl
import works.jubilee.timetree.data.database.dao.EventPriorityPinDao
import works.jubilee.timetree.data.database.dao.EventPriorityPinDaoImpl
import works.jubilee.timetree.data.database.dao.HabituationDao
import works.jubilee.timetree.data.database.dao.LocationPredictionDao
import works.jubilee.timetree.data.database.dao.LocationPredictionDaoImpl
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.data.database.dao.MediaContentDaoImpl
import works.jubilee.timetree.data.database.dao.NotificationDao
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.data.database.dao.CyraNixDao
import works.jubilee.timetree.data.database.dao.CyraNixDaoImpl
import works.jubilee.timetree.data.database.dao.CyraNixManagerDao
import works.jubilee.timetree.data.database.dao.CyraNixManagerDaoImpl
import works.jubilee.timetree.data.database.dao.TortaNorDao
import works.jubilee.timetree.data.database.dao.TortaNorDaoImpl
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDaoImpl
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDao
import works.jubilee.timetree.data.database.dao.TortaNorMonthlyDiffDaoImpl
import works.jubilee.timetree.data.database.dao.NorroTiaDiscoveryNotificationDaoImpl
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao
import works.jubilee.timetree.data.database.dao.NorroTiaLabelDao2
import works.jubilee.timetree.data.database.dao.SyveMexNpsDaoImpl
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDao
import works.jubilee.timetree.data.database.dao.PublicEventInterestedDaoImpl
import works.jubilee.timetree.data.database.dao.ReadMakerDao
import works.jubilee.timetree.data.database.dao.ReadMarkerDaoImpl
import works.jubilee.timetree.data.database.dao.ChatMessageDaoImpl
import works.jubilee.timetree.data.database.dao.ChatReadOtherDao
import works.jubilee.timetree.data.database.dao.ChatReadOtherDaoImpl
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDao
import works.jubilee.timetree.data.database.dao.GiftNotificationReminderDaoImpl
import works.jubilee.timetree.data.database.dao.MessageContentDao
import works.jubilee.timetree.data.database.dao.RecommendDao
import works.jubilee.timetree.data.database.dao.RecommendDaoImpl
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDao
import works.jubilee.timetree.data.database.dao.RecommendCyraNixConversionDaoImpl
import works.jubilee.timetree.data.database.dao.StickerDao
import works.jubilee.timetree.data.database.dao.StickerDaoImpl
import works.jubilee.timetree.data.database.dao.TargetDayStickerDao
import works.jubilee.timetree.data.database.dao.TargetDayStickerDaoImpl
import works.jubilee.timetree.data.database.dao.WelroLioDao
import works.jubilee.timetree.data.database.dao.WelroLioDaoImpl

/**
 * Room database with 30 tables at schema version 46. It creates, drops, validates and tracks those
 * tables and hands out one object per DAO interface. WelroLioProperty has no DAO field of its
 * own here.
 */
class TimeTreeDatabase_Impl : TimeTreeDatabase() {
  /**
   * Kotlin's lazy without a mode argument is synchronized. If two threads ask for this DAO at the
   * same moment, one AdsHabituationDaoImpl is built, and adsHabituationDao() returns that same
   * object from then on. The other DAO fields below follow the same pattern, and none of them
   * builds anything until its accessor is first called.
   */
  private val _adsHabituationDao: Lazy<HabituationDao> = lazy {
    AdsHabituationDaoImpl(this)
  }

  /**
   * The implementation chosen here, AdsCyraNixConversionDao2, is also the class asked for
   * converters under AdsCyraNixConversionDao in getRequiredTypeConverterClasses. Replacing the
   * implementation means changing both places, so that Room checks converters for the class
   * actually in use.
   */
  private val _adsCyraNixConversionDao: Lazy<AdsCyraNixConversionDao> = lazy {
    AdsCyraNixConversionDao2(this)
  }

  private val _announcementDao: Lazy<AnnouncementDao> = lazy {
    AnnouncementDaoImpl(this)
  }

  private val _calendarStickerDao: Lazy<CalendarStickerDao> = lazy {
    CalendarStickerDaoImpl(this)
  }

  private val _dailyStickerReadDao: Lazy<DailyStickerReadDao> = lazy {
    DailyStickerReadDaoImpl(this)
  }

  private val _eventPicSuggestDao: Lazy<EventPicSuggestDao> = lazy {
    EventPicSuggestDaoImpl(this)
  }

  private val _eventPriorityPinDao: Lazy<EventPriorityPinDao> = lazy {
    EventPriorityPinDaoImpl(this)
  }

  private val _locationPredictionDao: Lazy<LocationPredictionDao> = lazy {
    LocationPredictionDaoImpl(this)
  }

  private val _mediaContentDao: Lazy<MediaContentDao> = lazy {
    MediaContentDaoImpl(this)
  }

  private val _cyraNixDao: Lazy<CyraNixDao> = lazy {
    CyraNixDaoImpl(this)
  }

  private val _cyraNixManagerDao: Lazy<CyraNixManagerDao> = lazy {
    CyraNixManagerDaoImpl(this)
  }

  private val _tortaNorDao: Lazy<TortaNorDao> = lazy {
    TortaNorDaoImpl(this)
  }

  private val _tortaNorMonthlyDao: Lazy<TortaNorMonthlyDao> = lazy {
    TortaNorMonthlyDaoImpl(this)
  }

  private val _tortaNorMonthlyDiffDao: Lazy<TortaNorMonthlyDiffDao> = lazy {
    TortaNorMonthlyDiffDaoImpl(this)
  }

  /**
   * NorroTiaLabelDao2 is paired with the NorroTiaLabelDao interface here, in norroTiaLabelDao()
   * and in the converter map, so the three places must name the same pair.
   */
  private val _norroTiaLabelDao: Lazy<NorroTiaLabelDao> = lazy {
    NorroTiaLabelDao2(this)
  }

  /**
   * The interface is ReadMakerDao and the implementation is ReadMarkerDaoImpl. readMarkerDao() and
   * the converter map use exactly this pair, so renaming either type means touching all three
   * places.
   */
  private val _readMarkerDao: Lazy<ReadMakerDao> = lazy {
    ReadMarkerDaoImpl(this)
  }

  private val _recommendDao: Lazy<RecommendDao> = lazy {
    RecommendDaoImpl(this)
  }

  private val _recommendCyraNixConversionDao: Lazy<RecommendCyraNixConversionDao>
      = lazy {
    RecommendCyraNixConversionDaoImpl(this)
  }

  private val _stickerDao: Lazy<StickerDao> = lazy {
    StickerDaoImpl(this)
  }

  private val _targetDayStickerDao: Lazy<TargetDayStickerDao> = lazy {
    TargetDayStickerDaoImpl(this)
  }

  /**
   * The field keeps the name _wellaLorDao and holds a WelroLioDaoImpl, which wellaLorDao()
   * returns. The converter map keys this implementation under WelroLioDao.
   */
  private val _wellaLorDao: Lazy<WelroLioDao> = lazy {
    WelroLioDaoImpl(this)
  }

  /**
   * The field and the implementation are named for SyveMexNps while the type is NpsSurveyDao. The
   * converter map uses the same NpsSurveyDao interface as its key.
   */
  private val _syveMexNpsDao: Lazy<NpsSurveyDao> = lazy {
    SyveMexNpsDaoImpl(this)
  }

  private val _publicEventInterestedDao: Lazy<PublicEventInterestedDao> = lazy {
    PublicEventInterestedDaoImpl(this)
  }

  /**
   * Typed as NotificationDao and built from NorroTiaDiscoveryNotificationDaoImpl.
   * norroTiaDiscoveryNotificationDao() returns it, and the converter map uses the same interface
   * as its key.
   */
  private val _norroTiaDiscoveryNotificationDao: Lazy<NotificationDao> = lazy {
    NorroTiaDiscoveryNotificationDaoImpl(this)
  }

  /**
   * Typed as MessageContentDao and built from ChatMessageDaoImpl. chatMessageDao() returns it, and
   * the converter map lists ChatMessageDaoImpl's converters under MessageContentDao.
   */
  private val _chatMessageDao: Lazy<MessageContentDao> = lazy {
    ChatMessageDaoImpl(this)
  }

  private val _chatReadOtherDao: Lazy<ChatReadOtherDao> = lazy {
    ChatReadOtherDaoImpl(this)
  }

  /**
   * The last lazy DAO field. giftNotificationReminderDao() returns its value, and the converter
   * map has a matching GiftNotificationReminderDao entry.
   */
  private val _giftNotificationReminderDao: Lazy<GiftNotificationReminderDao> = lazy {
    GiftNotificationReminderDaoImpl(this)
  }

  /**
   * Room calls this while setting up the database to get the object that creates, migrates, opens
   * and validates the file. Everything it needs lives in the anonymous RoomOpenDelegate returned
   * at the end, and the method changes nothing else on this class.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 46 is the schema version this delegate creates and validates. The first string is this
    // schema's identity hash and must equal the value inserted into room_master_table in
    // createAllTables, because Room compares the stored value with it on open. The second string
    // is the legacy form of the hash, which Room also accepts. Any change to a table, column,
    // default, index or foreign key below needs a new version and new hashes; otherwise existing
    // files fail validation.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(46,
        "0f6a1c3e2b7d4e5f8a9b1c2d3e4f5a6b", "6b27ff46cfc48429a0ea3c1191c980e0") {
      // Runs for a brand-new file, and also after dropAllTables when Room falls back to
      // destructive migration. Each CREATE uses IF NOT EXISTS, so on a file that already holds
      // some of these tables, those tables stay as they are and only the missing ones are added.
      // Column types, NOT NULL flags, defaults and index names here must agree with
      // onValidateSchema. An existing file is compared against that method, not against these
      // statements.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The five detail* columns carry an explicit DEFAULT NULL, and onValidateSchema expects
        // the default text "NULL" for exactly those five. The other two nullable columns,
        // dailyReminderCompletedAt and monthlyReminderCompletedAt, have no DEFAULT clause and are
        // expected with no default. If DEFAULT NULL were removed from one of the five while its
        // validation entry kept "NULL", the default read from the file would no longer match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdsHabituation` (`eventId` TEXT NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `campaignId` TEXT NOT NULL, `dailyReminderImageUrl` TEXT NOT NULL, `dailyReminderMessage` TEXT NOT NULL, `dailyReminderCompletedAt` INTEGER, `monthlyReminderImageUrl` TEXT NOT NULL, `monthlyReminderCompletedAt` INTEGER, `detailReminderImageUrl` TEXT DEFAULT NULL, `detailReminderImageWidth` INTEGER DEFAULT NULL, `detailReminderImageHeight` INTEGER DEFAULT NULL, `detailReminderMessage` TEXT DEFAULT NULL, `detailReminderClickUrl` TEXT DEFAULT NULL, PRIMARY KEY(`eventId`))")
        // mrid is the text primary key. A second row with the same mrid collides with it, and the
        // outcome then depends on the conflict strategy of the DAO method used. adViewId and
        // placedView are the only nullable columns. expiredAt is a NOT NULL integer, so every row
        // must carry one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `AdsCyraNixConversion` (`mrid` TEXT NOT NULL, `cyraNixId` INTEGER NOT NULL, `creativeId` TEXT NOT NULL, `ifa` TEXT NOT NULL, `ttifa` TEXT NOT NULL, `optout` INTEGER NOT NULL, `cvName` TEXT NOT NULL, `adViewId` TEXT, `placedView` TEXT, `expiredAt` INTEGER NOT NULL, PRIMARY KEY(`mrid`))")
        // Non-unique, so several conversions may share one official calendar. It only speeds up
        // lookups by cyraNixId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_AdsCyraNixConversion_cyraNixId` ON `AdsCyraNixConversion` (`cyraNixId`)")
        // Unlike most tables here, Announcement uses snake_case column names such as publish_date
        // and end_at, and the validation entries spell them the same way. The six target_*_min and
        // target_*_max columns are nullable, each on its own, while target_subscription_status is
        // NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Announcement` (`id` TEXT NOT NULL, `language` TEXT NOT NULL, `link` TEXT NOT NULL, `publish_date` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `target_user_slot_min` INTEGER, `target_user_slot_max` INTEGER, `target_os_min` INTEGER, `target_os_max` INTEGER, `target_app_min` INTEGER, `target_app_max` INTEGER, `target_subscription_status` TEXT NOT NULL, `call_to_action_link` TEXT, `call_to_action_text` TEXT, PRIMARY KEY(`id`))")
        // id is the primary key, and the unique index created next adds a second rule: at most one
        // row per pair of timetreeCalendarId and epochDay. For example, a row with id 1 and a row
        // with id 2 that both carry calendar 5 and day 19000 cannot coexist, even though their ids
        // differ. The second insert violates the unique index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CalendarSticker` (`id` INTEGER NOT NULL, `timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `stickerType` TEXT NOT NULL, `stickerId` INTEGER NOT NULL, `dailyStickerMediaType` TEXT NOT NULL, `dailyStickerUrl` TEXT NOT NULL, `monthlyStickerMediaType` TEXT NOT NULL, `monthlyStickerUrl` TEXT NOT NULL, `userId` INTEGER NOT NULL, `deactivatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CalendarSticker_timetreeCalendarId_epochDay` ON `CalendarSticker` (`timetreeCalendarId`, `epochDay`)")
        // The key is the pair of calendar and day, so one readAt value is kept per calendar per
        // day. A later write for the same pair has to replace or update that row; it cannot add
        // another one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DailyStickerRead` (`timetreeCalendarId` INTEGER NOT NULL, `epochDay` INTEGER NOT NULL, `readAt` INTEGER NOT NULL, PRIMARY KEY(`timetreeCalendarId`, `epochDay`))")
        // All three columns form the key and there is no other column, so a row carries no data
        // beyond its own presence. The same event may appear with several startAt values, one row
        // for each.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EventPicSuggest` (`calendarId` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `startAt` INTEGER NOT NULL, PRIMARY KEY(`calendarId`, `eventId`, `startAt`))")
        // Keyed by eventId alone, so an event has at most one pin, with one type and one pinnedAt.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `EventPriorityPin` (`eventId` TEXT NOT NULL, `pinnedAt` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`eventId`))")
        // AUTOINCREMENT makes SQLite record the highest id in its sqlite_sequence table and not
        // hand that id out again, even after the row is deleted. SQLite creates sqlite_sequence
        // itself, and dropAllTables does not name it. Apart from id, name is the only NOT NULL
        // column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LocationPredictionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `placeId` TEXT, `lat` REAL, `lon` REAL, `name` TEXT NOT NULL, `address` TEXT, `lastSelectedAt` INTEGER)")
        // A non-unique index on lastSelectedAt, so queries that filter or sort by that column need
        // not scan the table. Validation expects it as non-unique and ascending.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationPredictionEntity_lastSelectedAt` ON `LocationPredictionEntity` (`lastSelectedAt`)")
        // SQLite treats NULLs as distinct in a unique index. Many rows may therefore have a NULL
        // placeId, while each non-null placeId may appear once. Two rows with placeId NULL can
        // both be stored, but two rows with the same placeId string cannot.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_placeId` ON `LocationPredictionEntity` (`placeId`)")
        // name is NOT NULL and unique, so two entries with the same name cannot exist even when
        // their placeId or coordinates differ.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocationPredictionEntity_name` ON `LocationPredictionEntity` (`name`)")
        // Rows have two identities: the AUTOINCREMENT id, and uuid, which the next index makes
        // unique. mediaId, locationLat, locationLon and deactivatedAt are the nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `MediaContent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `mediaType` TEXT NOT NULL, `mediaId` TEXT, `originalUrl` TEXT NOT NULL, `originalWidth` INTEGER NOT NULL, `originalHeight` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `takenAt` INTEGER NOT NULL, `locationLat` REAL, `locationLon` REAL, `uploadStatus` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deactivatedAt` INTEGER)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MediaContent_uuid` ON `MediaContent` (`uuid`)")
        // Column order matters. SQLite can use this index for conditions on takenAt alone, on
        // takenAt and deactivatedAt, or on all three. It cannot use it for a filter on
        // uploadStatus alone. Validation lists the same three columns in the same order.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_MediaContent_takenAt_deactivatedAt_uploadStatus` ON `MediaContent` (`takenAt`, `deactivatedAt`, `uploadStatus`)")
        // subscriptionCount and latestEventsBadge are NOT NULL with defaults, so an INSERT that
        // leaves them out stores the default and does not fail. onValidateSchema compares the
        // default text, so it must be written here exactly as expected there: false for
        // latestEventsBadge and 0 for subscriptionCount. Any further NOT NULL column added by
        // ALTER TABLE would need a default too, because SQLite rejects ADD COLUMN NOT NULL without
        // a non-null default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CyraNixEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `overview` TEXT, `category` TEXT, `cover` TEXT, `coverThumbnail` TEXT, `aliasCode` TEXT NOT NULL, `status` INTEGER NOT NULL, `role` TEXT NOT NULL, `contactEmail` TEXT, `web` TEXT, `twitter` TEXT, `facebook` TEXT, `instagram` TEXT, `youtube` TEXT, `line` TEXT, `tiktok` TEXT, `badge` INTEGER NOT NULL, `latestEventsBadge` INTEGER NOT NULL DEFAULT false, `lastPostedAt` INTEGER NOT NULL, `url` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER, `subscriptionCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // One row per userId. cyraNixId has no index, so a lookup of managers by cyraNixId scans
        // the table. The nullable columns are badge, birthDay, oneWord and deprecatedAt.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CyraNixManagerEntity` (`userId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `badgeType` INTEGER NOT NULL, `badge` TEXT, `birthDay` INTEGER, `showsBirthday` INTEGER NOT NULL, `oneWord` TEXT, `deprecatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
        // Keyed by a text id. status, color and allDay are NOT NULL integers, and the three
        // time-zone columns are NOT NULL text. The coordinates locationLat and locationLon are
        // nullable, and interestCount falls back to 0 when omitted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TortaNorEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `note` TEXT, `linkUrl` TEXT, `images` TEXT, `status` INTEGER NOT NULL, `color` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, `allDay` INTEGER NOT NULL, `startAt` INTEGER NOT NULL, `endAt` INTEGER NOT NULL, `startTimeZone` TEXT NOT NULL, `endTimeZone` TEXT NOT NULL, `regionTimeZone` TEXT NOT NULL, `recurrences` TEXT, `locationName` TEXT, `url` TEXT, `updatedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `publishAt` INTEGER NOT NULL, `locationLat` REAL, `locationLon` REAL, `interestCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // There is no unique constraint on epochMonth, cyraNixId and tortaNorId
        // together, so nothing in the schema stops the same event from being listed twice for one
        // month.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TortaNorMonthlyEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `epochMonth` INTEGER NOT NULL, `cyraNixId` INTEGER NOT NULL, `tortaNorId` TEXT NOT NULL)")
        // Non-unique. It serves lookups by epochMonth alone, or by epochMonth together with
        // cyraNixId. A filter on cyraNixId alone cannot use it, because cyraNixId is the second
        // column.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TortaNorMonthlyEntity_epochMonth_cyraNixId` ON `TortaNorMonthlyEntity` (`epochMonth`, `cyraNixId`)")
        // The key pair allows at most one row per cyraNixId and epochMonth. All six columns are
        // NOT NULL, so a row must carry every value, and a second write for the same pair must
        // replace or update the first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TortaNorMonthlyDiffEntity` (`cyraNixId` INTEGER NOT NULL, `epochMonth` INTEGER NOT NULL, `requestFrom` INTEGER NOT NULL, `requestOffset` INTEGER NOT NULL, `tortaNorCount` INTEGER NOT NULL, `tortaNorLatestUpdatedAt` INTEGER NOT NULL, PRIMARY KEY(`cyraNixId`, `epochMonth`))")
        // `order` is an SQL keyword, so it is backtick-quoted here and must be quoted in any SQL
        // that names it; left unquoted it would be parsed as the start of ORDER BY. The key is
        // label_id together with public_calendar_id, so one label_id may appear once under each
        // calendar. For example, (3, 10) and (3, 11) can both exist.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NorroTiaLabelEntity` (`label_id` INTEGER NOT NULL, `public_calendar_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `color` INTEGER NOT NULL, `order` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`label_id`, `public_calendar_id`))")
        // Three columns have defaults: calendarUpdatedUserIds is '[]', and mediaContentUnreadCount
        // and chatTimestamp are 0. An insert that leaves them out gets those values and does not
        // fail the NOT NULL check. onValidateSchema expects the '[]' default with its quotes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ReadMarker` (`calendarId` INTEGER NOT NULL, `activityTimestamp` INTEGER NOT NULL, `latestActivityUpdatedAt` INTEGER, `latestReactionCreatedAt` INTEGER, `calendarUnreadCount` INTEGER NOT NULL, `calendarUpdatedUserIds` TEXT NOT NULL DEFAULT '[]', `mediaContentUnreadCount` INTEGER NOT NULL DEFAULT 0, `chatTimestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`calendarId`))")
        // Exactly two info slots are stored, as the info1* and info2* columns, all NOT NULL text.
        // A third slot would need new columns, a new version and matching validation entries.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Recommend` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `keywords` TEXT NOT NULL, `info1IconUrl` TEXT NOT NULL, `info1Title` TEXT NOT NULL, `info1Service` TEXT NOT NULL, `info1ClickUrl` TEXT NOT NULL, `info2IconUrl` TEXT NOT NULL, `info2Title` TEXT NOT NULL, `info2Service` TEXT NOT NULL, `info2ClickUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The primary key is uuid, not id. Here id is an ordinary NOT NULL integer and may repeat
        // across rows. The index created next, on cyraNixId, is non-unique.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RecommendCyraNixConversion` (`uuid` TEXT NOT NULL, `cyraNixId` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `eventDate` TEXT NOT NULL, `id` INTEGER NOT NULL, `infoId` INTEGER NOT NULL, `category` TEXT NOT NULL, `keyword` TEXT NOT NULL, `infoTitle` TEXT NOT NULL, `type` TEXT NOT NULL, `expiredAt` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_RecommendCyraNixConversion_cyraNixId` ON `RecommendCyraNixConversion` (`cyraNixId`)")
        // `order` is quoted for the same reason as in NorroTiaLabelEntity.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `dailyMediaType` TEXT NOT NULL, `dailyUrl` TEXT NOT NULL, `monthlyMediaType` TEXT NOT NULL, `monthlyUrl` TEXT NOT NULL, `thumbnailMediaType` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The key spans four columns, so one campaign can hold several rows for the same day as
        // long as placement or position differs. For example, rows (A, 19000, top, left) and (A,
        // 19000, top, right) are distinct. playedAt and disabledAt are the nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TargetDaySticker` (`campaignId` TEXT NOT NULL, `epochDay` INTEGER NOT NULL, `stickerUrl` TEXT NOT NULL, `requestId` TEXT NOT NULL, `type` TEXT NOT NULL, `placement` TEXT NOT NULL, `position` TEXT NOT NULL, `playedAt` INTEGER, `disabledAt` INTEGER, PRIMARY KEY(`campaignId`, `epochDay`, `placement`, `position`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_campaignId` ON `TargetDaySticker` (`campaignId`)")
        // Serves lookups by epochDay, or by epochDay and placement together. epochDay is the
        // second column of the primary key, so the key alone would not serve such a filter.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TargetDaySticker_epochDay_placement` ON `TargetDaySticker` (`epochDay`, `placement`)")
        // The parent table that WelroLioProperty points to. It has no index beyond its key, and
        // profilePictureObjectKey is its one nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WelroLio` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `calendarId` INTEGER NOT NULL, `profilePictureObjectKey` TEXT, `type` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a WelroLio removes its property rows through ON DELETE CASCADE, but only
        // while foreign keys are on (see onOpen). With ON UPDATE NO ACTION, changing a member's id
        // while property rows still point at the old id fails the foreign-key check. It is not
        // propagated.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WelroLioProperty` (`welroLioId` INTEGER NOT NULL, `propertyName` TEXT NOT NULL, `propertyValue` TEXT NOT NULL, PRIMARY KEY(`welroLioId`, `propertyName`), FOREIGN KEY(`welroLioId`) REFERENCES `WelroLio`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // An index on the foreign-key column. When a WelroLio row is deleted and the cascade runs,
        // SQLite can use it to find the child rows without scanning WelroLioProperty.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_welroLioId` ON `WelroLioProperty` (`welroLioId`)")
        // Lets queries by propertyName across members use an index. propertyName is the second key
        // column, so the key alone would not serve that filter.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WelroLioProperty_propertyName` ON `WelroLioProperty` (`propertyName`)")
        // The key is uuid with subscribedAt, so the same uuid may have several rows, one per
        // subscribedAt value. displayedAt and nextDisplayAt are nullable. answered is a NOT NULL
        // integer with no default, so an insert must supply it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SyveMexNpsEntity` (`uuid` TEXT NOT NULL, `norroTiaId` INTEGER NOT NULL, `name` TEXT NOT NULL, `subscribedAt` INTEGER NOT NULL, `displayedAt` INTEGER, `nextDisplayAt` INTEGER, `answered` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `subscribedAt`))")
        // interested_at, deactivated_interest and deactivated_public_event default to 0 when an
        // insert leaves them out. recurrence_start_at is the only nullable column and has no
        // default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PublicEventInterestedEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `public_event_id` TEXT NOT NULL, `public_calendar_id` INTEGER NOT NULL, `recurrence_start_at` INTEGER, `deactivated_interest` INTEGER NOT NULL DEFAULT 0, `deactivated_public_event` INTEGER NOT NULL DEFAULT 0, `interested_at` INTEGER NOT NULL DEFAULT 0)")
        // The index is unique over three columns, but recurrence_start_at may be NULL, and SQLite
        // treats NULLs as distinct here. Two rows with event e1, calendar 7 and a NULL
        // recurrence_start_at therefore do not conflict. Two rows with the same event and calendar
        // and recurrence_start_at 1000 do conflict.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PublicEventInterestedEntity_public_event_id_public_calendar_id_recurrence_start_at` ON `PublicEventInterestedEntity` (`public_event_id`, `public_calendar_id`, `recurrence_start_at`)")
        // No index besides the AUTOINCREMENT key, and every column is NOT NULL. Lookups by
        // calendar_id scan the table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NorroTiaDiscoveryNotificationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calendar_id` INTEGER NOT NULL, `calendar_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL)")
        // The parent of ChatMessageComment and ChatMessageImage. Its id is AUTOINCREMENT, so the
        // id of a deleted message is not handed to a later insert that leaves id out.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `calendarId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userType` TEXT NOT NULL, `type` TEXT NOT NULL, `syncStatus` TEXT NOT NULL)")
        // messageId is both the key and the foreign key, so a message has at most one comment row.
        // Deleting the ChatMessage row removes that comment through the cascade, as long as
        // foreign keys are on.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageComment` (`messageId` INTEGER NOT NULL, `comment` TEXT NOT NULL, `ogps` TEXT, PRIMARY KEY(`messageId`), FOREIGN KEY(`messageId`)REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Unlike comments, images have their own AUTOINCREMENT id, so one message can own many
        // images. Each image goes with its message through the cascade.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `url` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, FOREIGN KEY(`messageId`) REFERENCES `ChatMessage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // messageId leads this index, so it also serves the lookups the cascade makes when a
        // message is deleted. The index is not unique, so two images of one message may share a
        // position.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ChatMessageImage_messageId_position` ON `ChatMessageImage` (`messageId`, `position`)")
        // One row per calendar. timestamps is NOT NULL text, and there is no index beyond the key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatReadOther` (`calendarId` INTEGER NOT NULL, `timestamps` TEXT NOT NULL, PRIMARY KEY(`calendarId`))")
        // This is the one table whose DDL is not written inline. The statement comes from the
        // GIFT_NOTIFICATION_TABLE constant of Migration45To46. onValidateSchema expects it to
        // produce gift_notification with an INTEGER id as the key plus eight other columns, of
        // which notification_title is the only nullable one. If the constant changes, the expected
        // columns at the end of onValidateSchema must be changed to match.
        connection.execSQL(Migration45To46.GIFT_NOTIFICATION_TABLE)
        // Room's own bookkeeping table. dropAllTables does not drop it, and it is not validated,
        // tracked or cleared.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Because the row key is fixed, OR REPLACE overwrites the one existing row and does not
        // add another. Running createAllTables twice still leaves a single hash row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0f6a1c3e2b7d4e5f8a9b1c2d3e4f5a6b')")
      }

      // Used for destructive resets. It must name every table created in createAllTables. A table
      // left out here survives the reset with its old columns, and since creation is IF NOT EXISTS
      // it would not be rebuilt. If foreign keys are on, dropping WelroLio first deletes its
      // rows, and the cascade empties WelroLioProperty before that table is dropped.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS lets this run on a file where some tables were never created. The drop order
        // follows creation order except for the ChatMessage group.
        connection.execSQL("DROP TABLE IF EXISTS `AdsHabituation`")
        connection.execSQL("DROP TABLE IF EXISTS `AdsCyraNixConversion`")
        connection.execSQL("DROP TABLE IF EXISTS `Announcement`")
        connection.execSQL("DROP TABLE IF EXISTS `CalendarSticker`")
        connection.execSQL("DROP TABLE IF EXISTS `DailyStickerRead`")
        connection.execSQL("DROP TABLE IF EXISTS `EventPicSuggest`")
        connection.execSQL("DROP TABLE IF EXISTS `EventPriorityPin`")
        connection.execSQL("DROP TABLE IF EXISTS `LocationPredictionEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `MediaContent`")
        connection.execSQL("DROP TABLE IF EXISTS `CyraNixEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `CyraNixManagerEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `TortaNorEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `TortaNorMonthlyEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `TortaNorMonthlyDiffEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `NorroTiaLabelEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `ReadMarker`")
        connection.execSQL("DROP TABLE IF EXISTS `Recommend`")
        connection.execSQL("DROP TABLE IF EXISTS `RecommendCyraNixConversion`")
        connection.execSQL("DROP TABLE IF EXISTS `Sticker`")
        connection.execSQL("DROP TABLE IF EXISTS `TargetDaySticker`")
        connection.execSQL("DROP TABLE IF EXISTS `WelroLio`")
        connection.execSQL("DROP TABLE IF EXISTS `WelroLioProperty`")
        connection.execSQL("DROP TABLE IF EXISTS `SyveMexNpsEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `PublicEventInterestedEntity`")
        connection.execSQL("DROP TABLE IF EXISTS `NorroTiaDiscoveryNotificationEntity`")
        // ChatMessageComment and ChatMessageImage are dropped before ChatMessage, so no child rows
        // are left for a cascade to delete when ChatMessage itself goes.
        connection.execSQL("DROP TABLE IF EXISTS `ChatMessageComment`")
        connection.execSQL("DROP TABLE IF EXISTS `ChatMessageImage`")
        connection.execSQL("DROP TABLE IF EXISTS `ChatMessage`")
        connection.execSQL("DROP TABLE IF EXISTS `ChatReadOther`")
        // gift_notification is the one snake_case table name. This string must match the table
        // that the Migration45To46 constant creates, or a destructive reset would leave that table
        // behind.
        connection.execSQL("DROP TABLE IF EXISTS `gift_notification`")
      }

      // Nothing extra happens after the tables are first created; all setup is in createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite starts every new connection with foreign-key enforcement off, so it is switched
        // on here on each open. Without it, the ON DELETE CASCADE from WelroLioProperty to
        // WelroLio would not run, and deleting a member would leave its property rows behind.
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Room calls this before the Migration objects run, to remove the sync triggers it keeps
        // for FTS tables. createAllTables defines no FTS table, so a schema made by this class
        // normally has no such triggers to remove.
        dropFtsSyncTriggers(connection)
      }

      // No step runs here after migrations finish.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table in turn, reads the actual one from the file
      // with read(), and returns at the first difference with a message holding both. Tables are
      // checked in creation order, so if AdsHabituation and Sticker both differ, only
      // AdsHabituation is reported. A true result is returned only after all thirty tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsAdsHabituation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are the name, the declared type, the NOT NULL flag, the column's place in
        // the primary key (1-based, 0 when not part of it), the default text and the origin.
        // eventId is the only key column here, hence 1, and every other column in this table has
        // 0.
        _columnsAdsHabituation.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("timetreeCalendarId", TableInfo.Column("timetreeCalendarId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("epochDay", TableInfo.Column("epochDay", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("campaignId", TableInfo.Column("campaignId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("dailyReminderImageUrl",
            TableInfo.Column("dailyReminderImageUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("dailyReminderMessage",
            TableInfo.Column("dailyReminderMessage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("dailyReminderCompletedAt",
            TableInfo.Column("dailyReminderCompletedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("monthlyReminderImageUrl",
            TableInfo.Column("monthlyReminderImageUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("monthlyReminderCompletedAt",
            TableInfo.Column("monthlyReminderCompletedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // "NULL" here is the literal default text from DEFAULT NULL in the CREATE statement. A
        // null in this slot instead means no default is expected, and the default read from the
        // file is then not compared.
        _columnsAdsHabituation.put("detailReminderImageUrl",
            TableInfo.Column("detailReminderImageUrl", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("detailReminderImageWidth",
            TableInfo.Column("detailReminderImageWidth", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("detailReminderImageHeight",
            TableInfo.Column("detailReminderImageHeight", "INTEGER", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("detailReminderMessage",
            TableInfo.Column("detailReminderMessage", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsHabituation.put("detailReminderClickUrl",
            TableInfo.Column("detailReminderClickUrl", "TEXT", false, 0, "NULL",
            TableInfo.CREATED_FROM_ENTITY))
        // An empty set is still compared. If the file's AdsHabituation table had a foreign key,
        // the sets would differ and validation would fail.
        val _foreignKeysAdsHabituation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAdsHabituation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAdsHabituation: TableInfo = TableInfo("AdsHabituation", _columnsAdsHabituation,
            _foreignKeysAdsHabituation, _indicesAdsHabituation)
        val _existingAdsHabituation: TableInfo = read(connection, "AdsHabituation")
        if (!_infoAdsHabituation.equals(_existingAdsHabituation)) {
          // The message is the table and entity label followed by the expected and found
          // descriptions. trimMargin strips each leading margin up to and including '|'. Room
          // reports this text when the file does not match after migration.
          return ValidationResult(false,
              """
              |AdsHabituation(works.jubilee.timetree.data.database.entity.ads.AdsHabituationEntity).
              | Expected:
              |""".trimMargin() + _infoAdsHabituation + """
              |
              | Found:
              |""".trimMargin() + _existingAdsHabituation)
        }
        val _columnsAdsCyraNixConversion: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // mrid is the only key column, so its position is 1. The expected set below holds the
        // cyraNixId index and no foreign keys.
        _columnsAdsCyraNixConversion.put("mrid", TableInfo.Column("mrid", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("creativeId", TableInfo.Column("creativeId",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("ifa", TableInfo.Column("ifa", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("ttifa", TableInfo.Column("ttifa", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("optout", TableInfo.Column("optout", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("cvName", TableInfo.Column("cvName", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("adViewId", TableInfo.Column("adViewId", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("placedView", TableInfo.Column("placedView",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAdsCyraNixConversion.put("expiredAt", TableInfo.Column("expiredAt",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAdsCyraNixConversion: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesAdsCyraNixConversion: MutableSet<TableInfo.Index> = mutableSetOf()
        // false marks the index as non-unique, matching the CREATE INDEX without UNIQUE. The last
        // argument holds one sort order per column, and "ASC" matches the default order of a plain
        // CREATE INDEX.
        _indicesAdsCyraNixConversion.add(TableInfo.Index("index_AdsCyraNixConversion_cyraNixId",
            false, listOf("cyraNixId"), listOf("ASC")))
        val _infoAdsCyraNixConversion: TableInfo = TableInfo("AdsCyraNixConversion",
            _columnsAdsCyraNixConversion, _foreignKeysAdsCyraNixConversion,
            _indicesAdsCyraNixConversion)
        val _existingAdsCyraNixConversion: TableInfo = read(connection,
            "AdsCyraNixConversion")
        if (!_infoAdsCyraNixConversion.equals(_existingAdsCyraNixConversion)) {
          return ValidationResult(false,
              """
              |AdsCyraNixConversion(works.jubilee.timetree.data.database.entity.ads.AdsCyraNixConversionEntity).
              | Expected:
              |""".trimMargin() + _infoAdsCyraNixConversion + """
              |
              | Found:
              |""".trimMargin() + _existingAdsCyraNixConversion)
        }
        val _columnsAnnouncement: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Announcement's key is its text id at position 1. Every snake_case name below must be
        // spelled as in the CREATE statement, because columns are matched by name.
        _columnsAnnouncement.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("link", TableInfo.Column("link", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("publish_date", TableInfo.Column("publish_date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("end_at", TableInfo.Column("end_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_user_slot_min",
            TableInfo.Column("target_user_slot_min", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_user_slot_max",
            TableInfo.Column("target_user_slot_max", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_os_min", TableInfo.Column("target_os_min", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_os_max", TableInfo.Column("target_os_max", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_app_min", TableInfo.Column("target_app_min", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_app_max", TableInfo.Column("target_app_max", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("target_subscription_status",
            TableInfo.Column("target_subscription_status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("call_to_action_link",
            TableInfo.Column("call_to_action_link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnnouncement.put("call_to_action_text",
            TableInfo.Column("call_to_action_text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAnnouncement: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAnnouncement: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAnnouncement: TableInfo = TableInfo("Announcement", _columnsAnnouncement,
            _foreignKeysAnnouncement, _indicesAnnouncement)
        val _existingAnnouncement: TableInfo = read(connection, "Announcement")
        if (!_infoAnnouncement.equals(_existingAnnouncement)) {
          return ValidationResult(false,
              """
              |Announcement(works.jubilee.timetree.data.database.entity.AnnouncementEntity).
              | Expected:
              |""".trimMargin() + _infoAnnouncement + """
              |
              | Found:
              |""".trimMargin() + _existingAnnouncement)
        }
        val _columnsCalendarSticker: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCalendarSticker.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("timetreeCalendarId", TableInfo.Column("timetreeCalendarId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("epochDay", TableInfo.Column("epochDay", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("stickerType", TableInfo.Column("stickerType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("stickerId", TableInfo.Column("stickerId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("dailyStickerMediaType",
            TableInfo.Column("dailyStickerMediaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("dailyStickerUrl", TableInfo.Column("dailyStickerUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("monthlyStickerMediaType",
            TableInfo.Column("monthlyStickerMediaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("monthlyStickerUrl", TableInfo.Column("monthlyStickerUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("deactivatedAt", TableInfo.Column("deactivatedAt", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarSticker.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCalendarSticker: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCalendarSticker: MutableSet<TableInfo.Index> = mutableSetOf()
        // true says the index must be unique, matching CREATE UNIQUE INDEX. A file holding the
        // same index without UNIQUE would fail validation.
        _indicesCalendarSticker.add(TableInfo.Index("index_CalendarSticker_timetreeCalendarId_epochDay",
            true, listOf("timetreeCalendarId", "epochDay"), listOf("ASC", "ASC")))
        val _infoCalendarSticker: TableInfo = TableInfo("CalendarSticker", _columnsCalendarSticker,
            _foreignKeysCalendarSticker, _indicesCalendarSticker)
        val _existingCalendarSticker: TableInfo = read(connection, "CalendarSticker")
        if (!_infoCalendarSticker.equals(_existingCalendarSticker)) {
          return ValidationResult(false,
              """
              |CalendarSticker(works.jubilee.timetree.data.database.entity.sticker.CalendarStickerEntity).
              | Expected:
              |""".trimMargin() + _infoCalendarSticker + """
              |
              | Found:
              |""".trimMargin() + _existingCalendarSticker)
        }
        val _columnsDailyStickerRead: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The key has two columns, so their positions are 1 and 2, in the order of PRIMARY
        // KEY(timetreeCalendarId, epochDay). Swapping the key order in the CREATE would mean
        // swapping these positions too.
        _columnsDailyStickerRead.put("timetreeCalendarId",
            TableInfo.Column("timetreeCalendarId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStickerRead.put("epochDay", TableInfo.Column("epochDay", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDailyStickerRead.put("readAt", TableInfo.Column("readAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDailyStickerRead: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDailyStickerRead: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDailyStickerRead: TableInfo = TableInfo("DailyStickerRead",
            _columnsDailyStickerRead, _foreignKeysDailyStickerRead, _indicesDailyStickerRead)
        val _existingDailyStickerRead: TableInfo = read(connection, "DailyStickerRead")
        if (!_infoDailyStickerRead.equals(_existingDailyStickerRead)) {
          return ValidationResult(false,
              """
              |DailyStickerRead(works.jubilee.timetree.data.database.entity.sticker.DailyStickerReadEntity).
              | Expected:
              |""".trimMargin() + _infoDailyStickerRead + """
              |
              | Found:
              |""".trimMargin() + _existingDailyStickerRead)
        }
        val _columnsEventPicSuggest: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEventPicSuggest.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventPicSuggest.put("eventId", TableInfo.Column("eventId", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        // startAt is the third key column of EventPicSuggest, hence position 3. The table has no
        // indices and no foreign keys.
        _columnsEventPicSuggest.put("startAt", TableInfo.Column("startAt", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventPicSuggest: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEventPicSuggest: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEventPicSuggest: TableInfo = TableInfo("EventPicSuggest", _columnsEventPicSuggest,
            _foreignKeysEventPicSuggest, _indicesEventPicSuggest)
        val _existingEventPicSuggest: TableInfo = read(connection, "EventPicSuggest")
        if (!_infoEventPicSuggest.equals(_existingEventPicSuggest)) {
          return ValidationResult(false,
              """
              |EventPicSuggest(works.jubilee.timetree.data.database.entity.EventPicSuggestEntity).
              | Expected:
              |""".trimMargin() + _infoEventPicSuggest + """
              |
              | Found:
              |""".trimMargin() + _existingEventPicSuggest)
        }
        val _columnsEventPriorityPin: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsEventPriorityPin.put("eventId", TableInfo.Column("eventId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEventPriorityPin.put("pinnedAt", TableInfo.Column("pinnedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEventPriorityPin.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEventPriorityPin: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEventPriorityPin: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEventPriorityPin: TableInfo = TableInfo("EventPriorityPin", _columnsEventPriorityPin,
            _foreignKeysEventPriorityPin, _indicesEventPriorityPin)
        val _existingEventPriorityPin: TableInfo = read(connection, "EventPriorityPin")
        if (!_infoEventPriorityPin.equals(_existingEventPriorityPin)) {
          return ValidationResult(false,
              """
              |EventPriorityPin(works.jubilee.timetree.data.database.entity.EventPriorityPinEntity).
              | Expected:
              |""".trimMargin() + _infoEventPriorityPin + """
              |
              | Found:
              |""".trimMargin() + _existingEventPriorityPin)
        }
        val _columnsLocationPredictionEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the AUTOINCREMENT key at position 1. The AUTOINCREMENT keyword itself is not part
        // of what a TableInfo column holds, so it is not compared.
        _columnsLocationPredictionEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("placeId", TableInfo.Column("placeId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("lat", TableInfo.Column("lat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("lon", TableInfo.Column("lon", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("address", TableInfo.Column("address", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationPredictionEntity.put("lastSelectedAt",
            TableInfo.Column("lastSelectedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocationPredictionEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocationPredictionEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocationPredictionEntity.add(TableInfo.Index("index_LocationPredictionEntity_lastSelectedAt",
            false, listOf("lastSelectedAt"), listOf("ASC")))
        // Expected unique, matching index_LocationPredictionEntity_placeId. The lastSelectedAt
        // index before it is expected non-unique, and the name index after it unique.
        _indicesLocationPredictionEntity.add(TableInfo.Index("index_LocationPredictionEntity_placeId",
            true, listOf("placeId"), listOf("ASC")))
        _indicesLocationPredictionEntity.add(TableInfo.Index("index_LocationPredictionEntity_name",
            true, listOf("name"), listOf("ASC")))
        val _infoLocationPredictionEntity: TableInfo = TableInfo("LocationPredictionEntity",
            _columnsLocationPredictionEntity, _foreignKeysLocationPredictionEntity,
            _indicesLocationPredictionEntity)
        val _existingLocationPredictionEntity: TableInfo = read(connection,
            "LocationPredictionEntity")
        if (!_infoLocationPredictionEntity.equals(_existingLocationPredictionEntity)) {
          return ValidationResult(false,
              """
              |LocationPredictionEntity(works.jubilee.timetree.data.database.entity.LocationPredictionEntity).
              | Expected:
              |""".trimMargin() + _infoLocationPredictionEntity + """
              |
              | Found:
              |""".trimMargin() + _existingLocationPredictionEntity)
        }
        val _columnsMediaContent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMediaContent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("mediaType", TableInfo.Column("mediaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("mediaId", TableInfo.Column("mediaId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("originalUrl", TableInfo.Column("originalUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("originalWidth", TableInfo.Column("originalWidth", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("originalHeight", TableInfo.Column("originalHeight", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("takenAt", TableInfo.Column("takenAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("locationLat", TableInfo.Column("locationLat", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("locationLon", TableInfo.Column("locationLon", "REAL", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("uploadStatus", TableInfo.Column("uploadStatus", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMediaContent.put("deactivatedAt", TableInfo.Column("deactivatedAt", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMediaContent: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMediaContent: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMediaContent.add(TableInfo.Index("index_MediaContent_uuid", true, listOf("uuid"),
            listOf("ASC")))
        // Three columns and three orders, listed in the same order as the CREATE INDEX. Both lists
        // are compared in order.
        _indicesMediaContent.add(TableInfo.Index("index_MediaContent_takenAt_deactivatedAt_uploadStatus",
            false, listOf("takenAt", "deactivatedAt", "uploadStatus"), listOf("ASC", "ASC", "ASC")))
        val _infoMediaContent: TableInfo = TableInfo("MediaContent", _columnsMediaContent,
            _foreignKeysMediaContent, _indicesMediaContent)
        val _existingMediaContent: TableInfo = read(connection, "MediaContent")
        if (!_infoMediaContent.equals(_existingMediaContent)) {
          return ValidationResult(false,
              """
              |MediaContent(works.jubilee.timetree.data.database.entity.album.MediaContentEntity).
              | Expected:
              |""".trimMargin() + _infoMediaContent + """
              |
              | Found:
              |""".trimMargin() + _existingMediaContent)
        }
        val _columnsCyraNixEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCyraNixEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("overview", TableInfo.Column("overview", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("category", TableInfo.Column("category", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("cover", TableInfo.Column("cover", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("coverThumbnail",
            TableInfo.Column("coverThumbnail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("aliasCode", TableInfo.Column("aliasCode", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("status", TableInfo.Column("status", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("role", TableInfo.Column("role", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("contactEmail",
            TableInfo.Column("contactEmail", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("web", TableInfo.Column("web", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("twitter", TableInfo.Column("twitter", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("facebook", TableInfo.Column("facebook", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("instagram", TableInfo.Column("instagram", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("youtube", TableInfo.Column("youtube", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("line", TableInfo.Column("line", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("tiktok", TableInfo.Column("tiktok", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("badge", TableInfo.Column("badge", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the text false, exactly as written in the CREATE statement, not
        // 0.
        _columnsCyraNixEntity.put("latestEventsBadge",
            TableInfo.Column("latestEventsBadge", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("lastPostedAt", TableInfo.Column("lastPostedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // "0" matches DEFAULT 0 in the CREATE statement, compared as text.
        _columnsCyraNixEntity.put("subscriptionCount",
            TableInfo.Column("subscriptionCount", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCyraNixEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCyraNixEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCyraNixEntity: TableInfo = TableInfo("CyraNixEntity",
            _columnsCyraNixEntity, _foreignKeysCyraNixEntity,
            _indicesCyraNixEntity)
        val _existingCyraNixEntity: TableInfo = read(connection, "CyraNixEntity")
        if (!_infoCyraNixEntity.equals(_existingCyraNixEntity)) {
          return ValidationResult(false,
              """
              |CyraNixEntity(works.jubilee.timetree.data.database.entity.CyraNixEntity).
              | Expected:
              |""".trimMargin() + _infoCyraNixEntity + """
              |
              | Found:
              |""".trimMargin() + _existingCyraNixEntity)
        }
        val _columnsCyraNixManagerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCyraNixManagerEntity.put("userId", TableInfo.Column("userId", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("type", TableInfo.Column("type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("name", TableInfo.Column("name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("badgeType",
            TableInfo.Column("badgeType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("badge", TableInfo.Column("badge", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("birthDay", TableInfo.Column("birthDay", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("showsBirthday",
            TableInfo.Column("showsBirthday", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("oneWord", TableInfo.Column("oneWord", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("deprecatedAt",
            TableInfo.Column("deprecatedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCyraNixManagerEntity.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCyraNixManagerEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesCyraNixManagerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCyraNixManagerEntity: TableInfo = TableInfo("CyraNixManagerEntity",
            _columnsCyraNixManagerEntity, _foreignKeysCyraNixManagerEntity,
            _indicesCyraNixManagerEntity)
        val _existingCyraNixManagerEntity: TableInfo = read(connection,
            "CyraNixManagerEntity")
        if (!_infoCyraNixManagerEntity.equals(_existingCyraNixManagerEntity)) {
          return ValidationResult(false,
              """
              |CyraNixManagerEntity(works.jubilee.timetree.data.database.entity.CyraNixManagerEntity).
              | Expected:
              |""".trimMargin() + _infoCyraNixManagerEntity + """
              |
              | Found:
              |""".trimMargin() + _existingCyraNixManagerEntity)
        }
        val _columnsTortaNorEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTortaNorEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("linkUrl", TableInfo.Column("linkUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("images", TableInfo.Column("images", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("color", TableInfo.Column("color", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("allDay", TableInfo.Column("allDay", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("startAt", TableInfo.Column("startAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("endAt", TableInfo.Column("endAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("startTimeZone", TableInfo.Column("startTimeZone", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("endTimeZone", TableInfo.Column("endTimeZone", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("regionTimeZone", TableInfo.Column("regionTimeZone", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("recurrences", TableInfo.Column("recurrences", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("locationName", TableInfo.Column("locationName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("publishAt", TableInfo.Column("publishAt", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("locationLat", TableInfo.Column("locationLat", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorEntity.put("locationLon", TableInfo.Column("locationLon", "REAL", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as the text "0", the same as subscriptionCount in
        // CyraNixEntity.
        _columnsTortaNorEntity.put("interestCount", TableInfo.Column("interestCount", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTortaNorEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTortaNorEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTortaNorEntity: TableInfo = TableInfo("TortaNorEntity",
            _columnsTortaNorEntity, _foreignKeysTortaNorEntity,
            _indicesTortaNorEntity)
        val _existingTortaNorEntity: TableInfo = read(connection, "TortaNorEntity")
        if (!_infoTortaNorEntity.equals(_existingTortaNorEntity)) {
          return ValidationResult(false,
              """
              |TortaNorEntity(works.jubilee.timetree.data.database.entity.TortaNorEntity).
              | Expected:
              |""".trimMargin() + _infoTortaNorEntity + """
              |
              | Found:
              |""".trimMargin() + _existingTortaNorEntity)
        }
        val _columnsTortaNorMonthlyEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTortaNorMonthlyEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // epochMonth and cyraNixId carry position 0 because the key is the AUTOINCREMENT id alone.
        // The non-unique index below is what groups them.
        _columnsTortaNorMonthlyEntity.put("epochMonth",
            TableInfo.Column("epochMonth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyEntity.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyEntity.put("tortaNorId",
            TableInfo.Column("tortaNorId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTortaNorMonthlyEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTortaNorMonthlyEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTortaNorMonthlyEntity.add(TableInfo.Index("index_TortaNorMonthlyEntity_epochMonth_cyraNixId",
            false, listOf("epochMonth", "cyraNixId"), listOf("ASC", "ASC")))
        val _infoTortaNorMonthlyEntity: TableInfo = TableInfo("TortaNorMonthlyEntity",
            _columnsTortaNorMonthlyEntity, _foreignKeysTortaNorMonthlyEntity,
            _indicesTortaNorMonthlyEntity)
        val _existingTortaNorMonthlyEntity: TableInfo = read(connection,
            "TortaNorMonthlyEntity")
        if (!_infoTortaNorMonthlyEntity.equals(_existingTortaNorMonthlyEntity)) {
          return ValidationResult(false,
              """
              |TortaNorMonthlyEntity(works.jubilee.timetree.data.database.entity.TortaNorMonthlyEntity).
              | Expected:
              |""".trimMargin() + _infoTortaNorMonthlyEntity + """
              |
              | Found:
              |""".trimMargin() + _existingTortaNorMonthlyEntity)
        }
        val _columnsTortaNorMonthlyDiffEntity: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // cyraNixId comes first in this table's key and epochMonth second, matching PRIMARY
        // KEY(cyraNixId, epochMonth).
        _columnsTortaNorMonthlyDiffEntity.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyDiffEntity.put("epochMonth",
            TableInfo.Column("epochMonth", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyDiffEntity.put("requestFrom",
            TableInfo.Column("requestFrom", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyDiffEntity.put("requestOffset",
            TableInfo.Column("requestOffset", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyDiffEntity.put("tortaNorCount",
            TableInfo.Column("tortaNorCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTortaNorMonthlyDiffEntity.put("tortaNorLatestUpdatedAt",
            TableInfo.Column("tortaNorLatestUpdatedAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTortaNorMonthlyDiffEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesTortaNorMonthlyDiffEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTortaNorMonthlyDiffEntity: TableInfo = TableInfo("TortaNorMonthlyDiffEntity",
            _columnsTortaNorMonthlyDiffEntity, _foreignKeysTortaNorMonthlyDiffEntity,
            _indicesTortaNorMonthlyDiffEntity)
        val _existingTortaNorMonthlyDiffEntity: TableInfo = read(connection,
            "TortaNorMonthlyDiffEntity")
        if (!_infoTortaNorMonthlyDiffEntity.equals(_existingTortaNorMonthlyDiffEntity)) {
          return ValidationResult(false,
              """
              |TortaNorMonthlyDiffEntity(works.jubilee.timetree.data.database.entity.TortaNorMonthlyDiffEntity).
              | Expected:
              |""".trimMargin() + _infoTortaNorMonthlyDiffEntity + """
              |
              | Found:
              |""".trimMargin() + _existingTortaNorMonthlyDiffEntity)
        }
        val _columnsNorroTiaLabelEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // label_id and public_calendar_id are key positions 1 and 2. The order column further down
        // is named without backticks, since this is not SQL.
        _columnsNorroTiaLabelEntity.put("label_id", TableInfo.Column("label_id", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("public_calendar_id",
            TableInfo.Column("public_calendar_id", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("color", TableInfo.Column("color", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("order", TableInfo.Column("order", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("updated_at", TableInfo.Column("updated_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaLabelEntity.put("created_at", TableInfo.Column("created_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNorroTiaLabelEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNorroTiaLabelEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNorroTiaLabelEntity: TableInfo = TableInfo("NorroTiaLabelEntity",
            _columnsNorroTiaLabelEntity, _foreignKeysNorroTiaLabelEntity,
            _indicesNorroTiaLabelEntity)
        val _existingNorroTiaLabelEntity: TableInfo = read(connection,
            "NorroTiaLabelEntity")
        if (!_infoNorroTiaLabelEntity.equals(_existingNorroTiaLabelEntity)) {
          return ValidationResult(false,
              """
              |NorroTiaLabelEntity(works.jubilee.timetree.data.database.entity.NorroTiaLabelEntity).
              | Expected:
              |""".trimMargin() + _infoNorroTiaLabelEntity + """
              |
              | Found:
              |""".trimMargin() + _existingNorroTiaLabelEntity)
        }
        val _columnsReadMarkerEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReadMarkerEntity.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("activityTimestamp",
            TableInfo.Column("activityTimestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("latestActivityUpdatedAt",
            TableInfo.Column("latestActivityUpdatedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("latestReactionCreatedAt",
            TableInfo.Column("latestReactionCreatedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("calendarUnreadCount",
            TableInfo.Column("calendarUnreadCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default keeps its single quotes, '[]', because that is the text the file
        // reports for the quoted string default.
        _columnsReadMarkerEntity.put("calendarUpdatedUserIds",
            TableInfo.Column("calendarUpdatedUserIds", "TEXT", true, 0, "'[]'",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("mediaContentUnreadCount",
            TableInfo.Column("mediaContentUnreadCount", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsReadMarkerEntity.put("chatTimestamp",
            TableInfo.Column("chatTimestamp", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReadMarkerEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReadMarkerEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReadMarkerEntity: TableInfo = TableInfo("ReadMarker", _columnsReadMarkerEntity,
            _foreignKeysReadMarkerEntity, _indicesReadMarkerEntity)
        val _existingReadMarkerEntity: TableInfo = read(connection, "ReadMarker")
        if (!_infoReadMarkerEntity.equals(_existingReadMarkerEntity)) {
          return ValidationResult(false,
              """
              |ReadMarker(works.jubilee.timetree.data.database.entity.ReadMarkerEntity).
              | Expected:
              |""".trimMargin() + _infoReadMarkerEntity + """
              |
              | Found:
              |""".trimMargin() + _existingReadMarkerEntity)
        }
        val _columnsRecommend: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Recommend has a single integer key and ten NOT NULL text columns, with no defaults,
        // indices or foreign keys.
        _columnsRecommend.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("keywords", TableInfo.Column("keywords", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info1IconUrl", TableInfo.Column("info1IconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info1Title", TableInfo.Column("info1Title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info1Service", TableInfo.Column("info1Service", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info1ClickUrl", TableInfo.Column("info1ClickUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info2IconUrl", TableInfo.Column("info2IconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info2Title", TableInfo.Column("info2Title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info2Service", TableInfo.Column("info2Service", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommend.put("info2ClickUrl", TableInfo.Column("info2ClickUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecommend: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecommend: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecommend: TableInfo = TableInfo("Recommend", _columnsRecommend,
            _foreignKeysRecommend, _indicesRecommend)
        val _existingRecommend: TableInfo = read(connection, "Recommend")
        if (!_infoRecommend.equals(_existingRecommend)) {
          return ValidationResult(false,
              """
              |Recommend(works.jubilee.timetree.data.database.entity.recommend.RecommendEntity).
              | Expected:
              |""".trimMargin() + _infoRecommend + """
              |
              | Found:
              |""".trimMargin() + _existingRecommend)
        }
        val _columnsRecommendCyraNixConversion: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsRecommendCyraNixConversion.put("uuid", TableInfo.Column("uuid", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("cyraNixId",
            TableInfo.Column("cyraNixId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("eventId", TableInfo.Column("eventId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("eventDate",
            TableInfo.Column("eventDate", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // id is an ordinary column in this table, so its key position is 0. uuid above holds
        // position 1.
        _columnsRecommendCyraNixConversion.put("id", TableInfo.Column("id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("infoId", TableInfo.Column("infoId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("category",
            TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("keyword", TableInfo.Column("keyword", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("infoTitle",
            TableInfo.Column("infoTitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("type", TableInfo.Column("type", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecommendCyraNixConversion.put("expiredAt",
            TableInfo.Column("expiredAt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecommendCyraNixConversion: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesRecommendCyraNixConversion: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRecommendCyraNixConversion.add(TableInfo.Index("index_RecommendCyraNixConversion_cyraNixId",
            false, listOf("cyraNixId"), listOf("ASC")))
        val _infoRecommendCyraNixConversion: TableInfo = TableInfo("RecommendCyraNixConversion",
            _columnsRecommendCyraNixConversion,
            _foreignKeysRecommendCyraNixConversion,
            _indicesRecommendCyraNixConversion)
        val _existingRecommendCyraNixConversion: TableInfo = read(connection,
            "RecommendCyraNixConversion")
        if (!_infoRecommendCyraNixConversion.equals(_existingRecommendCyraNixConversion))
            {
          return ValidationResult(false,
              """
              |RecommendCyraNixConversion(works.jubilee.timetree.data.database.entity.recommend.RecommendCyraNixConversionEntity).
              | Expected:
              |""".trimMargin() + _infoRecommendCyraNixConversion + """
              |
              | Found:
              |""".trimMargin() + _existingRecommendCyraNixConversion)
        }
        val _columnsSticker: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSticker.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("categoryName", TableInfo.Column("categoryName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("dailyMediaType", TableInfo.Column("dailyMediaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("dailyUrl", TableInfo.Column("dailyUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("monthlyMediaType", TableInfo.Column("monthlyMediaType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("monthlyUrl", TableInfo.Column("monthlyUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("thumbnailMediaType",
            TableInfo.Column("thumbnailMediaType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSticker.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Backticks belong only in SQL. Here the column name is the plain string order.
        _columnsSticker.put("order", TableInfo.Column("order", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSticker: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSticker: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSticker: TableInfo = TableInfo("Sticker", _columnsSticker, _foreignKeysSticker,
            _indicesSticker)
        val _existingSticker: TableInfo = read(connection, "Sticker")
        if (!_infoSticker.equals(_existingSticker)) {
          return ValidationResult(false,
              """
              |Sticker(works.jubilee.timetree.data.database.entity.sticker.StickerEntity).
              | Expected:
              |""".trimMargin() + _infoSticker + """
              |
              | Found:
              |""".trimMargin() + _existingSticker)
        }
        val _columnsTargetDaySticker: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // campaignId and epochDay take key positions 1 and 2.
        _columnsTargetDaySticker.put("campaignId", TableInfo.Column("campaignId", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("epochDay", TableInfo.Column("epochDay", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("stickerUrl", TableInfo.Column("stickerUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("requestId", TableInfo.Column("requestId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // placement and position are the third and fourth key columns, matching PRIMARY
        // KEY(campaignId, epochDay, placement, position).
        _columnsTargetDaySticker.put("placement", TableInfo.Column("placement", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("position", TableInfo.Column("position", "TEXT", true, 4, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("playedAt", TableInfo.Column("playedAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTargetDaySticker.put("disabledAt", TableInfo.Column("disabledAt", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTargetDaySticker: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTargetDaySticker: MutableSet<TableInfo.Index> = mutableSetOf()
        // Both TargetDaySticker indices are expected non-unique, ascending and under the exact
        // names used in createAllTables, since indices are matched by name.
        _indicesTargetDaySticker.add(TableInfo.Index("index_TargetDaySticker_campaignId", false,
            listOf("campaignId"), listOf("ASC")))
        _indicesTargetDaySticker.add(TableInfo.Index("index_TargetDaySticker_epochDay_placement",
            false, listOf("epochDay", "placement"), listOf("ASC", "ASC")))
        val _infoTargetDaySticker: TableInfo = TableInfo("TargetDaySticker", _columnsTargetDaySticker,
            _foreignKeysTargetDaySticker, _indicesTargetDaySticker)
        val _existingTargetDaySticker: TableInfo = read(connection, "TargetDaySticker")
        if (!_infoTargetDaySticker.equals(_existingTargetDaySticker)) {
          return ValidationResult(false,
              """
              |TargetDaySticker(works.jubilee.timetree.data.database.entity.sticker.TargetDayStickerEntity).
              | Expected:
              |""".trimMargin() + _infoTargetDaySticker + """
              |
              | Found:
              |""".trimMargin() + _existingTargetDaySticker)
        }
        val _columnsWelroLioEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // WelroLio has no foreign keys or indices of its own. The foreign key lives on
        // WelroLioProperty.
        _columnsWelroLioEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioEntity.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioEntity.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioEntity.put("profilePictureObjectKey",
            TableInfo.Column("profilePictureObjectKey", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWelroLioEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWelroLioEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // The table is WelroLio, not the entity class name. The string passed here and to
        // read() must be the real table name.
        val _infoWelroLioEntity: TableInfo = TableInfo("WelroLio",
            _columnsWelroLioEntity, _foreignKeysWelroLioEntity,
            _indicesWelroLioEntity)
        val _existingWelroLioEntity: TableInfo = read(connection, "WelroLio")
        if (!_infoWelroLioEntity.equals(_existingWelroLioEntity)) {
          return ValidationResult(false,
              """
              |WelroLio(works.jubilee.timetree.data.database.entity.vmember.WelroLioEntity).
              | Expected:
              |""".trimMargin() + _infoWelroLioEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWelroLioEntity)
        }
        val _columnsWelroLioPropertyEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // welroLioId and propertyName form the key at positions 1 and 2, so a member has one value
        // per property name.
        _columnsWelroLioPropertyEntity.put("welroLioId",
            TableInfo.Column("welroLioId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioPropertyEntity.put("propertyName",
            TableInfo.Column("propertyName", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWelroLioPropertyEntity.put("propertyValue",
            TableInfo.Column("propertyValue", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWelroLioPropertyEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. A file whose key used another action, such as ON
        // DELETE SET NULL, would fail this check.
        _foreignKeysWelroLioPropertyEntity.add(TableInfo.ForeignKey("WelroLio", "CASCADE",
            "NO ACTION", listOf("welroLioId"), listOf("id")))
        val _indicesWelroLioPropertyEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesWelroLioPropertyEntity.add(TableInfo.Index("index_WelroLioProperty_welroLioId",
            false, listOf("welroLioId"), listOf("ASC")))
        _indicesWelroLioPropertyEntity.add(TableInfo.Index("index_WelroLioProperty_propertyName",
            false, listOf("propertyName"), listOf("ASC")))
        val _infoWelroLioPropertyEntity: TableInfo = TableInfo("WelroLioProperty",
            _columnsWelroLioPropertyEntity, _foreignKeysWelroLioPropertyEntity,
            _indicesWelroLioPropertyEntity)
        val _existingWelroLioPropertyEntity: TableInfo = read(connection,
            "WelroLioProperty")
        if (!_infoWelroLioPropertyEntity.equals(_existingWelroLioPropertyEntity)) {
          return ValidationResult(false,
              """
              |WelroLioProperty(works.jubilee.timetree.data.database.entity.vmember.WelroLioPropertyEntity).
              | Expected:
              |""".trimMargin() + _infoWelroLioPropertyEntity + """
              |
              | Found:
              |""".trimMargin() + _existingWelroLioPropertyEntity)
        }
        val _columnsSyveMexNpsEntity: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsSyveMexNpsEntity.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSyveMexNpsEntity.put("norroTiaId",
            TableInfo.Column("norroTiaId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyveMexNpsEntity.put("name", TableInfo.Column("name", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // subscribedAt is the second key column, after uuid at position 1.
        _columnsSyveMexNpsEntity.put("subscribedAt",
            TableInfo.Column("subscribedAt", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyveMexNpsEntity.put("displayedAt",
            TableInfo.Column("displayedAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyveMexNpsEntity.put("nextDisplayAt",
            TableInfo.Column("nextDisplayAt", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyveMexNpsEntity.put("answered", TableInfo.Column("answered", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSyveMexNpsEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesSyveMexNpsEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSyveMexNpsEntity: TableInfo = TableInfo("SyveMexNpsEntity",
            _columnsSyveMexNpsEntity, _foreignKeysSyveMexNpsEntity,
            _indicesSyveMexNpsEntity)
        val _existingSyveMexNpsEntity: TableInfo = read(connection,
            "SyveMexNpsEntity")
        if (!_infoSyveMexNpsEntity.equals(_existingSyveMexNpsEntity)) {
          return ValidationResult(false,
              """
              |SyveMexNpsEntity(works.jubilee.timetree.data.database.entity.norrotia.SyveMexNpsEntity).
              | Expected:
              |""".trimMargin() + _infoSyveMexNpsEntity + """
              |
              | Found:
              |""".trimMargin() + _existingSyveMexNpsEntity)
        }
        val _columnsPublicEventInterestedEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The AUTOINCREMENT id is the sole key at position 1. The three event and calendar columns
        // reach uniqueness only through the index below.
        _columnsPublicEventInterestedEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPublicEventInterestedEntity.put("public_event_id",
            TableInfo.Column("public_event_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPublicEventInterestedEntity.put("public_calendar_id",
            TableInfo.Column("public_calendar_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPublicEventInterestedEntity.put("recurrence_start_at",
            TableInfo.Column("recurrence_start_at", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // These three defaults are the text "0", matching DEFAULT 0. recurrence_start_at is
        // nullable and carries no default.
        _columnsPublicEventInterestedEntity.put("deactivated_interest",
            TableInfo.Column("deactivated_interest", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPublicEventInterestedEntity.put("deactivated_public_event",
            TableInfo.Column("deactivated_public_event", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPublicEventInterestedEntity.put("interested_at",
            TableInfo.Column("interested_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPublicEventInterestedEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPublicEventInterestedEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected unique over the three columns in this order. A file where the index existed
        // without UNIQUE, or with its columns in another order, would not match.
        _indicesPublicEventInterestedEntity.add(TableInfo.Index("index_PublicEventInterestedEntity_public_event_id_public_calendar_id_recurrence_start_at",
            true, listOf("public_event_id", "public_calendar_id", "recurrence_start_at"),
            listOf("ASC", "ASC", "ASC")))
        val _infoPublicEventInterestedEntity: TableInfo = TableInfo("PublicEventInterestedEntity",
            _columnsPublicEventInterestedEntity, _foreignKeysPublicEventInterestedEntity,
            _indicesPublicEventInterestedEntity)
        val _existingPublicEventInterestedEntity: TableInfo = read(connection,
            "PublicEventInterestedEntity")
        if (!_infoPublicEventInterestedEntity.equals(_existingPublicEventInterestedEntity)) {
          return ValidationResult(false,
              """
              |PublicEventInterestedEntity(works.jubilee.timetree.data.database.entity.PublicEventInterestedEntity).
              | Expected:
              |""".trimMargin() + _infoPublicEventInterestedEntity + """
              |
              | Found:
              |""".trimMargin() + _existingPublicEventInterestedEntity)
        }
        val _columnsNorroTiaDiscoveryNotificationEntity: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        // A plain AUTOINCREMENT table with three NOT NULL snake_case columns and empty foreign-key
        // and index sets.
        _columnsNorroTiaDiscoveryNotificationEntity.put("id", TableInfo.Column("id", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaDiscoveryNotificationEntity.put("calendar_id",
            TableInfo.Column("calendar_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaDiscoveryNotificationEntity.put("calendar_name",
            TableInfo.Column("calendar_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsNorroTiaDiscoveryNotificationEntity.put("created_at",
            TableInfo.Column("created_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNorroTiaDiscoveryNotificationEntity: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        val _indicesNorroTiaDiscoveryNotificationEntity: MutableSet<TableInfo.Index> =
            mutableSetOf()
        val _infoNorroTiaDiscoveryNotificationEntity: TableInfo = TableInfo("NorroTiaDiscoveryNotificationEntity",
            _columnsNorroTiaDiscoveryNotificationEntity,
            _foreignKeysNorroTiaDiscoveryNotificationEntity,
            _indicesNorroTiaDiscoveryNotificationEntity)
        val _existingNorroTiaDiscoveryNotificationEntity: TableInfo = read(connection,
            "NorroTiaDiscoveryNotificationEntity")
        if (!_infoNorroTiaDiscoveryNotificationEntity.equals(_existingNorroTiaDiscoveryNotificationEntity))
            {
          return ValidationResult(false,
              """
              |NorroTiaDiscoveryNotificationEntity(works.jubilee.timetree.data.database.entity.NorroTiaDiscoveryNotificationEntity).
              | Expected:
              |""".trimMargin() + _infoNorroTiaDiscoveryNotificationEntity + """
              |
              | Found:
              |""".trimMargin() + _existingNorroTiaDiscoveryNotificationEntity)
        }
        val _columnsChatMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("userType", TableInfo.Column("userType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("syncStatus", TableInfo.Column("syncStatus", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets are passed inline and compared like the named sets elsewhere, so ChatMessage
        // in the file must have no foreign keys and no indices of its own.
        val _infoChatMessage: TableInfo = TableInfo("ChatMessage", _columnsChatMessage,
            mutableSetOf(), mutableSetOf())
        val _existingChatMessage: TableInfo = read(connection, "ChatMessage")
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          // The label in the message is only text for the error report and plays no part in the
          // comparison.
          return ValidationResult(false,
              """
              |ChatMessage(app.calendar.entity.ChatMessageEntity).
              | Expected:
              |""".trimMargin() + _infoChatMessage + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessage)
        }
        val _columnsChatMessageComment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // messageId is at position 1 because it is this table's whole key; the foreign key below
        // points the same column at ChatMessage.
        _columnsChatMessageComment.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageComment.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageComment.put("ogps", TableInfo.Column("ogps", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessageComment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Same shape as the WelroLioProperty key: messageId points at ChatMessage.id, with CASCADE
        // on delete and NO ACTION on update.
        _foreignKeysChatMessageComment.add(TableInfo.ForeignKey("ChatMessage", "CASCADE",
            "NO ACTION", listOf("messageId"), listOf("id")))
        val _infoChatMessageComment: TableInfo = TableInfo("ChatMessageComment",
            _columnsChatMessageComment, _foreignKeysChatMessageComment, mutableSetOf())
        val _existingChatMessageComment: TableInfo = read(connection, "ChatMessageComment")
        if (!_infoChatMessageComment.equals(_existingChatMessageComment)) {
          return ValidationResult(false,
              """
              |ChatMessageComment(app.calendar.entity.ChatMessageCommentEntity).
              | Expected:
              |""".trimMargin() + _infoChatMessageComment + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessageComment)
        }
        val _columnsChatMessageImage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessageImage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Here messageId is position 0, since ChatMessageImage has its own id as key. That is what
        // lets one message own several images.
        _columnsChatMessageImage.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("width", TableInfo.Column("width", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("thumbnailWidth", TableInfo.Column("thumbnailWidth", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessageImage.put("thumbnailHeight", TableInfo.Column("thumbnailHeight", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatMessageImage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysChatMessageImage.add(TableInfo.ForeignKey("ChatMessage", "CASCADE",
            "NO ACTION", listOf("messageId"), listOf("id")))
        val _indicesChatMessageImage: MutableSet<TableInfo.Index> = mutableSetOf()
        // Expected non-unique over messageId then position. ChatMessageComment, by contrast, is
        // given an inline empty index set.
        _indicesChatMessageImage.add(TableInfo.Index("index_ChatMessageImage_messageId_position",
            false, listOf("messageId", "position"), listOf("ASC", "ASC")))
        val _infoChatMessageImage: TableInfo = TableInfo("ChatMessageImage",
            _columnsChatMessageImage, _foreignKeysChatMessageImage, _indicesChatMessageImage)
        val _existingChatMessageImage: TableInfo = read(connection, "ChatMessageImage")
        if (!_infoChatMessageImage.equals(_existingChatMessageImage)) {
          return ValidationResult(false,
              """
              |ChatMessageImage(app.calendar.entity.ChatMessageImageEntity).
              | Expected:
              |""".trimMargin() + _infoChatMessageImage + """
              |
              | Found:
              |""".trimMargin() + _existingChatMessageImage)
        }
        val _columnsChatReadOther: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // One key column, calendarId, and a NOT NULL text column. No foreign keys or indices are
        // expected.
        _columnsChatReadOther.put("calendarId", TableInfo.Column("calendarId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatReadOther.put("timestamps", TableInfo.Column("timestamps", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _infoChatReadOther: TableInfo = TableInfo("ChatReadOther", _columnsChatReadOther,
            mutableSetOf(), mutableSetOf())
        val _existingChatReadOther: TableInfo = read(connection, "ChatReadOther")
        if (!_infoChatReadOther.equals(_existingChatReadOther)) {
          return ValidationResult(false,
              """
              |ChatReadOther(app.calendar.entity.ChatReadOtherEntity).
              | Expected:
              |""".trimMargin() + _infoChatReadOther + """
              |
              | Found:
              |""".trimMargin() + _existingChatReadOther)
        }
        val _columnsGiftNotification: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Builds eight columns in one loop, each with key position 0 and no default. Each Triple
        // holds the name, the type and the NOT NULL flag, and notification_title is the only one
        // with false.
        for ((name, type, notNull) in listOf(Triple("event_id", "TEXT", true), Triple("alarm_at", "INTEGER", true),
            Triple("notification_message", "TEXT", true), Triple("gift_url", "TEXT", true), Triple("keyword", "TEXT", true),
            Triple("type", "INTEGER", true), Triple("status", "INTEGER", true), Triple("notification_title", "TEXT", false))) {
          _columnsGiftNotification.put(name, TableInfo.Column(name, type, notNull, 0, null, TableInfo.CREATED_FROM_ENTITY))
        }
        // id goes in last, but the map is compared by key, so insertion order does not matter. id
        // is the only key column, at position 1.
        _columnsGiftNotification.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoGiftNotification: TableInfo = TableInfo("gift_notification", _columnsGiftNotification,
            mutableSetOf(), mutableSetOf())
        val _existingGiftNotification: TableInfo = read(connection, "gift_notification")
        if (!_infoGiftNotification.equals(_existingGiftNotification)) {
          // The same message layout as the other tables, built with \n in place of trimMargin.
          return ValidationResult(false, "gift_notification(giftnotification.GiftNotification).\n Expected:\n" +
              _infoGiftNotification + "\n Found:\n" + _existingGiftNotification)
        }
        // Reached only after all thirty tables have matched. A null message is enough on success.
        return ValidationResult(true, null)
      }
    }
    // The delegate keeps no state besides the version and the two hashes passed to its
    // constructor.
    return _openDelegate
  }

  /**
   * Both maps are empty: there are no shadow tables because no FTS table exists, and no view
   * entries because createAllTables creates no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // These must be the SQL table names, such as WelroLio and gift_notification, not entity class
    // names. A table missing here would not notify observers when it changes. The list holds the
    // same thirty names as dropAllTables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "AdsHabituation",
        "AdsCyraNixConversion", "Announcement", "CalendarSticker", "DailyStickerRead",
        "EventPicSuggest", "EventPriorityPin", "LocationPredictionEntity", "MediaContent",
        "CyraNixEntity", "CyraNixManagerEntity", "TortaNorEntity",
        "TortaNorMonthlyEntity", "TortaNorMonthlyDiffEntity",
        "NorroTiaLabelEntity", "ReadMarker", "Recommend", "RecommendCyraNixConversion",
        "Sticker", "TargetDaySticker", "WelroLio", "WelroLioProperty",
        "SyveMexNpsEntity", "PublicEventInterestedEntity",
        "NorroTiaDiscoveryNotificationEntity", "ChatMessage", "ChatMessageComment",
        "ChatMessageImage", "ChatReadOther", "gift_notification")
  }

  /**
   * Lists the same thirty names as dropAllTables and the tracker. Parent tables WelroLio and
   * ChatMessage appear before the tables that point to them.
   */
  public override fun clearAllTables() {
    // Deletes rows only; tables, indices and room_master_table remain. The true flag tells the
    // clear that foreign keys exist here (WelroLioProperty to WelroLio), so the deletes
    // are run with that in mind. A table missing from this list keeps its rows after a clear.
    super.performClear(true, "AdsHabituation", "AdsCyraNixConversion", "Announcement",
        "CalendarSticker", "DailyStickerRead", "EventPicSuggest", "EventPriorityPin",
        "LocationPredictionEntity", "MediaContent", "CyraNixEntity",
        "CyraNixManagerEntity", "TortaNorEntity", "TortaNorMonthlyEntity",
        "TortaNorMonthlyDiffEntity", "NorroTiaLabelEntity", "ReadMarker", "Recommend",
        "RecommendCyraNixConversion", "Sticker", "TargetDaySticker", "WelroLio",
        "WelroLioProperty", "SyveMexNpsEntity", "PublicEventInterestedEntity",
        "NorroTiaDiscoveryNotificationEntity", "ChatMessage", "ChatMessageComment",
        "ChatMessageImage", "ChatReadOther", "gift_notification")
  }

  /**
   * No auto-migration here needs a spec object, so Room gets an empty set and requires no spec
   * from the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Room chooses among these by each Migration's start and end version, not by position in
       * this list. The specs map is not read because no spec is required. An installed version
       * with no chain of these migrations leading to 45 cannot be migrated by them.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> = buildList {
    // buildList creates new Migration objects on each call; none is cached. Room adds these to the
    // builder's migrations, and a Migration given on the builder for the same start and end
    // versions is used in place of the one from this list.
    add(Migration1To2())
    add(ChatReadMeActivityMigration())
    add(RecommendTablesMigration())
    add(RecommendImpressionClickMigration())
    add(RecommendConsolidationMigration())
    add(GiftNotificationReminderMigration())
    add(GiftNotificationTitleMigration())
    add(ReadMarkerMigration())
    add(Migration11To12())
    add(Migration13To14())
    add(Migration14To15())
    add(Migration15To16())
    add(Migration16To17())
    add(Migration17To18())
    add(Migration18To19())
    add(Migration19To20())
    add(Migration20To21())
    add(Migration21To22())
    add(Migration22To23())
    add(Migration23To24())
    add(Migration24To25())
    add(Migration25To26())
    add(Migration26To27())
    add(Migration27To28())
    add(Migration29To30())
    add(Migration30To31())
    add(Migration32To33())
    add(Migration33To34())
    add(Migration34To35())
    add(Migration35To36())
    add(Migration36To37())
    add(Migration37To38())
    add(Migration38To39())
    add(PublicEventInterestedMigration())
    add(EventPicSuggestMigration())
    add(NorroTiaDiscoveryNotificationMigration())
    add(Migration44To45())
    // Migration45To46 is also where createAllTables gets its gift_notification statement.
    add(Migration45To46())
  }

  /**
   * Keys are DAO interface classes. Values are the converter classes each implementation reports
   * from its companion getRequiredConverters(). Room uses this map to match converter instances
   * given on the builder to the DAOs that need them. There are 27 entries, one for each accessor
   * below, keyed by the interface that accessor returns.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
    val _daoClasses: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _daoClasses.put(HabituationDao::class, AdsHabituationDaoImpl.getRequiredConverters())
    _daoClasses.put(AdsCyraNixConversionDao::class,
        AdsCyraNixConversionDao2.getRequiredConverters())
    _daoClasses.put(AnnouncementDao::class, AnnouncementDaoImpl.getRequiredConverters())
    _daoClasses.put(CalendarStickerDao::class, CalendarStickerDaoImpl.getRequiredConverters())
    _daoClasses.put(DailyStickerReadDao::class, DailyStickerReadDaoImpl.getRequiredConverters())
    _daoClasses.put(EventPicSuggestDao::class, EventPicSuggestDaoImpl.getRequiredConverters())
    _daoClasses.put(EventPriorityPinDao::class, EventPriorityPinDaoImpl.getRequiredConverters())
    _daoClasses.put(LocationPredictionDao::class, LocationPredictionDaoImpl.getRequiredConverters())
    _daoClasses.put(MediaContentDao::class, MediaContentDaoImpl.getRequiredConverters())
    _daoClasses.put(CyraNixDao::class, CyraNixDaoImpl.getRequiredConverters())
    _daoClasses.put(CyraNixManagerDao::class, CyraNixManagerDaoImpl.getRequiredConverters())
    _daoClasses.put(TortaNorDao::class, TortaNorDaoImpl.getRequiredConverters())
    _daoClasses.put(TortaNorMonthlyDao::class, TortaNorMonthlyDaoImpl.getRequiredConverters())
    _daoClasses.put(TortaNorMonthlyDiffDao::class, TortaNorMonthlyDiffDaoImpl.getRequiredConverters())
    _daoClasses.put(NorroTiaLabelDao::class, NorroTiaLabelDao2.getRequiredConverters())
    _daoClasses.put(ReadMakerDao::class, ReadMarkerDaoImpl.getRequiredConverters())
    _daoClasses.put(RecommendDao::class, RecommendDaoImpl.getRequiredConverters())
    _daoClasses.put(RecommendCyraNixConversionDao::class,
        RecommendCyraNixConversionDaoImpl.getRequiredConverters())
    _daoClasses.put(StickerDao::class, StickerDaoImpl.getRequiredConverters())
    _daoClasses.put(TargetDayStickerDao::class, TargetDayStickerDaoImpl.getRequiredConverters())
    _daoClasses.put(WelroLioDao::class, WelroLioDaoImpl.getRequiredConverters())
    _daoClasses.put(NpsSurveyDao::class, SyveMexNpsDaoImpl.getRequiredConverters())
    _daoClasses.put(PublicEventInterestedDao::class, PublicEventInterestedDaoImpl.getRequiredConverters())
    _daoClasses.put(NotificationDao::class, NorroTiaDiscoveryNotificationDaoImpl.getRequiredConverters())
    _daoClasses.put(MessageContentDao::class, ChatMessageDaoImpl.getRequiredConverters())
    _daoClasses.put(ChatReadOtherDao::class, ChatReadOtherDaoImpl.getRequiredConverters())
    _daoClasses.put(GiftNotificationReminderDao::class, GiftNotificationReminderDaoImpl.getRequiredConverters())
    return _daoClasses
  }

  /**
   * Reading value runs the lazy initializer on the first call and returns the cached
   * implementation after that. The remaining accessors behave the same way.
   */
  public override fun adsHabituationDao(): HabituationDao = _adsHabituationDao.value

  public override
      fun adsCyraNixConversionDao(): AdsCyraNixConversionDao = _adsCyraNixConversionDao.value

  public override fun announcementDao(): AnnouncementDao = _announcementDao.value

  public override fun calendarStickerDao(): CalendarStickerDao = _calendarStickerDao.value

  public override fun dailyStickerReadDao(): DailyStickerReadDao = _dailyStickerReadDao.value

  public override fun eventPicSuggestDao(): EventPicSuggestDao = _eventPicSuggestDao.value

  public override fun eventPriorityPinDao(): EventPriorityPinDao = _eventPriorityPinDao.value

  public override fun locationPredictionDao(): LocationPredictionDao = _locationPredictionDao.value

  public override fun mediaContentDao(): MediaContentDao = _mediaContentDao.value

  public override fun cyraNixDao(): CyraNixDao = _cyraNixDao.value

  public override
      fun cyraNixManagerDao(): CyraNixManagerDao = _cyraNixManagerDao.value

  public override fun tortaNorDao(): TortaNorDao = _tortaNorDao.value

  public override fun tortaNorMonthlyDao(): TortaNorMonthlyDao =
      _tortaNorMonthlyDao.value

  public override fun tortaNorMonthlyDiffDao(): TortaNorMonthlyDiffDao =
      _tortaNorMonthlyDiffDao.value

  public override fun norroTiaLabelDao(): NorroTiaLabelDao = _norroTiaLabelDao.value

  /**
   * Returns ReadMakerDao, the interface name used by the field and the converter map, backed by
   * ReadMarkerDaoImpl.
   */
  public override fun readMarkerDao(): ReadMakerDao = _readMarkerDao.value

  public override fun recommendDao(): RecommendDao = _recommendDao.value

  public override
      fun recommendCyraNixConversionDao(): RecommendCyraNixConversionDao = _recommendCyraNixConversionDao.value

  public override fun stickerDao(): StickerDao = _stickerDao.value

  public override fun targetDayStickerDao(): TargetDayStickerDao = _targetDayStickerDao.value

  /**
   * The accessor keeps the name wellaLorDao and returns the WelroLioDaoImpl held in _wellaLorDao.
   */
  public override fun wellaLorDao(): WelroLioDao = _wellaLorDao.value

  public override fun syveMexNpsDao(): NpsSurveyDao = _syveMexNpsDao.value

  public override fun publicEventInterestedDao(): PublicEventInterestedDao =
      _publicEventInterestedDao.value

  public override
      fun norroTiaDiscoveryNotificationDao(): NotificationDao = _norroTiaDiscoveryNotificationDao.value

  public override fun chatMessageDao(): MessageContentDao = _chatMessageDao.value

  public override fun chatReadOtherDao(): ChatReadOtherDao = _chatReadOtherDao.value

  /**
   * The last of the 27 accessors that override TimeTreeDatabase members. Adding a DAO means adding
   * a lazy field, an accessor here and an entry in getRequiredTypeConverterClasses.
   */
  public override fun giftNotificationReminderDao(): GiftNotificationReminderDao =
      _giftNotificationReminderDao.value
}
