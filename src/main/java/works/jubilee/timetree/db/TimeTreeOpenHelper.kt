package works.jubilee.timetree.db

import android.content.Context
import android.database.Cursor
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.buildconfig.BuildSettings
import app.lifecycle2.ActivityLifecycleListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import timber.log.Timber

/**
 * One helper owns the database file named by the string injected under DB_NAME_KEY; the null
 * passed to the parent stands for the cursor factory argument.
 */
@Singleton
class TimeTreeOpenHelper @Inject constructor(
    context: Context,
    private val sharedPreferencesHelperProvider: Provider<VersionedSharedPreferences>,
    private val daoSessionProvider: Provider<DaoSession>,
    private val crashlytics: Provider<FirebaseCrashlytics>,
    private val buildConfigFields: Provider<BuildSettings>,
    @Named(DB_NAME_KEY) name: String
) : DaoMaster.OpenHelper(context, name, null), ActivityLifecycleListener {

    /**
     * Resolved from its provider on first use rather than at construction; only resetAllTables
     * reads it.
     */
    private val daoSession by lazy { daoSessionProvider.get() }

    /**
     * Also resolved on first use; only clearSyncState reads it.
     */
    private val sharedPreferencesHelper by lazy { sharedPreferencesHelperProvider.get() }

    /**
     * A step runs when oldVersion is at or below its threshold, so the steps accumulate in order.
     * For example, upgrading from 60 skips the first four steps and runs every step from the 62
     * one onward. Steps guarded by isColumnExists or IF EXISTS do nothing when their change is
     * already in place.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        Timber.d("start db upgrade: oldVersion: %s, newVersion: %s", oldVersion, newVersion)
        try {
            // Schemas at 54 or older are not migrated: the database is wiped and rebuilt, and
            // return skips the rest of the ladder.
            if (oldVersion <= 54) {
                resetDatabase(db)
                return
            }

            if (oldVersion <= 56) {
                // oven_event - add files column
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Files, null)
            }

            if (oldVersion <= 57) {
                // oven_event - add isCopy column
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.IsCopy, false)
            }

            if (oldVersion <= 58) {
                // oven_event - add pinnedAt column
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.PinnedAt, 0L)
            }

            if (oldVersion <= 59) {
                // oven_calendar - add chat column
                addColumn(db, "OVEN_CALENDAR", OvenCalendarDao.Properties.EnableChat, false)
            }

            // Rebuilds with the schema that still has DESCRIPTION, so only TYPE_ID is dropped
            // here; the 64 step then drops DESCRIPTION. The column check skips the rebuild when
            // TYPE_ID is already gone.
            if (oldVersion <= 62 && isColumnExists(db, "OVEN_CALENDAR", "TYPE_ID")) {
                // oven_calendar - remove type_id column
                recreateTable(db, "OVEN_CALENDAR", OvenCalendarTableWithDescription::createTable)
            }

            if (oldVersion <= 63) {
                db.execSQL("DROP TABLE IF EXISTS TODAY_LOG")
            }

            if (oldVersion <= 64 && isColumnExists(db, "OVEN_CALENDAR", "DESCRIPTION")) {
                // oven_calendar - remove description column
                recreateTable(db, "OVEN_CALENDAR", OvenCalendarTable::createTable)
            }

            if (oldVersion <= 65) {
                // Only rows with a DEACTIVATED_AT value are removed; rows where it is NULL stay.
                db.execSQL("DELETE FROM OVEN_CALENDAR WHERE DEACTIVATED_AT IS NOT NULL")
            }

            // IF EXISTS turns each drop into a no-op when that table was never created on this
            // device.
            if (oldVersion <= 66) {
                db.execSQL("DROP TABLE IF EXISTS PUBLIC_CALENDAR")
                db.execSQL("DROP TABLE IF EXISTS PUBLIC_CALENDAR_MANAGER")
                db.execSQL("DROP TABLE IF EXISTS PUBLIC_CALENDAR_SUBSCRIPTION")
                db.execSQL("DROP TABLE IF EXISTS PUBLIC_CALENDAR_CONNECTION")
                db.execSQL("DROP TABLE IF EXISTS PUBLIC_EVENT")
            }

            if (oldVersion <= 68) {
                db.execSQL("DROP TABLE IF EXISTS FAVORITE")
            }

            if (oldVersion <= 69) {
                db.execSQL("DROP TABLE IF EXISTS OVEN_REMINDER")
            }

            if (oldVersion <= 70) {
                db.execSQL("DROP TABLE IF EXISTS CALENDAR_APP_INSTALLATION")
            }
        } catch (e: Exception) {
            // A failing step from anywhere in the ladder lands here; the exception carries both
            // versions and the cause, and it is logged and reported to Crashlytics before the
            // build phase decides what happens next.
            val migrationException = MigrationException(oldVersion, newVersion, e)
            Timber.e(migrationException)
            crashlytics.get().recordException(migrationException)

            // Non-release builds rethrow so the failure is seen. Release builds wipe and rebuild
            // the database so it can still open, at the cost of all local rows.
            if (!buildConfigFields.get().isReleasePhase) {
                throw migrationException
            } else {
                resetDatabase(db)
            }
        }
    }

    private fun resetDatabase(db: Database) {
        // The sync keys are cleared first, so preferences no longer hold progress for the data the
        // next two calls remove.
        clearSyncState()
        // true adds IF EXISTS, so tables missing from an old schema don't make the drop fail;
        // onCreate then builds the current schema.
        DaoMaster.dropAllTables(db, true)
        onCreate(db)
    }

    fun resetAllTables() {
        // Clears the session's cached entities so objects from the dropped tables aren't handed
        // out after the reset, then resets through the session's own database.
        daoSession.clear()
        resetDatabase(daoSession.database)
    }

    private fun clearSyncState() {
        // Eleven key names go to clearSinceKeys; some end in ':' or '_', and each is passed
        // exactly as written.
        sharedPreferencesHelper.run {
            clearSinceKeys("properties_since")
            clearSinceKeys("calendars_since")
            clearSinceKeys("calendar_user_since:")
            clearSinceKeys("calendar_events_since:")
            clearSinceKeys("calendar_events_init_start_since:")
            clearSinceKeys("calendar_events_init_end_since:")
            clearSinceKeys("calendar_event_activities:")
            clearSinceKeys("calendar_event_activities_init_start:")
            clearSinceKeys("calendar_event_activities_init_end:")
            clearSinceKeys("label_since:")
            clearSinceKeys("memorialday_since_")
        }
    }

    private fun addColumn(
        db: Database,
        tableName: String,
        property: Property,
        value: Any?
    ) {
        // Returns early when the column is already present, leaving the table unchanged, so a
        // rerun step adds nothing twice.
        if (isColumnExists(
                db = db,
                table = tableName,
                column = property.columnName
            )
        ) {
            Timber.i("DBMigration: Column already exists: ${tableName}.${property.columnName}")
            return
        }
        // A null value adds no DEFAULT clause; any other value is quoted as text, so 0L gives "
        // DEFAULT '0'".
        val defaultVal = value?.let { " DEFAULT '$it'" }.orEmpty()
        // The SQL type comes from the property's Java type through getSqlType; for example, a
        // primitive long gives INTEGER NOT NULL.
        db.execSQL("ALTER TABLE $tableName ADD ${property.columnName} ${property.getSqlType()}$defaultVal")
    }

    /**
     * Rebuilds a table to drop a column. All four steps share one savepoint, so if any step
     * throws, the rename is rolled back and the original table is kept.
     */
    private fun recreateTable(
        db: Database,
        table: String,
        createTable: (db: Database, ifNotExists: Boolean) -> Unit
    ) {
        // The savepoint statements go through the raw Android database handle, while the table
        // work goes through db.
        val sqlDb = db.rawDatabase as SQLiteDatabase
        sqlDb.execSQL("SAVEPOINT recreate_table;")

        try {
            val oldTable = "${table}_OLD"
            // Renaming frees the original name, so createTable with IF NOT EXISTS builds the new
            // schema instead of finding the old table.
            sqlDb.execSQL("ALTER TABLE $table RENAME TO $oldTable;")
            createTable(db, true)
            // Columns are read from the new table, so a column dropped from the schema is left out
            // of the copy. Every listed column must also exist in the old table, or the INSERT
            // throws.
            val columns = getTableColumns(db, table).joinToString(",")
            // 新しいテーブルを作成しデータを移行
            db.execSQL("INSERT INTO $table ($columns) SELECT $columns FROM $oldTable;")
            // The old table is dropped only after the copy has succeeded.
            sqlDb.execSQL("DROP TABLE $oldTable;")
        } catch (e: Exception) {
            sqlDb.execSQL(";ROLLBACK TO recreate_table;")
            throw e
        } finally {
            // Runs after both success and rollback, ending the savepoint either way.
            sqlDb.execSQL("RELEASE recreate_table;")
        }
    }

    /**
     * Matches on the Java simple name. Boxed Integer, Long, Boolean, Double and Float map to
     * nullable columns, and primitive int, long, boolean, double and float map to NOT NULL ones.
     * Any other type throws IllegalStateException through error.
     */
    private fun Property.getSqlType(): String {
        return when (this.type.simpleName) {
            String::class.java.simpleName -> "TEXT"
            Integer::class.javaObjectType!!.simpleName -> "INTEGER"
            Int::class.java.simpleName -> "INTEGER NOT NULL"
            Long::class.java.simpleName -> "INTEGER NOT NULL"
            Long::class.javaObjectType!!.simpleName -> "INTEGER"
            Boolean::class.javaObjectType!!.simpleName -> "INTEGER"
            Boolean::class.java.simpleName -> "INTEGER NOT NULL"
            Double::class.javaObjectType!!.simpleName -> "REAL"
            Double::class.java.simpleName -> "REAL NOT NULL"
            Float::class.javaObjectType!!.simpleName -> "REAL"
            Float::class.java.simpleName -> "REAL NOT NULL"
            else -> error("no supported data type")
        }
    }

    companion object {

        fun getTableColumns(db: Database, table: String): List<String> {
            val columns = mutableListOf<String>()
            val sql = "PRAGMA table_info($table)"

            db.queryList(sql) { cursor ->
                val columnName = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                columns.add(columnName)
            }

            return columns
        }

        /**
         * Names are compared ignoring case, so "type_id" matches TYPE_ID. Returns false when the
         * column or the whole table is absent.
         */
        fun isColumnExists(db: Database, table: String, column: String): Boolean {
            val sql = "PRAGMA table_info($table)"
            return db.queryList(sql) { cursor ->
                cursor.getString(cursor.getColumnIndexOrThrow("name"))
            }.any { columnName ->
                column.equals(columnName, ignoreCase = true)
            }
        }

        /**
         * Copies each calendar's order from the local user's CALENDAR_USER rows onto the
         * OVEN_CALENDAR rows with the same id.
         */
        fun upgradeForCalendarOrder(db: SQLiteDatabase, prefs: VersionedSharedPreferences) {
            val userId = prefs.getLong("localUserId", -1)
            // -1 is the default returned when no local user id is stored; in that case nothing is
            // changed.
            if (userId == -1L) {
                return
            }
            var cursor: Cursor? = null
            try {
                // All updates share one transaction. If any call throws, setTransactionSuccessful
                // is never reached and endTransaction rolls every update back.
                db.beginTransaction()
                cursor = db.query(
                    "CALENDAR_USER", arrayOf(
                        CalendarUserDao.Properties.CalendarId.columnName,
                        CalendarUserDao.Properties.OrderBy.columnName
                    ), "${CalendarUserDao.Properties.Id.columnName}=?", arrayOf(userId.toString()), null, null, null
                )
                while (cursor!!.moveToNext()) {
                    // Indexes 0 and 1 follow the projection order: calendar id first, then order.
                    val calendarId = cursor.getLong(0)
                    val orderBy = cursor.getInt(1)
                    val values = ContentValues()
                    values.put(OvenCalendarDao.Properties.OrderBy.columnName, orderBy)
                    // Calendars with no matching CALENDAR_USER row keep their current ORDER_BY
                    // value.
                    db.update(
                        "OVEN_CALENDAR",
                        values,
                        "${OvenCalendarDao.Properties.Id.columnName}=?",
                        arrayOf(calendarId.toString())
                    )
                }
                cursor.close()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                cursor?.close()
            }

        }

        /**
         * Qualifier name under which the database file name is injected into the constructor.
         */
        const val DB_NAME_KEY = "DB_NAME"
    }

    /**
     * OVEN_CALENDAR schema without TYPE_ID and without DESCRIPTION; the 64 step rebuilds the table
     * into it.
     */
    object OvenCalendarTable {

        fun createTable(db: Database, ifNotExists: Boolean) {
            db.execSQL(
                "CREATE TABLE " + (if (ifNotExists) "IF NOT EXISTS " else "") + "\"OVEN_CALENDAR\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                        "\"ALIAS_CODE\" TEXT," + // 1: aliasCode
                        "\"LOCAL_ID\" INTEGER NOT NULL ," + // 2: localId
                        "\"NAME\" TEXT," + // 3: name
                        "\"AUTHOR_ID\" INTEGER," + // 4: authorId
                        "\"COLOR\" INTEGER," + // 5: color
                        "\"BADGE\" TEXT," + // 6: badge
                        "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 7: unreadCount
                        "\"PUSH_ALERT\" INTEGER," + // 8: pushAlert
                        "\"ALERT_FILTER_ATTENDEE\" INTEGER," + // 9: alertFilterAttendee
                        "\"PURPOSE\" TEXT," + // 10: purpose
                        "\"ORDER_BY\" INTEGER NOT NULL ," + // 11: orderBy
                        "\"LEAVED\" INTEGER," + // 12: leaved
                        "\"DEACTIVATED_AT\" INTEGER," + // 13: deactivatedAt
                        "\"UPDATED_AT\" INTEGER," + // 14: updatedAt
                        "\"CREATED_AT\" INTEGER," + // 15: createdAt
                        "\"BACKGROUND_IMAGE_URL\" TEXT," + // 16: backgroundImageUrl
                        "\"SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME\" TEXT," + // 17: summarizedPushNotificationLocalTime
                        "\"SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE\" TEXT," + // 18: summarizedPushNotificationTimezone
                        "\"ENABLE_CHAT\" INTEGER NOT NULL );"
            )
        }
    }
    /**
     * OVEN_CALENDAR schema that keeps DESCRIPTION but not TYPE_ID. Only the 62 step uses it, so
     * that rebuild drops just TYPE_ID.
     */
    object OvenCalendarTableWithDescription {

        fun createTable(db: Database, ifNotExists: Boolean) {
            db.execSQL(
                "CREATE TABLE " + (if (ifNotExists) "IF NOT EXISTS " else "") + "\"OVEN_CALENDAR\" (" +
                        "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                        "\"ALIAS_CODE\" TEXT," + // 1: aliasCode
                        "\"LOCAL_ID\" INTEGER NOT NULL ," + // 2: localId
                        "\"NAME\" TEXT," + // 3: name
                        "\"DESCRIPTION\" TEXT," + // 4: description
                        "\"AUTHOR_ID\" INTEGER," + // 5: authorId
                        "\"COLOR\" INTEGER," + // 6: color
                        "\"BADGE\" TEXT," + // 7: badge
                        "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 8: unreadCount
                        "\"PUSH_ALERT\" INTEGER," + // 9: pushAlert
                        "\"ALERT_FILTER_ATTENDEE\" INTEGER," + // 10: alertFilterAttendee
                        "\"PURPOSE\" TEXT," + // 11: purpose
                        "\"ORDER_BY\" INTEGER NOT NULL ," + // 12: orderBy
                        "\"LEAVED\" INTEGER," + // 13: leaved
                        "\"DEACTIVATED_AT\" INTEGER," + // 14: deactivatedAt
                        "\"UPDATED_AT\" INTEGER," + // 15: updatedAt
                        "\"CREATED_AT\" INTEGER," + // 16: createdAt
                        "\"BACKGROUND_IMAGE_URL\" TEXT," + // 17: backgroundImageUrl
                        "\"SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME\" TEXT," + // 18: summarizedPushNotificationLocalTime
                        "\"SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE\" TEXT," + // 19: summarizedPushNotificationTimezone
                        "\"ENABLE_CHAT\" INTEGER NOT NULL );"
            )
        }
    }
}
