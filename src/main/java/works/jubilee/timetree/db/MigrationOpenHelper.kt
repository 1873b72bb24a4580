/*
 * Upgrades the greenDAO-backed SQLite schema from the installed version one step at a time, and
 * can reset it completely. onUpgrade runs, in order, every step whose threshold is at or above the
 * old version. Those steps use addColumn, recreateTable and plain DROP or DELETE statements. Old
 * versions at or below 54 skip the steps and rebuild instead. rebuildDatabase serves that path,
 * the release-build failure path and resetAllTables. It always clears the stored since keys before
 * it drops and recreates every table.
 */
package works.jubilee.timetree.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.BuildConfigValues
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton
import app.lifecycle.ActivityLifecycleListener
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import app.prefs.SharedPreferencesHelper
import timber.log.Timber
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import works.jubilee.timetree.application.AppServices

/**
 * Opened by greenDAO's OpenHelper under the injected database name. The DAO session and the
 * preferences come from providers and are fetched only on first use.
 */
@Singleton
class MigrationOpenHelper @Inject constructor(
    context: Context,
    private val sharedPreferencesHelperProvider: Provider<SharedPreferencesHelper>,
    private val daoSessionProvider: Provider<DaoSession>,
    private val crashlytics: Provider<FirebaseCrashlytics>,
    private val buildConfigFields: Provider<BuildConfigValues>,
    @Named(DB_NAME_KEY) name: String,
) : DaoMaster.OpenHelper(context, name, null), ActivityLifecycleListener {

    /**
     * The graph's helper, for the older code that reaches the session statically.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HelperEntryPoint {
        /**
         * Returns the singleton component's helper, the same instance that constructor injection
         * supplies.
         */
        fun migrationOpenHelper(): MigrationOpenHelper
    }

    companion object {
        /**
         * Looks the helper up through HelperEntryPoint on each read, using AppServices'
         * application context.
         */
        @JvmStatic
        val instance: MigrationOpenHelper
            get() = EntryPointAccessors.fromApplication(AppServices.applicationContext, HelperEntryPoint::class.java)
                .migrationOpenHelper()

        /**
         * Qualifier under which the graph supplies the database file name for the constructor.
         */
        const val DB_NAME_KEY = "DB_NAME"

        /**
         * Returns the column names in table_info order. A missing table yields an empty list. The
         * table name is spliced into the SQL unquoted.
         */
        fun getTableColumns(db: Database, table: String): List<String> {
            val columns: MutableList<String> = mutableListOf()
            db.queryList("PRAGMA table_info($table)") { cursor ->
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
            }
            return columns
        }

        /**
         * Matches case-insensitively, so "type_id" finds TYPE_ID. Returns false for a missing
         * table, because table_info then has no rows.
         */
        fun isColumnExists(db: Database, table: String, column: String): Boolean {
            val columns = db.queryList("PRAGMA table_info($table)") { cursor ->
                cursor.getString(cursor.getColumnIndexOrThrow("name"))
            }
            if (columns.isEmpty()) return false
            return columns.any { column.equals(other = it, ignoreCase = true) }
        }

        /**
         * In one transaction, copies ORDER_BY from the CALENDAR_USER rows whose Id equals the
         * stored localUserId onto the OVEN_CALENDAR rows with matching ids. Does nothing when
         * localUserId is absent (-1).
         */
        fun upgradeForCalendarOrder(db: SQLiteDatabase, prefs: SharedPreferencesHelper) {
            val localId = prefs.getLong("localUserId", -1)
            if (localId == -1L) return
            var cursor: Cursor? = null
            try {
                db.beginTransaction()
                val columns = arrayOf(
                    CalendarUserDao.Properties.CalendarId.columnName,
                    CalendarUserDao.Properties.OrderBy.columnName
                )
                val selection = CalendarUserDao.Properties.Id.columnName + "=?"
                val args = arrayOf<String>(localId.toString())

                cursor = db.query("CALENDAR_USER", columns, selection, args, null, null, null)
                val whereClause = OvenCalendarDao.Properties.Id.columnName + "=?"
                while (cursor!!.moveToNext()) {
                    // Index 0 is the calendar id and index 1 the order, following the columns
                    // array.
                    val calendarId = cursor.getLong(0)
                    val orderBy = cursor.getInt(1)
                    val cv = ContentValues().apply {
                        put(OvenCalendarDao.Properties.OrderBy.columnName, orderBy)
                    }
                    db.update("OVEN_CALENDAR", cv, whereClause, arrayOf(calendarId.toString()))
                }
                cursor.close()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                // Closes the cursor when an exception skipped the close inside try.
                cursor?.close()
            }
        }
    }

    /**
     * Fetched from the provider on first access and reused afterwards. resetAllTables works on
     * this session.
     */
    val daoSession: DaoSession by lazy { this.daoSessionProvider.get() }
    private val sharedPreferencesHelper: SharedPreferencesHelper by lazy { this.sharedPreferencesHelperProvider.get() }

    /**
     * Steps are cumulative because each if tests only oldVersion. An old version of 57, for
     * example, runs the 57, 58 and 59 additions and every later step through 73.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        Timber.d("start db upgrade: oldVersion: %s, newVersion: %s", oldVersion, newVersion)

        try {
            // The rebuild creates the current schema through onCreate, so the later steps would
            // have nothing to do.
            if (oldVersion <= 54) {
                rebuildDatabase(db)
                return
            }

            if (oldVersion <= 56) {
                // addColumn skips columns that already exist, so rerunning these steps is
                // harmless.
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Files, null)
            }
            if (oldVersion <= 57) {
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.IsCopy, false)
            }
            if (oldVersion <= 58) {
                addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.PinnedAt, 0L)
            }
            if (oldVersion <= 59) {
                addColumn(db, "OVEN_CALENDAR", OvenCalendarDao.Properties.EnableChat, false)
            }
            // Guarded by the column as well as the version, so only a table still holding TYPE_ID
            // is rebuilt to the V1 layout.
            if (oldVersion <= 62 && isColumnExists(db, "OVEN_CALENDAR", "TYPE_ID")) {
                recreateTable(db, "OVEN_CALENDAR") { database, ifNotExists ->
                    OvenCalendarTableV1.createTable(database, ifNotExists)
                }
            }
            if (oldVersion <= 63) {
                db.execSQL("DROP TABLE IF EXISTS TODAY_LOG")
            }
            // Runs after the V1 step. A table that had both TYPE_ID and DESCRIPTION is therefore
            // rebuilt twice, losing TYPE_ID first and then DESCRIPTION.
            if (oldVersion <= 64 && isColumnExists(db, "OVEN_CALENDAR", "DESCRIPTION")) {
                recreateTable(db, "OVEN_CALENDAR") { database, ifNotExists ->
                    OvenCalendarTableV2.createTable(database, ifNotExists)
                }
            }
            if (oldVersion <= 65) {
                db.execSQL("DELETE FROM OVEN_CALENDAR WHERE DEACTIVATED_AT IS NOT NULL")
            }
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
            if (oldVersion <= 71) {
                db.execSQL("DROP TABLE IF EXISTS TODAY_ALARM")
            }
            if (oldVersion <= 72) {
                // Unlike addColumn, this has no existence check, so it throws if the column is
                // already there.
                db.execSQL("ALTER TABLE OVEN_CALENDAR ADD COLUMN MEDIA_CONTENT_ATTACH_LOCATION INTEGER DEFAULT NULL")
            }
            if (oldVersion <= 73) {
                db.execSQL("DROP TABLE IF EXISTS OVEN_EVENT_PIC_SUGGEST")
            }
        } catch (ex: Exception) {
            // Steps that finished before the failure are not undone here.
            val exception = MigrationException(oldVersion, newVersion, ex)
            Timber.e(exception)
            crashlytics.get().recordException(exception)
            // Non-release builds rethrow. Release builds rebuild instead, which loses all local
            // rows and since keys but leaves a usable schema.
            if (!buildConfigFields.get().isReleasePhase) {
                throw exception
            } else {
                rebuildDatabase(db)
            }
        }
    }

    /**
     * Clears the session's cached entities first, so no in-memory object outlives the rows that
     * are dropped.
     */
    fun resetAllTables() {
        this.daoSession.clear()
        val db = this.daoSession.database
        rebuildDatabase(db)
    }

    /**
     * Clears the since keys first, then drops the tables with ifExists true, so tables absent from
     * an older schema don't fail. onCreate then builds the current schema.
     */
    private fun rebuildDatabase(db: Database) {
        clearSyncSinceKeys()
        DaoMaster.dropAllTables(db, true)
        this.onCreate(db)
    }

    /**
     * Passes some fixed names and some ending in ':' or '_'. How each one matches stored keys is
     * up to clearSinceKeys.
     */
    private fun clearSyncSinceKeys() {
        val prefs = this.sharedPreferencesHelper
        prefs.clearSinceKeys("properties_since")
        prefs.clearSinceKeys("calendars_since")

        prefs.clearSinceKeys("calendar_user_since:")
        prefs.clearSinceKeys("calendar_events_since:")
        prefs.clearSinceKeys("calendar_events_init_start_since:")
        prefs.clearSinceKeys("calendar_events_init_end_since:")

        prefs.clearSinceKeys("calendar_event_activities:")
        prefs.clearSinceKeys("calendar_event_activities_init_start:")
        prefs.clearSinceKeys("calendar_event_activities_init_end:")

        prefs.clearSinceKeys("label_since:")
        prefs.clearSinceKeys("memorialday_since_")
    }

    // Renames the table, creates it anew and copies the new table's columns over from the old one.
    private fun recreateTable(
        db: Database,
        table: String,
        createTable: (Database, Boolean) -> Unit,
    ) {
        // The transaction is opened on the raw SQLiteDatabase. Calls made through db use the same
        // connection, so they fall inside it.
        val sQLiteDatabase = db.rawDatabase as SQLiteDatabase
        sQLiteDatabase.beginTransaction()
        try {
            val oldTableName = "${table}_OLD"
            sQLiteDatabase.execSQL("ALTER TABLE $table RENAME TO $oldTableName;")

            createTable.invoke(db, true)

            // Columns are taken from the new table, so columns only the old table had are dropped.
            // Every new column must also exist in the old table, or the INSERT throws and the
            // transaction rolls back.
            val columns = getTableColumns(db, table).joinToString(",")
            db.execSQL("INSERT INTO $table ($columns) SELECT $columns FROM $oldTableName;")

            sQLiteDatabase.execSQL("DROP TABLE $oldTableName;")
            sQLiteDatabase.setTransactionSuccessful()
        } finally {
            // If setTransactionSuccessful was not reached, this rolls back the rename and the
            // original table stays.
            sQLiteDatabase.endTransaction()
        }
    }

    /**
     * defaultValue becomes a quoted literal: false gives DEFAULT 'false', 0L gives DEFAULT '0',
     * and null gives no DEFAULT clause.
     */
    private fun addColumn(db: Database, table: String, column: Property, defaultValue: Any?) {
        if (isColumnExists(db, table, column.columnName)) {
            Timber.i("DBMigration: Column already exists: $table.${column.columnName}")
            return
        }
        // Primitive types map to NOT NULL, and SQLite refuses to add a NOT NULL column without a
        // non-null default.
        val dataType = column.sqlTypeOf()
        val defaultValueSql = defaultValue?.let { " DEFAULT '$it'" }.orEmpty()
        db.execSQL("ALTER TABLE $table ADD ${column.columnName} $dataType$defaultValueSql")
    }

    /**
     * Uses the Java class's simple name, so Long gives INTEGER and long gives INTEGER NOT NULL.
     * Any other type throws IllegalStateException, which onUpgrade catches.
     */
    private fun Property.sqlTypeOf(): String {
        return when (this.type.simpleName) {
            "String" -> "TEXT"
            "Long" -> "INTEGER"
            "long" -> "INTEGER NOT NULL"
            "Integer" -> "INTEGER"
            "int" -> "INTEGER NOT NULL"
            "Double" -> "REAL"
            "double" -> "REAL NOT NULL"
            "Float" -> "REAL"
            "float" -> "REAL NOT NULL"
            "Boolean" -> "INTEGER"
            "boolean" -> "INTEGER NOT NULL"
            else -> error("no supported data type")
        }
    }

    /**
     * Fixed layout with DESCRIPTION but no TYPE_ID. As a literal, it does not follow later schema
     * changes.
     */
    object OvenCalendarTableV1 {
        fun createTable(db: Database, ifNotExists: Boolean) {
            val constraint = if (ifNotExists) "IF NOT EXISTS " else ""
            db.execSQL("CREATE TABLE " + constraint + "\"OVEN_CALENDAR\" (\"ID\" INTEGER PRIMARY KEY ,\"ALIAS_CODE\" TEXT,\"LOCAL_ID\" INTEGER NOT NULL ,\"NAME\" TEXT,\"DESCRIPTION\" TEXT,\"AUTHOR_ID\" INTEGER,\"COLOR\" INTEGER,\"BADGE\" TEXT,\"UNREAD_COUNT\" INTEGER NOT NULL ,\"PUSH_ALERT\" INTEGER,\"ALERT_FILTER_ATTENDEE\" INTEGER,\"PURPOSE\" TEXT,\"ORDER_BY\" INTEGER NOT NULL ,\"LEAVED\" INTEGER,\"DEACTIVATED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"CREATED_AT\" INTEGER,\"BACKGROUND_IMAGE_URL\" TEXT,\"SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME\" TEXT,\"SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE\" TEXT,\"ENABLE_CHAT\" INTEGER NOT NULL );")
        }
    }

    /**
     * The V1 layout without DESCRIPTION.
     */
    object OvenCalendarTableV2 {
        fun createTable(db: Database, ifNotExists: Boolean) {
            val constraint = if (ifNotExists) "IF NOT EXISTS " else ""
            db.execSQL("CREATE TABLE " + constraint + "\"OVEN_CALENDAR\" (\"ID\" INTEGER PRIMARY KEY ,\"ALIAS_CODE\" TEXT,\"LOCAL_ID\" INTEGER NOT NULL ,\"NAME\" TEXT,\"AUTHOR_ID\" INTEGER,\"COLOR\" INTEGER,\"BADGE\" TEXT,\"UNREAD_COUNT\" INTEGER NOT NULL ,\"PUSH_ALERT\" INTEGER,\"ALERT_FILTER_ATTENDEE\" INTEGER,\"PURPOSE\" TEXT,\"ORDER_BY\" INTEGER NOT NULL ,\"LEAVED\" INTEGER,\"DEACTIVATED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"CREATED_AT\" INTEGER,\"BACKGROUND_IMAGE_URL\" TEXT,\"SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME\" TEXT,\"SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE\" TEXT,\"ENABLE_CHAT\" INTEGER NOT NULL );")
        }
    }
}
