/*
 * Builds the Room database as DatabaseModule provides it, over a database file that persists
 * between opens, with an in-memory SQLite database as the greenDao argument. Each test opens it
 * through open, which records every instance so closeAll and tearDown can close them. The upgrade
 * and downgrade tests store rows, close the database and rewrite the file's schema and user
 * version with rawDb. They then open it again so Room runs its migration or downgrade path. The
 * last two tests run single migrations from manualMigrations on a bare in-memory database holding
 * a hand-made old table, and read the resulting rows with SQL.
 */
package works.jubilee.timetree.data.database

import android.database.sqlite.SQLiteDatabase
import app.config3.BuildConfigValues
import app.database.di.DatabaseModule
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ReadMarkerEntity
import app.entity.CyraNixEntity
import app.entity.NorroTiaDiscoveryNotificationEntity
import app.entity.TortaNorEntity
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import content.ChatMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import works.jubilee.timetree.type.MicroTimestamp
import works.jubilee.timetree.type.VersionName

/** The Room database as DatabaseModule builds it: schema 46, its DAOs, and the upgrade and downgrade paths. */
@RunWith(RobolectricTestRunner::class)
class TimeTreeDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * In memory, since create takes only a null factory and no path. The same instance goes to
     * every open and to manualMigrations, and tearDown closes it last.
     */
    private val greenDao = SQLiteDatabase.create(null)
    private val opened = mutableListOf<TimeTreeDatabase>()

    private fun open(): TimeTreeDatabase =
        DatabaseModule().provideDatabase(context, buildConfig(), greenDao).also { opened += it }

    /**
     * Closes the instances, then clears the list, so a second call closes nothing twice. Tests
     * call it before rawDb so no Room connection is open while the file changes.
     */
    private fun closeAll() = opened.onEach { it.close() }.clear()

    @After
    fun tearDown() {
        // The Room instances close before the greenDao database they were given.
        closeAll()
        greenDao.close()
    }

    @Test
    fun opensAtSchema46AndKeepsPublicCalendarsEventsAndReadMarkers() = runBlocking {
        val db = open()
        db.cyraNixDao().upsert(calendar(7, "Local news"))
        db.tortaNorDao().upsert(event("e1", cyraNixId = 7))
        val marker = ReadMarkerEntity(7, MicroTimestamp(1_000_001), MicroTimestamp(2_000_002), null, 4, listOf(11L, 12L), 1, MicroTimestamp(3_000_003))
        db.readMarkerDao().upsert(marker)

        // The file's user version is the schema number Room opened at.
        assertEquals(46, db.openHelper.readableDatabase.version)
        assertEquals(calendar(7, "Local news"), db.cyraNixDao().select(7))
        // The flow's first value matches the direct select.
        assertEquals(calendar(7, "Local news"), db.cyraNixDao().flowById(7).first())
        assertEquals(event("e1", cyraNixId = 7), db.tortaNorDao().select("e1"))
        assertNull(db.cyraNixDao().select(8))
        // Asking for ids 7 and 8 returns only 7's marker: an id with no row adds nothing.
        assertEquals(listOf(marker), db.readMarkerDao().select(longArrayOf(7, 8)))
    }

    @Test
    fun eventsUpdatedAtIsTheLatestOfTheCalendarsEvents() = runBlocking {
        val dao = open().tortaNorDao()
        dao.upsert(event("e1", cyraNixId = 7))
        dao.upsert(event("e2", cyraNixId = 7).copy(updatedAt = 5_000))
        dao.upsert(event("e3", cyraNixId = 8).copy(updatedAt = 9_000))
        // e1 at 3_000 and e2 at 5_000 belong to calendar 7, and e3 at 9_000 belongs to calendar 8.
        // The latest for calendar 7 is 5_000, so e3's later time must not count.
        assertEquals(5_000L, dao.flowEventsUpdatedAt(listOf(7)).first())
    }

    @Test
    fun upgradeFrom43RunsTheGivenMigrationAndDowngradeStartsEmpty() = runBlocking {
        open().cyraNixDao().upsert(calendar(7, "Local news"))
        closeAll()
        // Turns the file into schema 44, drops the discovery notification table and sets version
        // 43, so opening must recreate that table. user_version is the number Room compares with
        // 46.
        rawDb { toSchema44(); execSQL("DROP TABLE NorroTiaDiscoveryNotificationEntity"); version = 43 }

        val upgraded = open()
        upgraded.norroTiaDiscoveryNotificationDao().insert(NorroTiaDiscoveryNotificationEntity(calendarId = 7, calendarName = "Local news"))
        // Inserting one row and then counting one not-notified row shows the recreated table
        // works.
        assertEquals(1, upgraded.norroTiaDiscoveryNotificationDao().selectNotNotified().size)
        // The calendar stored before the upgrade survives it.
        assertEquals(calendar(7, "Local news"), upgraded.cyraNixDao().select(7))
        closeAll()

        // 47 is above the schema's 46, so the next open takes the downgrade path.
        rawDb { version = 47 }
        val downgraded = open()
        // The downgrade leaves the database empty at 46, so the calendar is gone.
        assertNull(downgraded.cyraNixDao().select(7))
        assertEquals(46, downgraded.openHelper.readableDatabase.version)
    }

    @Test
    fun upgradeFrom44BringsBackTheChatTablesAndAnUnreadChatMarker() = runBlocking {
        // Stored at 46. toSchema44 then drops the chat column, so the upgrade must fill that
        // column anew.
        open().readMarkerDao().upsert(ReadMarkerEntity(7, MicroTimestamp(1), null, null, 0, emptyList(), 0, MicroTimestamp(5)))
        closeAll()
        rawDb { toSchema44(); version = 44 }

        val upgraded = open()
        // The upgrade gives the re-added column MIN_VALUE, so every chat message is later than the
        // marker.
        assertEquals(MicroTimestamp.MIN_VALUE, upgraded.readMarkerDao().select(7)?.chatTimestamp)
        val message = ChatMessageEntity(0, MicroTimestamp(9_000_000), 7, 3, ChatMessageEntity.UserType.User, ChatMessageEntity.MessageType.Comment, ChatMessageEntity.SyncStatus.Synced)
        upgraded.chatMessageDao().insert(ChatMessage(message, ChatMessageCommentEntity(0, "hello")))
        // With MAX_VALUE as the bound, the one stored message is returned; single fails on zero
        // rows or on several.
        val stored = upgraded.chatMessageDao().selectOldest(7, MicroTimestamp.MAX_VALUE, 10).single()
        assertEquals("hello", stored.comment?.comment)
        // The message was inserted as Synced, so it is also the last synced one.
        assertEquals(stored.messageId, upgraded.chatMessageDao().selectLastSynced(7)?.id)
        assertEquals(46, upgraded.openHelper.readableDatabase.version)
    }

    @Test
    fun migration12To13CopiesGreenDaoLocationPredictionsOnePerName() {
        // The legacy table gets two rows named Station (ids 1 and 3) and one Park row that is
        // mostly NULL.
        greenDao.execSQL("CREATE TABLE LOCATION_PREDICTION (ID INTEGER PRIMARY KEY, PLACE_ID TEXT, LAT REAL, LON REAL, NAME TEXT, ADDRESS TEXT, LAST_SELECTED_AT INTEGER)")
        greenDao.execSQL("INSERT INTO LOCATION_PREDICTION VALUES (1, 'p1', 35.5, 139.5, 'Station', 'Main st', 100)")
        greenDao.execSQL("INSERT INTO LOCATION_PREDICTION VALUES (2, NULL, NULL, NULL, 'Park', NULL, NULL)")
        greenDao.execSQL("INSERT INTO LOCATION_PREDICTION VALUES (3, 'p3', 1.0, 2.0, 'Station', 'New st', 300)")
        // A bare helper at version 12 with no-op callbacks and no name, so it lives in memory and
        // only the migration creates tables in it.
        val room = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(null).callback(object : SupportSQLiteOpenHelper.Callback(12) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = Unit
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        ).writableDatabase

        // single fails unless exactly one manual migration starts at 12.
        TimeTreeDatabase.manualMigrations(greenDao).single { it.startVersion == 12 }.migrate(room)

        // The isNull checks keep NULL columns as null instead of a number, and ordering by name
        // puts Park before Station.
        val rows = room.query("SELECT placeId, lat, name, address, lastSelectedAt FROM LocationPredictionEntity ORDER BY name").use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getString(0), if (c.isNull(1)) null else c.getDouble(1), c.getString(2), c.getString(3), if (c.isNull(4)) null else c.getLong(4)) else null }.toList()
        }
        // One row per name: of the two Station rows, id 3 with lastSelectedAt 300 is copied and id
        // 1 with 100 is not. Park keeps its NULLs.
        assertEquals(listOf(listOf(null, null, "Park", null, null), listOf("p3", 1.0, "Station", "New st", 300L)), rows)
    }

    @Test
    fun migration2To3MovesAnEventActivityMessageWithoutActivityItems() {
        // The same bare in-memory helper as above, at version 2.
        val room = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(null).callback(object : SupportSQLiteOpenHelper.Callback(2) {
                override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = Unit
                override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        ).writableDatabase
        // The schema before migration 2: one ChatMessage table holding the columns of every
        // message kind.
        room.execSQL("CREATE TABLE `ChatMessage` (`timestamp` INTEGER, `calendarId` INTEGER, `userId` INTEGER, `userType` TEXT, `type` TEXT, `comment` TEXT, `ogps` TEXT, `action` TEXT, `eventId` TEXT, `title` TEXT, `labelId` INTEGER, `category` TEXT, `startAt` INTEGER, `endAt` INTEGER, `isAllDay` INTEGER, `isLunar` INTEGER, `attendees` TEXT, `activityItems` TEXT, `id` INTEGER, `localId` TEXT, `sending` INTEGER, `failed` INTEGER)")
        // One event_activity row with activityItems NULL, sending 0 and failed 0.
        room.execSQL("INSERT INTO `ChatMessage` VALUES (100, 7, 3, 'user', 'event_activity', NULL, NULL, 'create', 'e1', 'Lunch', 2, 'schedule', 1000, 2000, 0, 0, '[3]', NULL, 1, 'l1', 0, 0)")

        TimeTreeDatabase.manualMigrations(greenDao).single { it.startVersion == 2 }.migrate(room)

        // The join finds the row only if the migration put the activity into
        // ChatMessageEventActivity, keyed by the message id.
        val rows = room.query("SELECT m.type, m.syncStatus, a.title, a.activityItems FROM ChatMessage m JOIN ChatMessageEventActivity a ON a.messageId = m.id").use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getString(2), c.getString(3)) else null }.toList()
        }
        // type stays event_activity, sending 0 with failed 0 comes out as synced, and the NULL
        // items become an empty JSON array.
        assertEquals(listOf(listOf("event_activity", "synced", "Lunch", "[]")), rows)
    }

    /** Takes a schema-46 file back to 44: no chat or gift reminder tables, no read-marker chat column. */
    private fun SQLiteDatabase.toSchema44() {
        listOf("ChatMessageComment", "ChatMessageImage", "ChatMessage", "ChatReadOther", "gift_notification").forEach { execSQL("DROP TABLE `$it`") }
        // The ReadMarker chat column is removed in several steps. The other columns are copied to
        // a temporary table, ReadMarker is recreated in the schema-44 shape with its NOT NULL
        // columns and defaults, the rows are copied back and the copy is dropped. SELECT * works
        // because both tables list the columns in the same order.
        execSQL("CREATE TABLE `ReadMarker44` AS SELECT `calendarId`, `activityTimestamp`, `latestActivityUpdatedAt`, `latestReactionCreatedAt`, `calendarUnreadCount`, `calendarUpdatedUserIds`, `mediaContentUnreadCount` FROM `ReadMarker`")
        execSQL("DROP TABLE `ReadMarker`")
        execSQL("CREATE TABLE `ReadMarker` (`calendarId` INTEGER NOT NULL, `activityTimestamp` INTEGER NOT NULL, `latestActivityUpdatedAt` INTEGER, `latestReactionCreatedAt` INTEGER, `calendarUnreadCount` INTEGER NOT NULL, `calendarUpdatedUserIds` TEXT NOT NULL DEFAULT '[]', `mediaContentUnreadCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`calendarId`))")
        execSQL("INSERT INTO `ReadMarker` SELECT * FROM `ReadMarker44`")
        execSQL("DROP TABLE `ReadMarker44`")
    }

    /**
     * Opens the file Room uses, by its path, with the framework API, runs block and then closes
     * it. Setting version writes the user_version that Room reads on the next open.
     */
    private fun rawDb(block: SQLiteDatabase.() -> Unit) =
        SQLiteDatabase.openDatabase(context.getDatabasePath(TimeTreeDatabase.DATABASE_NAME).path, null, SQLiteDatabase.OPEN_READWRITE)
            .apply(block).close()

    /**
     * Every field is fixed, so calls with the same id and name build entities that the checks
     * compare equal to the stored row.
     */
    private fun calendar(id: Long, name: String) = CyraNixEntity(
        id = id, name = name, overview = null, category = "news", cover = null, coverThumbnail = null,
        aliasCode = "news$id", status = CyraNixEntity.CalendarStatus.Valid, role = CyraNixEntity.MemberRole.Follower,
        contactEmail = null, web = null, twitter = null, facebook = null, instagram = null, youtube = null,
        line = null, tiktok = null, badge = true, latestEventsBadge = false, lastPostedAt = 1_000,
        url = "https://example.invalid/$id", updatedAt = 2_000, createdAt = null, subscriptionCount = 3,
    )

    /**
     * updatedAt 3_000 is the time that e1 contributes in the latest-time test.
     */
    private fun event(id: String, cyraNixId: Long) = TortaNorEntity(
        id = id, title = "Market", note = "Stalls", linkUrl = null, images = null, status = 1, color = -65536,
        cyraNixId = cyraNixId, allDay = false, startAt = 10_000, endAt = 20_000, startTimeZone = "UTC",
        endTimeZone = "UTC", regionTimeZone = "UTC", recurrences = null, locationName = "Square", url = null,
        updatedAt = 3_000, createdAt = 1_000, publishAt = 1_500, locationLat = 35.0, locationLon = 139.0,
        interestCount = 2,
    )

    /**
     * Debug build values; the remaining ids and keys are empty.
     */
    private fun buildConfig() = BuildConfigValues(
        isDebug = true, isReleasePhase = false, applicationId = "works.jubilee.timetree", buildType = "debug",
        versionCode = 1, versionName = VersionName(1, 0, 0), amazonAppId = "", amazonDailySlotId = "",
        amazonMonthlySlotId = "", amazonCreationSlotId = "", amazonActivitiesSlotId = "",
        amazonEventDetailSlotId = "", appsflyerDevKey = "", fiveAppId = "", googleMapApiKey = "", pangleAppId = "",
        molocoUnitId = "", snsApplicationArnType = "", unitIdCreation = "", unitIdDaily = "",
        unitIdMainstreetTop = "", unitIdActivityTop = "", unitIdEventDetailTop = "",
    )
}
