package works.jubilee.timetree.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.app.AppCompatActivity

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.SqlUtils
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONException
import org.json.JSONObject

import works.jubilee.timetree.R
import works.jubilee.timetree.application.OvenApplication
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.application.OvenPreferences
import works.jubilee.timetree.application.PreferencesKeySet
import works.jubilee.timetree.application.SharedPreferencesHelper
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.ReminderAlarm
import works.jubilee.timetree.constant.OvenEventActivityType
import works.jubilee.timetree.model.OvenReminderModel
import works.jubilee.timetree.ui.common.BaseActivity
import works.jubilee.timetree.ui.common.LoadingDialogFragment
import works.jubilee.timetree.util.Logger
import works.jubilee.timetree.util.OvenTextUtils
import works.jubilee.timetree.util.TokenizerUtils

class DatabaseOpenHelper : DaoMaster.OpenHelper {
    /**
     * The one session all callers share, opened on the writable database. resetAllTables clears
     * its entity cache after dropping the tables.
     */
    val daoSession: DaoSession

    /**
     * Set by the timer thread only when the dialog was actually shown. It is read and written
     * under loadingLock, and cancelLoadingDialog dismisses it only if it is non-null.
     */
    private var loadingFragment: LoadingDialogFragment? = null
    private val loadingLock = Any()
    /**
     * Reset to false each time a dialog is scheduled and set to true on cancel. The timer task
     * checks it under the lock, so a task that fires after the upgrade has ended shows nothing.
     */
    private var loadingDialogCancelled = false
    /**
     * Private so that every caller goes through instance. mContext is assigned before
     * writableDatabase is read because opening the database can run onCreate or onUpgrade, and the
     * step for version 27 reads mContext to load preferences.
     */
    private constructor(context: Context, name: String) : super(context, name, null) {
        mContext = context
        daoSession = DaoMaster(writableDatabase).newSession()
    }

