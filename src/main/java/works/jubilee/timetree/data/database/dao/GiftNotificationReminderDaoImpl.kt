/*
 * Reads and writes GiftNotification reminders in the `gift_notification` table through one
 * RoomDatabase. Writes (upsert, and delete by type) run through CoroutinesRoom.execute inside an
 * explicit transaction, so a statement that throws is rolled back. The insert adapter and the
 * shared delete statement are built once per instance and reused. Each select method goes through
 * selectList, which binds String or Long arguments, maps each row to a GiftNotification and
 * releases the query; the single-reminder lookups take the first element, or null when nothing
 * matched.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import giftnotification.GiftNotification
import java.util.concurrent.Callable

/**
 * GiftNotificationReminderDao over the `gift_notification` table, each query the one that the
 * interface declares.
 */
class GiftNotificationReminderDaoImpl(
    private val __db: RoomDatabase
) : GiftNotificationReminderDao {

    /**
     * EntityInsertionAdapter compiles createQuery once and calls bind for each insert, so the bind
     * indexes must follow the column list of the SQL.
     */
    private val upsertAdapter: EntityInsertionAdapter<GiftNotification> = object :
        EntityInsertionAdapter<GiftNotification>(__db) {
        // A new reminder (id 0) gets the next id; one read back keeps its row.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `gift_notification` (`event_id`,`alarm_at`,`notification_message`,`gift_url`,`keyword`,`type`,`status`,`notification_title`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?,0))"

        // Indexes 1 to 9 follow the column order of the insert; id comes last to fill the
        // nullif(?,0) slot.
        protected override fun bind(statement: SupportSQLiteStatement, entity: GiftNotification) {
            statement.bindString(1, entity.eventId)
            statement.bindLong(2, entity.alarmAt)
            statement.bindString(3, entity.notificationMessage)
            statement.bindString(4, entity.giftUrl)
            statement.bindString(5, entity.keyword)
            // type and status are Ints widened to Long because SQLite binds integers as 64-bit
            // values.
            statement.bindLong(6, entity.type.toLong())
            statement.bindLong(7, entity.status.toLong())
            val title = entity.notificationTitle
            // notification_title is the one column the table allows to be NULL, so a missing title
            // is bound as NULL rather than as text.
            if (title == null) statement.bindNull(8) else statement.bindString(8, title)
            statement.bindLong(9, entity.id)
        }
    }

    /**
     * A SharedSQLiteStatement hands out one compiled statement; each acquire must be paired with
     * release so it can be reused.
     */
    private val deleteByType: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        public override fun createQuery(): String = "delete from `gift_notification` where `type` = ?"
    }

    /**
     * If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
     * back.
     */
    override suspend fun upsert(giftNotificationReminderEntity: GiftNotification) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    upsertAdapter.insert(giftNotificationReminderEntity)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * select exists(...) returns one row holding 1 or 0, so the result is true only when that row
     * is present and its value is not 0.
     */
    override suspend fun isExists(id: String): Boolean {
        val statement = RoomSQLiteQuery.acquire(
            "select exists(select `id` from `gift_notification` where `id` = ?)", 1
        )
        statement.bindString(1, id)
        return CoroutinesRoom.execute(__db, false, null, object : Callable<Boolean> {
            public override fun call(): Boolean {
                val cursor: Cursor = query(__db, statement, false, null)
                try {
                    return cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
                    cursor.close()
                    // The cursor is closed and the pooled query released even if reading throws;
                    // the statement must not be used after release.
                    statement.release()
                }
            }
        })
    }

    /**
     * Removes every reminder of the given type; no row matching is not an error.
     */
    override suspend fun delete(type: Int) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The statement is acquired before the outer try so that its release in the outer
                // finally runs even when the transaction fails.
                val statement = deleteByType.acquire()
                statement.bindLong(1, type.toLong())
                try {
                    __db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    deleteByType.release(statement)
                }
            }
        })
    }

    /**
     * All reminders of one type, earliest alarm_at first; an empty list when there are none.
     */
    override suspend fun select(type: Int): List<GiftNotification> = selectList(
        "select * from `gift_notification` where `type` = ? order by `alarm_at` asc", type.toLong()
    )

    /**
     * limit 1 without an order by, so when several rows share the event id the query does not fix
     * which one comes back.
     */
    override suspend fun select(eventId: String): GiftNotification? = selectList(
        "select * from `gift_notification` where `event_id` = ? limit 1", eventId
    ).firstOrNull()

    override suspend fun select(eventId: String, type: Int): GiftNotification? = selectList(
        "select * from `gift_notification` where `event_id` = ? and `type` = ? limit 1", eventId, type.toLong()
    ).firstOrNull()

    /**
     * Matches on event, exact alarm time and type together.
     */
    override suspend fun select(eventId: String, alarmAt: Long, type: Int): GiftNotification? = selectList(
        "select * from `gift_notification` where `event_id` = ? and `alarm_at` = ? and `type` = ? limit 1",
        eventId, alarmAt, type.toLong()
    ).firstOrNull()

    /**
     * Among reminders with exactly this alarm time the one with the largest id wins; with ids 3
     * and 7 at the same alarm_at, id 7 is returned.
     */
    override suspend fun selectWaitingAlarm(alarmAt: Long): GiftNotification? = selectList(
        "select * from `gift_notification` where `alarm_at` = ? order by `id` desc limit 1", alarmAt
    ).firstOrNull()

    /** Runs a select with its arguments (String or Long) bound in order. */
    private suspend fun selectList(sql: String, vararg args: Any): List<GiftNotification> {
        // The bind slot count is taken from the argument count, so each placeholder in sql needs
        // exactly one argument.
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        // Only Long and String are handled: any other type fails the String cast, which is why
        // callers pass type.toLong().
        args.forEachIndexed { index, arg ->
            if (arg is Long) statement.bindLong(index + 1, arg) else statement.bindString(index + 1, arg as String)
        }
        return CoroutinesRoom.execute(__db, false, null, object : Callable<List<GiftNotification>> {
            public override fun call(): List<GiftNotification> {
                val cursor: Cursor = query(__db, statement, false, null)
                try {
                    // Columns are looked up by name once before the loop; a missing column throws
                    // instead of reading the wrong one.
                    val eventId = getColumnIndexOrThrow(cursor, "event_id")
                    val alarmAt = getColumnIndexOrThrow(cursor, "alarm_at")
                    val message = getColumnIndexOrThrow(cursor, "notification_message")
                    val giftUrl = getColumnIndexOrThrow(cursor, "gift_url")
                    val keyword = getColumnIndexOrThrow(cursor, "keyword")
                    val type = getColumnIndexOrThrow(cursor, "type")
                    val status = getColumnIndexOrThrow(cursor, "status")
                    val title = getColumnIndexOrThrow(cursor, "notification_title")
                    val id = getColumnIndexOrThrow(cursor, "id")
                    val result = ArrayList<GiftNotification>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Values are passed positionally, in the same order as the columns of the
                        // insert.
                        result.add(
                            GiftNotification(
                                cursor.getString(eventId),
                                cursor.getLong(alarmAt),
                                cursor.getString(message),
                                cursor.getString(giftUrl),
                                cursor.getString(keyword),
                                cursor.getInt(type),
                                cursor.getInt(status),
                                if (cursor.isNull(title)) null else cursor.getString(title),
                                cursor.getLong(id),
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        })
    }

    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