    companion object {
        private var sInstance: DatabaseOpenHelper? = null

        /**
         * Built on first access with the application context and the fixed name "oven-db", then
         * returned on every later call.
         */
        @JvmStatic
        val instance: DatabaseOpenHelper
            get() {
                if (sInstance == null) {
                    sInstance = DatabaseOpenHelper(AppServices.applicationContext, "oven-db")
                }
                return sInstance!!
            }

        /**
         * Copies each calendar's ORDER_BY from the local user's CALENDAR_USER rows into the
         * matching OVEN_CALENDAR row. If no localUserId is stored (-1), it returns without
         * touching the database. Example: a CALENDAR_USER row with Id equal to the local user,
         * CalendarId 7 and OrderBy 3 sets ORDER_BY to 3 on OVEN_CALENDAR row 7. It needs
         * OVEN_CALENDAR's OrderBy column, which onUpgrade adds just before calling it.
         */
        internal fun upgradeForCalendarOrder(db: SQLiteDatabase, prefs: SharedPreferencesHelper) {
            val localUserId = prefs.getLong("localUserId", -1L)
            if (localUserId == -1L) {
                return
            }

            var cursor: Cursor? = null
            try {
                // All updates commit together. If anything throws, endTransaction runs without
                // setTransactionSuccessful and every change is rolled back.
                db.beginTransaction()
                cursor = db.query(
                        "CALENDAR_USER",
                        arrayOf<String>(
                                CalendarUserDao.Properties.CalendarId.columnName,
                                CalendarUserDao.Properties.OrderBy.columnName),
                        CalendarUserDao.Properties.Id.columnName + "=?",
                        arrayOf(localUserId.toString()),
                        null, null, null);
                while (cursor!!.moveToNext()) {
                    val calendarId = cursor.getLong(0);
                    val orderBy = cursor.getInt(1);
                    val values = ContentValues();
                    values.put(OvenCalendarDao.Properties.OrderBy.columnName, orderBy)
                    db.update("OVEN_CALENDAR", values,
                            OvenCalendarDao.Properties.Id.columnName + "=?",
                            arrayOf(calendarId.toString()));
                }
                // The cursor is closed and nulled here so the finally block's close runs only when
                // an exception skipped this point.
                cursor.close()
                cursor = null
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                cursor?.close()
            }
        }

        internal fun isColumnExists(db: Database, table: String, column: String): Boolean {
            val cursor = db.rawQuery("PRAGMA table_info($table)", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    if (column.equals(name, ignoreCase = true)) {
                        cursor.close()
                        return true
                    }
                }
                cursor.close()
            }
            return false
        }
    }

    private val mContext: Context

    /**
     * super creates every table for the current schema. The help rows are then seeded, which only
     * happens for Japanese-language users.
     */
    override fun onCreate(db: Database) {
        super.onCreate(db)
        insertHelpRecommendations(db.getRawDatabase() as SQLiteDatabase)
    }

    /**
     * Each block is cumulative. For example, oldVersion 30 runs the blocks for 30, 31 and 32,
     * while oldVersion 0 runs all of them. The order matters because later steps rely on columns
     * and tables made by earlier ones. For instance, the step for 27 fills the OVEN_CALENDAR order
     * column it has just added, and the step for 29 extends the PUBLIC_EVENT table recreated in
     * the step for 28.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        Logger.d("start db upgrade: oldVersion: %s, newVersion: %s", oldVersion, newVersion)

        // The dialog timer starts before any migration work so the dialog can appear during long
        // steps. The matching cancel call comes after the last step.
        val timer = scheduleLoadingDialog()
        // The raw Android database is used by helpers that work with Cursor, ContentValues and
        // insert/update directly.
        val database = db.getRawDatabase() as SQLiteDatabase
        if (oldVersion <= 1) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LocalExDate);
        }
        if (oldVersion <= 2) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.InstancesHash);
        }
        if (oldVersion <= 3) {
            // Unread counts above zero are reset to 0. The value 0 from the gt condition is bound
            // as the single SQL argument.
            updateColumnValue(db, "OVEN_EVENT",
                    OvenEventDao.Properties.UnreadCount, 0,
                    OvenEventDao.Properties.UnreadCount.gt(0));
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Url);
        }
        if (oldVersion <= 6) {
            // The new column defaults to 0, then each event's UpdatedAt is copied into it. Events
            // with a null UpdatedAt keep 0.
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LatestEventActivityUpdatedAt, 0)
            syncLatestEventActivityUpdatedAt(database)
        }
        if (oldVersion <= 7) {
            // The defaults are 1 for BirthDayFlag and 0 for CalendarProfile and IsHide.
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.BirthDayFlag, 1);
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.CalendarProfile, 0);
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.IsHide, 0);
        }
        if (oldVersion <= 8) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Lunar, 0)
        }
        if (oldVersion <= 9) {
            // createTable with ifNotExists true leaves an existing table in place. The seed rows
            // are inserted only for Japanese-language users.
            HelpRecommendationDao.createTable(db, true)
            insertHelpRecommendations(database)
        }
        if (oldVersion <= 10) {
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.LastAccessedAt, 0)
            addColumn(db, "OVEN_EVENT_ACTIVITY", OvenEventActivityDao.Properties.EditorId, 0)
            // Passing a Property as the value makes this a column-to-column copy with no WHERE
            // clause, so every activity row gets EditorId equal to its AuthorId.
            updateColumnValue(db, "OVEN_EVENT_ACTIVITY", OvenEventActivityDao.Properties.EditorId,
                    OvenEventActivityDao.Properties.AuthorId)
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LikeCount, 0);
        }
        if (oldVersion <= 11) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Category, 1)
        }
        if (oldVersion <= 12) {
            // Events whose category is 0 are set to 1, which is the same default that the step for
            // 11 gave the new Category column.
            updateColumnValue(db, "OVEN_EVENT", OvenEventDao.Properties.Category,
                    1, OvenEventDao.Properties.Category.eq(0))
        }
        if (oldVersion <= 13) {
            MemorialdayDao.createTable(db, true)
        }
        if (oldVersion <= 14) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.ActivityStatus, 0)
        }
        if (oldVersion <= 15) {
            // The instance table is dropped and the reminder table is rebuilt from current event
            // data. Rebuilding the reminders can also schedule an alarm.
            val dropTable = String.format("DROP TABLE IF EXISTS %s", "OVEN_INSTANCE")
            db.execSQL(dropTable)
            recreateOvenReminderTable(db)
            ImportCalendarLabelDao.createTable(db, true)
        }
        if (oldVersion <= 16) {
            // updateEventCounts adds the CommentCount and ImageCount columns itself, inside its
            // own transaction, before it fills them.
            updateEventCounts(db)
        }
        if (oldVersion <= 17) {
            deleteImageComments(database)
        }
        if (oldVersion <= 18) {
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.OrderBy, 0)
        }
        if (oldVersion <= 19) {
            addColumn(db, "OVEN_EVENT_ACTIVITY", OvenEventActivityDao.Properties.IsHidden, 0)
        }
        if (oldVersion <= 20) {
            EventHistoryDao.createTable(db, true)
            migrateEventHistory(database)
        }
        if (oldVersion <= 21) {
            TodayAlarmDao.createTable(db, true)
        }
        if (oldVersion <= 22) {
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.IsRecommendHidden, 0)
            addColumn(db, "CALENDAR_USER", CalendarUserDao.Properties.FriendStatus, 0)
            // Null LastAccessedAt values become 0. isNull carries no bound values, so an empty
            // argument array is passed.
            updateColumnValue(db, "CALENDAR_USER", CalendarUserDao.Properties.LastAccessedAt, 0,
                    CalendarUserDao.Properties.LastAccessedAt.isNull())
            AttendeeDao.createTable(db, true)
            InvitationDao.createTable(db, true)
        }
        if (oldVersion <= 23) {
            EventSearchHistoryDao.createTable(db, true)
        }
        if (oldVersion <= 24) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LinkObjectId, 0)
            PublicEventDao.createTable(db, true)
        }
        if (oldVersion <= 25) {
            AdCreativeDao.createTable(db, true)
        }
        if (oldVersion <= 26) {
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.Ogp)
        }
        if (oldVersion <= 27) {
            LocationPredictionDao.createTable(db, true)
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LocationLat)
            addColumn(db, "OVEN_EVENT", OvenEventDao.Properties.LocationLon)
            addColumn(db, "OVEN_CALENDAR", OvenCalendarDao.Properties.OrderBy, 0)
            // Preferences are read through the context captured in the constructor, because the
            // calendar-order copy needs the stored localUserId.
            val prefs = OvenPreferences.getInstance(mContext)
            upgradeForCalendarOrder(database, prefs)
            EventFeedbackHistoryDao.createTable(db, true)
        }
        if (oldVersion <= 28) {
            // PUBLIC_EVENT is dropped and recreated with the current schema, so its old rows are
            // lost. For installs coming from 28 or lower, the columns added in the steps for 29,
            // 30 and 32 already exist, and addColumn only logs.
            val dropTable = String.format("DROP TABLE IF EXISTS %s", "PUBLIC_EVENT")
            db.execSQL(dropTable)
            PublicEventDao.createTable(db, true)
            NorroTiaDao.createTable(db, true)
            NorroTiaSubscriptionDao.createTable(db, true)
            NorroTiaManagerDao.createTable(db, true)
        }
        if (oldVersion <= 29) {
            addColumn(db, "PUBLIC_EVENT", PublicEventDao.Properties.CreatedAt, 0)
        }
        if (oldVersion <= 30) {
            addColumn(db, "PUBLIC_EVENT", PublicEventDao.Properties.SummaryTotalEventCount, 0)
        }
        if (oldVersion <= 31) {
            OvenEventPicSuggestDao.createTable(db, true)
        }
        if (oldVersion <= 32) {
            addColumn(db, "PUBLIC_EVENT", PublicEventDao.Properties.LocationLat)
            addColumn(db, "PUBLIC_EVENT", PublicEventDao.Properties.LocationLon)
        }
        // Stops the pending dialog task, or dismisses the dialog if it is already showing.
        cancelLoadingDialog(timer)
    }

    /**
     * Drops every table (ifExists true), then clears the session's identity cache so that entities
     * loaded earlier are not returned from memory. onCreate then recreates the schema and reseeds
     * the help rows.
     */
    fun resetAllTables() {
        val database = daoSession.database
        DaoMaster.dropAllTables(database, true)
        daoSession.clear()
        onCreate(database)
    }

    /**
     * Captures the activity that is current when scheduling, and only a BaseActivity qualifies.
     * The task runs on the Timer's own thread after 100 ms. It shows the dialog only if the
     * upgrade has not been cancelled and the activity is still active and not finishing. An
     * upgrade that ends within 100 ms therefore usually shows nothing.
     */
    private fun scheduleLoadingDialog(): Timer {
        val application = OvenApplication.instance
        val activity: AppCompatActivity? = application.currentActivity
        val baseActivity = activity as? BaseActivity
        val task = object : TimerTask() {
            override fun run() {
                synchronized(loadingLock) {
                    if (!loadingDialogCancelled && baseActivity != null && baseActivity.isStateActive && !baseActivity.isFinishing) {
                        this@DatabaseOpenHelper.loadingFragment = LoadingDialogFragment.newInstance(
                                AppServices.applicationContext.getString(R.string.dialog_common_please_wait))
                        this@DatabaseOpenHelper.loadingFragment?.show(
                                baseActivity.supportFragmentManager, "loading");
                    }
                }
            }
        }
        // The flag is cleared under the lock before scheduling, so a cancel from an earlier
        // upgrade does not suppress this dialog.
        synchronized(loadingLock) {
            loadingDialogCancelled = false
        }
        val timer = Timer()
        timer.schedule(task, 100)
        return timer
    }

    /**
     * timer.cancel stops a task that has not started yet. Setting the flag under the same lock
     * covers a task that is already waiting for the lock: when it gets the lock, it sees the
     * cancel and does nothing. A dialog that is already shown is dismissed here.
     */
    private fun cancelLoadingDialog(timer: Timer) {
        synchronized(loadingLock) {
            timer.cancel()
            loadingDialogCancelled = true
            if (loadingFragment != null) {
                LoadingDialogFragment.dismiss(loadingFragment!!)
            }
        }
    }

    /**
     * Builds an UPDATE statement in which a %s placeholder later takes the WHERE clause. A
     * Property value copies that column, and any other value is written as a quoted literal, for
     * example SET <column> = '1'. The condition adds its own SQL with ? placeholders.
     */
    private fun updateColumnValue(database: Database, table: String,
                                  property: Property, value: Any?, condition: WhereCondition? = null) {
        val base: String
        if (value is Property) {
            val newProperty = value
            base = "UPDATE $table SET ${property.columnName} = ${newProperty.columnName}%s"
        } else {
            base = "UPDATE $table SET ${property.columnName} = '$value'%s"
        }
        val where = if (condition != null) {
            val sb = StringBuilder()
            sb.append(" WHERE ")
            condition.appendTo(sb, null)
            sb.toString()
        } else {
            ""
        }
        val sql = String.format(base, where)
        var args: Array<Any?>? = null
        // Only the first value the condition collects is bound. This fits the conditions passed
        // from onUpgrade, each of which carries at most one value.
        if (condition != null) {
            val list = ArrayList<Any?>()
            condition.appendValuesTo(list)
            args = if (list.size > 0) arrayOf(list[0]) else emptyArray()
        }
        // args stays null when there is no condition, so the plain execSQL overload runs with no
        // bind arguments.
        if (args != null) {
            database.execSQL(sql, args)
        } else {
            database.execSQL(sql)
        }
    }

    /**
     * An existing column is logged at info level and skipped, so a repeated migration step does
     * not fail on a duplicate column. Otherwise the SQL type comes from sqlTypeOf and the default
     * is quoted. Example: a boolean property with default 0 gives "ALTER TABLE OVEN_EVENT ADD
     * <column> INTEGER NOT NULL DEFAULT '0'". SQLite rejects adding a NOT NULL column without a
     * non-null default, so primitive-typed properties need a defaultValue.
     */
    private fun addColumn(database: Database, table: String, property: Property, defaultValue: Any? = null) {
        if (isColumnExists(database, table, property.columnName)) {
            val message = "DBMigration: Column already exists: $table.${property.columnName}"
            Logger.i(message)
            return
        }
        val type = sqlTypeOf(property)
        val defaultStatement = if (defaultValue == null) "" else " DEFAULT '$defaultValue'"
        val sql = "ALTER TABLE $table ADD ${property.columnName} $type$defaultStatement"
        database.execSQL(sql)
    }

    /**
     * Maps the property's Java class simple name to a SQLite type. Primitive names map to NOT NULL
     * types, while boxed types and String can be null. Any other type throws
     * IllegalStateException.
     */
    private fun sqlTypeOf(property: Property) =
            when (property.type.simpleName) {
                "int" -> "INTEGER NOT NULL"
                "long" -> "INTEGER NOT NULL"
                "boolean" -> "INTEGER NOT NULL"
                "float" -> "REAL NOT NULL"
                "double" -> "REAL NOT NULL"
                "Integer" -> "INTEGER"
                "Long" -> "INTEGER"
                "Boolean" -> "INTEGER"
                "Float" -> "REAL"
                "Double" -> "REAL"
                "String" -> "TEXT"
                else -> throw IllegalStateException("no supported data type")
            }

    /**
     * Selects user comments whose sync flags satisfy (flags & 12) == 4 and (flags & 3) != 2. For
     * example, flags 5 gives 5&12=4 and 5&3=1, so the row is selected, while flags 6 gives 6&3=2,
     * so it is excluded. Among the selected rows, those whose attachment has an "images" key are
     * deleted, and a null attachment is kept. All deletes share one transaction.
     */
    private fun deleteImageComments(database: SQLiteDatabase) {
        database.beginTransaction();

        var cursor: Cursor? = null;
        try {
            val type = OvenEventActivityType.USER_COMMENT;
            val sql = OvenTextUtils.format("SELECT ID, ATTACHMENT FROM OVEN_EVENT_ACTIVITY WHERE " +
                    "TYPE_ID=%s AND SYNC_STATUS_FLAGS&%s=%s AND SYNC_STATUS_FLAGS&%s!=%s",
                    type.getId(),
                    12,
                    4,
                    3,
                    2);
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                // moveToFirst returns false on an empty result, and then the loop body is skipped
                // entirely.
                val cursorRef = if (cursor.moveToFirst()) cursor else null;
                if (cursorRef != null) {
                    do {
                        val id = cursorRef.getString(0);
                        val attachment = cursorRef.getString(1);
                        // an attachment that cannot be parsed is treated as having images
                        var hasImages = true;
                        try {
                            hasImages = attachment != null && JSONObject(attachment).has("images");
                        } catch (e: JSONException) {
                        }
                        if (hasImages) {
                            val key = OvenEventActivityDao.Properties.Id.columnName;
                            val condition = String.format("%s=?", key);
                            database.delete("OVEN_EVENT_ACTIVITY", condition, arrayOf<String>(id));
                        }
                    } while (cursorRef.moveToNext());
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Copies each event's UpdatedAt into LatestEventActivityUpdatedAt inside one transaction. Rows
     * with a null UpdatedAt are skipped and keep the column default. The Id written into values is
     * the row's own id, so it does not change the key.
     */
    private fun syncLatestEventActivityUpdatedAt(database: SQLiteDatabase) {
        val columns = arrayOf(OvenEventDao.Properties.Id.columnName,
                OvenEventDao.Properties.UpdatedAt.columnName);
        database.beginTransaction();

        var cursor: Cursor? = null;
        try {
            cursor = database.query("OVEN_EVENT", columns, null, null, null, null, null);
            if (cursor != null) {
                val cursorRef = if (cursor.moveToFirst()) cursor else null;
                if (cursorRef != null) {
                    val fmt = "%s=?";
                    val condition = String.format(fmt, OvenEventDao.Properties.Id.columnName);
                    do {
                        val id = cursorRef.getString(0);
                        val latestEventActivityUpdatedAt: Long? =
                                if (cursorRef.isNull(1)) null else cursorRef.getLong(1);
                        if (latestEventActivityUpdatedAt != null) {
                            val values = ContentValues();
                            values.put(OvenEventDao.Properties.Id.columnName, id);
                            values.put(OvenEventDao.Properties.LatestEventActivityUpdatedAt.columnName,
                                    latestEventActivityUpdatedAt);
                            database.update("OVEN_EVENT", values, condition, arrayOf<String>(id))
                        }
                    } while (cursorRef.moveToNext())
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Drops OVEN_REMINDER without IF EXISTS, then recreates it with ifNotExists false. It reads
     * the fields needed to build reminders from every event row. If there are no events, or the
     * model produces no reminders, the new table stays empty and no alarm is set.
     */
    private fun recreateOvenReminderTable(database: Database) {
        val dropSql = String.format("DROP TABLE %s", "OVEN_REMINDER");
        database.execSQL(dropSql);

        OvenReminderDao.createTable(database, false);

        val events = mutableListOf<OvenEvent>();
        val columns = arrayOf(OvenEventDao.Properties.Id.columnName,
                OvenEventDao.Properties.CalendarId.columnName,
                OvenEventDao.Properties.StartAt.columnName,
                OvenEventDao.Properties.EndAt.columnName,
                OvenEventDao.Properties.StartTimezone.columnName,
                OvenEventDao.Properties.AllDay.columnName,
                OvenEventDao.Properties.Recurrences.columnName,
                OvenEventDao.Properties.Reminders.columnName)

        val rawSql = StringBuilder()
        rawSql.append("SELECT ")
        SqlUtils.appendColumns(rawSql, columns)
        rawSql.append(" FROM OVEN_EVENT")
        val sql = rawSql.toString()
        var cursor = database.rawQuery(sql, null)
        if (cursor != null) {
            val cursorRef = if (cursor.moveToFirst()) cursor else null;
            if (cursorRef != null) {
                do {
                    val event = OvenEvent()
                    event.id = cursorRef.getString(0)
                    event.calendarId = cursorRef.getLong(1)
                    event.startAt = cursorRef.getLong(2)
                    event.endAt = cursorRef.getLong(3)
                    event.startTimezone = cursorRef.getString(4)
                    // AllDay is stored as an integer, and only 1 counts as true.
                    event.setAllDay(cursorRef.getInt(5) == 1);
                    event.recurrences = cursorRef.getString(6)
                    event.reminders = cursorRef.getString(7)
                    events.add(event)
                } while (cursorRef.moveToNext())
            }
            cursor.close()
            cursor = null
        }
        if (events.size == 0) {
            return;
        }

        // One minute past the current time is passed to the reminder model as its time argument
        // for building reminders.
        val nowAfter1Min = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1L)
        val model = OvenReminderModel(null);
        val reminders = model.create(events, nowAfter1Min);
        if (reminders.size == 0) {
            return;
        }

        // After the loop, this holds the alarmAt of the last reminder in list order whose status
        // is 1. Only that one ReminderAlarm is registered with AlarmController.
        var lastAlarmAt: Long? = null;
        for (reminder in reminders) {
            val values = ContentValues();
            values.put(OvenReminderDao.Properties.CalendarId.columnName, reminder.calendarId);
            values.put(OvenReminderDao.Properties.EventId.columnName, reminder.eventId);
            values.put(OvenReminderDao.Properties.StartAt.columnName, reminder.startAt);
            values.put(OvenReminderDao.Properties.EndAt.columnName, reminder.endAt);
            values.put(OvenReminderDao.Properties.Status.columnName, reminder.status);
            values.put(OvenReminderDao.Properties.AlarmAt.columnName, reminder.alarmAt);
            values.put(OvenReminderDao.Properties.AlarmLastAt.columnName, reminder.alarmLastAt);
            values.put(OvenReminderDao.Properties.Minutes.columnName, reminder.minutes);
            (database.getRawDatabase() as SQLiteDatabase).insert("OVEN_REMINDER", null, values);

            if (reminder.status == 1) {
                lastAlarmAt = reminder.alarmAt;
            }
        }

        if (lastAlarmAt != null) {
            val alarm = ReminderAlarm(lastAlarmAt);
            AlarmController.getInstance().setAlarm(alarm);
        }
    }

    /**
     * Reads active user comments (DeactivatedAt is null) and counts, per event, those with a
     * non-empty images array separately from the rest. Example: an event with three active
     * comments, one of them holding a non-empty images array, gets CommentCount 2 and ImageCount
     * 1. Events with no active comments are not updated and keep the default 0.
     */
    private fun updateEventCounts(database: Database) {
        val eventIds = mutableListOf<String>();
        val eventCommentCounts = mutableMapOf<String, Int>();
        val eventImageCounts = mutableMapOf<String, Int>();

        val format = "SELECT %s, %s FROM %s WHERE %s = %d AND %s IS NULL;"
        val sql = String.format(Locale.US, format,
                OvenEventActivityDao.Properties.EventId.columnName,
                OvenEventActivityDao.Properties.Attachment.columnName,
                "OVEN_EVENT_ACTIVITY",
                OvenEventActivityDao.Properties.TypeId.columnName,
                OvenEventActivityType.USER_COMMENT.id,
                OvenEventActivityDao.Properties.DeactivatedAt.columnName);
        val cursor = database.rawQuery(sql, null);
        if (cursor != null) {
            val cursorRef = if (cursor.moveToFirst()) cursor else null;
            if (cursorRef != null) {
                do {
                    val eventId = cursorRef.getString(0);
                    val attachment = cursorRef.getString(1);

                    // Keeps each event id once, in the order it is first seen. These are the
                    // events that receive an UPDATE.
                    if (!eventIds.contains(eventId)) {
                        eventIds.add(eventId);
                    }

                    if (hasImages(attachment)) {
                        var count = eventImageCounts[eventId];
                        if (count != null) {
                            count++;
                        } else {
                            count = 1;
                        }
                        eventImageCounts.put(eventId, count);
                    } else {
                        var count = eventCommentCounts[eventId];
                        if (count != null) {
                            count++;
                        } else {
                            count = 1;
                        }
                        eventCommentCounts.put(eventId, count);
                    }
                } while (cursorRef.moveToNext())
            }
            cursor.close();
        }

        // The two new columns and all count updates run in one transaction, so either the columns
        // and the counts all commit together or none of them do.
        database.beginTransaction();
        try {
            addColumn(database, "OVEN_EVENT", OvenEventDao.Properties.CommentCount, 0);
            addColumn(database, "OVEN_EVENT", OvenEventDao.Properties.ImageCount, 0);
            for (eventId in eventIds) {
                val commentCount = eventCommentCounts[eventId] ?: 0;
                val imageCount = eventImageCounts[eventId] ?: 0;

                // The counts are integers formatted into the SQL, while the event id is bound as
                // the single argument.
                val fmt = "UPDATE %s SET %s = %s, %s = %s WHERE %s = ?"
                val sql = String.format(fmt, "OVEN_EVENT",
                        OvenEventDao.Properties.CommentCount.columnName,
                        commentCount,
                        OvenEventDao.Properties.ImageCount.columnName,
                        imageCount,
                        OvenEventDao.Properties.Id.columnName);
                database.execSQL(sql, arrayOf<Any?>(eventId));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns true only when the "images" key is present, not null, and holds a non-empty array.
     * Invalid JSON, or an "images" value that is not an array, makes the parse or getJSONArray
     * throw JSONException, and the result is false.
     */
    private fun hasImages(attachment: String): Boolean {
        try {
            val json = JSONObject(attachment);
            val images = if (!json.isNull("images") && json.getJSONArray("images").length() > 0) json else null;
            return (images != null);
        } catch (e: JSONException) {
            return false;
        }
    }

    /**
     * Seeds the help table only when the app language is Japanese. Each row holds comma-separated
     * tags, a reply title and an article URL. SQLiteDatabase.insert returns -1 on a conflict
     * instead of throwing, so a repeated seed leaves existing rows as they are.
     */
    private fun insertHelpRecommendations(database: SQLiteDatabase) {
        if (!AppServices.localeManager.isLanguageJp) {
            return;
        }

        val helps = arrayOf<Array<String>>(
                arrayOf("戻る,今日,本日", "1タップで今日の日付に戻る方法", "https://support.calendar-app.example/hc/ja/articles/204698815"),
                arrayOf("Nマーク,一括,既読", "新着のある予定のNマークを一括で消す", "https://support.calendar-app.example/hc/ja/articles/205141719"),
                arrayOf("変更,Nマーク,バッジ", "変更やコメントのある予定を素早く探す方法", "https://support.calendar-app.example/hc/ja/articles/204703815"),
                arrayOf("アカウント,データ,ログイン", "ログインして既存のデータで利用する", "https://support.calendar-app.example/hc/ja/articles/205141919"),
                arrayOf("月曜日,日曜日,はじまり", "週のはじまりの曜日を変更する", "https://support.calendar-app.example/hc/ja/articles/203724715"),
                arrayOf("カレンダー,プロフィール,変更", "カレンダーごとにプロフィールを変更する", "https://support.calendar-app.example/hc/ja/articles/206384165"),
                arrayOf("プロフィール,登録", "自分のプロフィールを登録する", "https://support.calendar-app.example/hc/ja/articles/203005679"),
                arrayOf("バージョン", "Plannerのバージョンを確認する", "https://support.calendar-app.example/hc/ja/articles/204030579"),
                arrayOf("アカウント,メール,届かない", "アカウント登録のメールが届かない方へ", "https://support.calendar-app.example/hc/ja/articles/204683059"),
                arrayOf("問い合わせ,意見,要望", "お問い合わせ、ご意見を送る", "https://support.calendar-app.example/hc/ja/articles/205085215"),
                arrayOf("色,カラー,すべてのカレンダー", "メニュー画面や「すべてのカレンダー」画面のカラーを変更する", "https://support.calendar-app.example/hc/ja/articles/205141729"),
                arrayOf("アカウント,ログアウト", "ログアウトする", "https://support.calendar-app.example/hc/ja/articles/205141939"),
                arrayOf("登録,アカウント,データ", "アカウントを登録する", "https://support.calendar-app.example/hc/ja/articles/205841735"),
                arrayOf("予定,同期,Google", "スマートフォンのカレンダーから予定データをコピーする", "https://support.calendar-app.example/hc/ja/articles/203724695"),
                arrayOf("色,カレンダー,カラー", "カレンダーのテーマカラーを変更する", "https://support.calendar-app.example/hc/ja/articles/203724685"),
                arrayOf("カレンダー,説明", "カレンダーの説明を設定する", "https://support.calendar-app.example/hc/ja/articles/203724675"),
                arrayOf("カレンダー,画像,設定", "カレンダーのカバー画像を設定する", "https://support.calendar-app.example/hc/ja/articles/203724645"),
                arrayOf("カレンダー,名前,変更", "カレンダーの名前を設定する", "https://support.calendar-app.example/hc/ja/articles/203724665"),
                arrayOf("カレンダー,退出,削除", "カレンダーを削除する", "https://support.calendar-app.example/hc/ja/articles/204698785"),
                arrayOf("カレンダー,作成", "新しいカレンダーを作る", "https://support.calendar-app.example/hc/ja/articles/204121559"),
                arrayOf("カレンダー,通知", "カレンダーごとに通知のON/OFFを設定する。", "https://support.calendar-app.example/hc/ja/articles/204254119"),
                arrayOf("予定,作成", "3. 予定を作成する", "https://support.calendar-app.example/hc/ja/articles/204934675"),
                arrayOf("共有", "4. 誰かとカレンダーを共有する", "https://support.calendar-app.example/hc/ja/articles/204934685"),
                arrayOf("コメント,メッセージ", "5. 共有カレンダーで予定の共有やコミュニケーションをする", "https://support.calendar-app.example/hc/ja/articles/204263629"),
                arrayOf("招待,参加", "6. カレンダーに招待されたら？", "https://support.calendar-app.example/hc/ja/articles/204934855"),
                arrayOf("同期,Google,グーグル", "Googleカレンダーと同期できないの？", "https://support.calendar-app.example/hc/ja/articles/205954655"),
                arrayOf("ウィジェット,widget", "ウィジェットはないの？", "https://support.calendar-app.example/hc/ja/articles/205260849"),
                arrayOf("カレンダー,作成", "カレンダーはいくつまで持てる？", "https://support.calendar-app.example/hc/ja/articles/205924545"),
                arrayOf("カレンダー,まとめ,複数", "複数のカレンダーの予定をまとめて見たい", "https://support.calendar-app.example/hc/ja/articles/204707505"),
                arrayOf("メンバー,削除,ユーザー", "グループからメンバーを削除できないの？", "https://support.calendar-app.example/hc/ja/articles/204707495"),
                arrayOf("データ,保存", "データはどこに保存されますか？", "https://support.calendar-app.example/hc/ja/articles/204783985"),
                arrayOf("カレンダー,参加,人数", "グループには何人まで参加できますか？", "https://support.calendar-app.example/hc/ja/articles/204890455"),
                arrayOf("カレンダー,祝日,休み", "同じ祝日がいくつも表示される", "https://support.calendar-app.example/hc/ja/articles/204300229"),
                arrayOf("予定,共有,LINE", "予定を他のアプリに共有する", "https://support.calendar-app.example/hc/ja/articles/205198575"),
                arrayOf("予定,コピー", "予定をコピーする", "https://support.calendar-app.example/hc/ja/articles/205198555"),
                arrayOf("予定,通知,アラート", "予定の通知をオフにする", "https://support.calendar-app.example/hc/ja/articles/204010369"),
                arrayOf("予定,色,名前", "予定のカラーに名前をつける", "https://support.calendar-app.example/hc/ja/articles/205841675"),
                arrayOf("予定,色,変える", "予定のカラー(色)を変更する", "https://support.calendar-app.example/hc/ja/articles/203005569"),
                arrayOf("予定,作成,登録", "予定を登録する", "https://support.calendar-app.example/hc/ja/articles/203724625"),
                arrayOf("予定,編集", "予定を編集する", "https://support.calendar-app.example/hc/ja/articles/204707035"),
                arrayOf("予定,削除", "予定を削除する", "https://support.calendar-app.example/hc/ja/articles/204018609"),
                arrayOf("コメント,メッセージ,予定", "予定にコメントする", "https://support.calendar-app.example/hc/ja/articles/203005559"),
                arrayOf("予定,写真,画像", "予定に写真を投稿する", "https://support.calendar-app.example/hc/ja/articles/203724635"),
                arrayOf("予定,通知", "通知時間を設定する", "https://support.calendar-app.example/hc/ja/articles/204069709"),
                arrayOf("予定,繰り返し,毎週", "繰り返し予定を登録する", "https://support.calendar-app.example/hc/ja/articles/204010389"),
                arrayOf("招待,カレンダー,メンバー", "カレンダーにメンバーを招待する", "https://support.calendar-app.example/hc/ja/articles/203005579"),
                arrayOf("カレンダー,参加", "招待されたカレンダーに参加する", "https://support.calendar-app.example/hc/ja/articles/203724705"),
                arrayOf("カレンダー,退出", "カレンダーを退出する", "https://support.calendar-app.example/hc/ja/articles/203005589"),
                arrayOf("Google,グーグル,OS", "OSのカレンダーを利用する", "https://support.calendar-app.example/hc/ja/articles/205198585")
        )

        database.beginTransaction();
        try {
            for (i in helps.indices) {
                val row = helps[i]
                val url = row[2];
                // the last 9 characters of the URL are the article id
                val startAt = row[2].length - 9;
                // Long.valueOf throws NumberFormatException if that suffix is not all digits, and
                // the exception aborts the whole seeding transaction.
                val id = java.lang.Long.valueOf(url.substring(startAt));
                val values = ContentValues();
                values.put(HelpRecommendationDao.Properties.Id.columnName, id);
                values.put(HelpRecommendationDao.Properties.Tags.columnName, row[0]);
                values.put(HelpRecommendationDao.Properties.Reply.columnName, row[1]);
                values.put(HelpRecommendationDao.Properties.Url.columnName, row[2]);
                // Every seeded row gets country "JP" and the same fixed UpdatedAt text.
                values.put(HelpRecommendationDao.Properties.Country.columnName, "JP");
                values.put(HelpRecommendationDao.Properties.UpdatedAt.columnName, "2015-11-4 00:00");
                database.insert("HELP_RECOMMENDATION", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Reads the local user's active events, newest UpdatedAt first, and splits them into category
     * 1 and all other categories, then groups each set per calendar. Up to 50 distinct history ids
     * are kept per calendar in each group. Example: a calendar with 60 category-1 events stores
     * the 50 most recently updated distinct ids. All inserts share one transaction.
     */
    private fun migrateEventHistory(database: SQLiteDatabase) {
        val scheduleHistories = mutableMapOf<Long, MutableMap<String, EventHistory>>()
        val commemorativeHistories = mutableMapOf<Long, MutableMap<String, EventHistory>>()

        val app = OvenApplication.instance
        val userId = app.preferences.getLong(PreferencesKeySet.localUserId, -1L)

        val fmt = "SELECT %s, %s, %s, %s, %s, %s, %s, %s FROM %s WHERE %s = %s AND %s IS NULL ORDER BY %s DESC;"
        val sql = String.format(fmt,
                OvenEventDao.Properties.CalendarId.columnName,
                OvenEventDao.Properties.Category.columnName,
                OvenEventDao.Properties.Title.columnName,
                OvenEventDao.Properties.AllDay.columnName,
                OvenEventDao.Properties.StartAt.columnName,
                OvenEventDao.Properties.EndAt.columnName,
                OvenEventDao.Properties.LocalLabelId.columnName,
                OvenEventDao.Properties.UpdatedAt.columnName,
                "OVEN_EVENT",
                OvenEventDao.Properties.AuthorId.columnName,
                userId,
                OvenEventDao.Properties.DeactivatedAt.columnName,
                OvenEventDao.Properties.UpdatedAt.columnName)
        val cursor = database.rawQuery(sql, null)
        if (cursor != null) {
            val cursorRef = if (cursor.moveToFirst()) cursor else null
            if (cursorRef != null) {
                do {
                    val model = EventHistory()
                    model.calendarId = cursorRef.getLong(0)
                    model.category = cursorRef.getInt(1)
                    model.title = cursorRef.getString(2)
                    model.allDay = cursorRef.getInt(3) == 1
                    model.startAt = cursorRef.getLong(4)
                    model.endAt = cursorRef.getLong(5)
                    model.localLabelId = cursorRef.getString(6)
                    // The history's createdAt is taken from the event's UpdatedAt column.
                    model.createdAt = cursorRef.getLong(7)
                    model.createId()

                    // Either the calendar's existing map or a new one is fetched, then stored
                    // back, so a map created here is registered before entries are added to it.
                    var histories = if (model.category == 1) {
                        scheduleHistories[model.calendarId] ?: mutableMapOf()
                    } else {
                        commemorativeHistories[model.calendarId] ?: mutableMapOf()
                    }
                    if (model.category == 1) {
                        scheduleHistories.put(model.calendarId, histories)
                    } else {
                        commemorativeHistories.put(model.calendarId, histories)
                    }

                    val maxHistories = 50
                    // An event whose id is already in the map keeps the earlier, newer entry and
                    // does not raise the count. Only new ids use up the 50 slots.
                    if (histories.count() < maxHistories) {
                        histories.put(model.id, histories[model.id] ?: model)
                    }
                } while (cursorRef.moveToNext())
            }
            cursor.close()
        }

        database.beginTransaction()
        try {
            for (scheduleHistory in scheduleHistories) {
                for (history in scheduleHistory.value) {
                    database.insert("EVENT_HISTORY", null, toContentValues(history.value));
                }
            }
            for (commemorativeHistory in commemorativeHistories) {
                for (history in commemorativeHistory.value) {
                    database.insert("EVENT_HISTORY", null, toContentValues(history.value));
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Maps a history to the EVENT_HISTORY columns. Reading is the tokenizer's hiragana reading of
     * the title, computed during the copy.
     */
    private fun toContentValues(history: EventHistory): ContentValues {
        val values = ContentValues()
        values.put(EventHistoryDao.Properties.Id.columnName, history.id)
        values.put(EventHistoryDao.Properties.CalendarId.columnName, history.calendarId)
        values.put(EventHistoryDao.Properties.Category.columnName, history.category)
        values.put(EventHistoryDao.Properties.Title.columnName, history.title)
        values.put(EventHistoryDao.Properties.Reading.columnName, TokenizerUtils.getInstance().getJpHiraganaReading(history.title))
        values.put(EventHistoryDao.Properties.AllDay.columnName, history.allDay)
        values.put(EventHistoryDao.Properties.StartAt.columnName, history.startAt)
        values.put(EventHistoryDao.Properties.EndAt.columnName, history.endAt)
        values.put(EventHistoryDao.Properties.LocalLabelId.columnName, history.localLabelId)
        values.put(EventHistoryDao.Properties.CreatedAt.columnName, history.createdAt)
        return values
    }

}
