/*
 * Implements the GiftNotificationReminderDao operations on a Room database table named
 * GiftNotificationReminder. Each read binds its arguments into a pooled RoomSQLiteQuery and runs
 * through CoroutinesRoom.execute with a cancellation signal. The entity-returning reads then map
 * the eight columns of a row into a GiftNotificationReminderEntity. Each read closes its cursor
 * and releases the query in a finally block. Writes go through two helpers created once per
 * instance: an insertion adapter that issues INSERT OR REPLACE for upsert, and a shared DELETE
 * statement keyed by type, each wrapped in an explicit transaction. Reads pass false as
 * CoroutinesRoom's in-transaction flag, while writes pass true.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import entity.GiftNotificationReminderEntity
import java.util.concurrent.Callable

/**
 * Holds the RoomDatabase it is built with; both helper fields below are bound to that same
 * database, so every operation shares its connection and transaction state.
 */
class GiftNotificationReminderDao2(
    private val db: RoomDatabase
) : GiftNotificationReminderDao {
    /**
     * Created once and reused by every upsert call; its SQL text and parameter binding come from
     * GiftNotificationReminderInsertionAdapter.
     */
    private val insertionAdapter: EntityInsertionAdapter<GiftNotificationReminderEntity> = GiftNotificationReminderInsertionAdapter(db)
    /**
     * SharedSQLiteStatement compiles the DELETE once and hands the same statement out again, so
     * every acquire must be paired with a release, which delete does in a finally block.
     */
    private val deleteStatement: SharedSQLiteStatement = GiftNotificationReminderDeleteStatement(db)

    /**
     * Removes every row whose type column equals the argument; when nothing matches, the update
     * simply affects zero rows and no error is raised.
     */
    override suspend fun delete(type: Int) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                // The statement may be handed out again on later calls, so its single parameter is
                // rebound on every acquire.
                val statement = deleteStatement.acquire()
                statement.bindLong(1, type.toLong())
                try {
                    // The transaction opens inside the outer try so that release still runs if
                    // beginTransaction or the delete throws; setTransactionSuccessful is reached
                    // only after the delete succeeds, otherwise endTransaction rolls the change
                    // back.
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
            }
        })
    }

    /**
     * Answers whether any row has an eventId equal to id; SQLite's EXISTS returns a single column
     * holding 0 or 1, which is read below as an Int.
     */
    override suspend fun isExists(id: String): Boolean {
        // The second argument is the number of bind slots and must match the count of ?
        // placeholders, here one.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT EXISTS (SELECT * FROM GiftNotificationReminder WHERE eventId = ?)",
            1
        )
        statement.bindString(1, id)
        // The declared type allows null, in which case the running query cannot be interrupted
        // when the calling coroutine is cancelled.
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<Boolean> {
                override fun call(): Boolean {
                    // maybeCopy is false, so the cursor is read directly and must be closed in the
                    // finally block.
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        // An EXISTS query yields exactly one row, but a missing row is still
                        // treated as false. For example, one matching row gives the value 1, so
                        // the method returns true, and no match gives 0, which returns false.
                        val result = if (cursor.moveToFirst()) {
                            val value = cursor.getInt(0)
                            value != 0
                        } else {
                            false
                        }
                        return result
                    } finally {
                        cursor.close()
                        // Returns the RoomSQLiteQuery to Room's pool after the cursor is closed;
                        // the query object must not be touched after this point.
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Looks up by eventId alone and returns the first row, or null when none match; if several
     * rows share the eventId, only the first one the cursor yields is returned.
     */
    override suspend fun select(eventId: String): GiftNotificationReminderEntity? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM GiftNotificationReminder WHERE eventId = ?",
            1
        )
        statement.bindString(1, eventId)
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<GiftNotificationReminderEntity?> {
                override fun call(): GiftNotificationReminderEntity? {
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        // Column indices are resolved by name once, before any row is read; a
                        // column missing from the result makes getColumnIndexOrThrow throw, and
                        // the exception propagates out of the suspend call.
                        val eventIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "eventId")
                        val alarmAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmAt")
                        val notificationMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMessage")
                        val giftUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "giftUrl")
                        val keywordIdx = CursorUtil.getColumnIndexOrThrow(cursor, "keyword")
                        val typeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                        val statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                        val notificationTitleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTitle")
                        // Only the first row is mapped, and an empty result gives null.
                        val result = if (cursor.moveToFirst()) {
                            val eventIdVal = cursor.getString(eventIdIdx)
                            val alarmAtVal = cursor.getLong(alarmAtIdx)
                            val notificationMessageVal = cursor.getString(notificationMessageIdx)
                            val giftUrlVal = cursor.getString(giftUrlIdx)
                            val keywordVal = cursor.getString(keywordIdx)
                            val typeVal = cursor.getInt(typeIdx)
                            val statusVal = cursor.getInt(statusIdx)
                            // notificationTitle is the only column checked for SQL NULL, matching
                            // the nullable entity field; the other text columns are passed
                            // straight from getString.
                            val notificationTitleVal = if (cursor.isNull(notificationTitleIdx)) {
                                null
                            } else {
                                cursor.getString(notificationTitleIdx)
                            }
                            GiftNotificationReminderEntity(
                                eventIdVal,
                                alarmAtVal,
                                notificationMessageVal,
                                giftUrlVal,
                                keywordVal,
                                typeVal,
                                statusVal,
                                notificationTitleVal
                            )
                        } else {
                            null
                        }
                        return result
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Finds the reminder stored at exactly the given alarmAt value and returns the first match or
     * null, mapping columns the same way as select(eventId).
     */
    override suspend fun selectWaitingAlarm(alarmAt: Long): GiftNotificationReminderEntity? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM GiftNotificationReminder WHERE alarmAt = ?",
            1
        )
        // The comparison is exact equality on a long, so a caller passing 1700 will not match a
        // row stored with 1701.
        statement.bindLong(1, alarmAt)
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<GiftNotificationReminderEntity?> {
                override fun call(): GiftNotificationReminderEntity? {
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        val eventIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "eventId")
                        val alarmAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmAt")
                        val notificationMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMessage")
                        val giftUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "giftUrl")
                        val keywordIdx = CursorUtil.getColumnIndexOrThrow(cursor, "keyword")
                        val typeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                        val statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                        val notificationTitleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTitle")
                        // When several rows share the same alarmAt, only the first one the cursor
                        // yields is returned.
                        val result = if (cursor.moveToFirst()) {
                            val eventIdVal = cursor.getString(eventIdIdx)
                            val alarmAtVal = cursor.getLong(alarmAtIdx)
                            val notificationMessageVal = cursor.getString(notificationMessageIdx)
                            val giftUrlVal = cursor.getString(giftUrlIdx)
                            val keywordVal = cursor.getString(keywordIdx)
                            val typeVal = cursor.getInt(typeIdx)
                            val statusVal = cursor.getInt(statusIdx)
                            val notificationTitleVal = if (cursor.isNull(notificationTitleIdx)) {
                                null
                            } else {
                                cursor.getString(notificationTitleIdx)
                            }
                            GiftNotificationReminderEntity(
                                eventIdVal,
                                alarmAtVal,
                                notificationMessageVal,
                                giftUrlVal,
                                keywordVal,
                                typeVal,
                                statusVal,
                                notificationTitleVal
                            )
                        } else {
                            null
                        }
                        return result
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Writes one entity through the adapter's INSERT OR REPLACE inside a write transaction, so a
     * row that conflicts on a unique key is overwritten rather than rejected.
     */
    override suspend fun upsert(entity: GiftNotificationReminderEntity) {
        CoroutinesRoom.execute(db, true, object : Callable<Unit> {
            override fun call() {
                db.beginTransaction()
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back, leaving the table unchanged.
                    insertionAdapter.insert(entity)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        })
    }

    /**
     * Narrows the eventId lookup by type: eventId is bound to slot 1 and type, widened to Long, to
     * slot 2, following the order of the ? marks.
     */
    override suspend fun select(eventId: String, type: Int): GiftNotificationReminderEntity? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM GiftNotificationReminder WHERE eventId = ? AND type = ?",
            2
        )
        statement.bindString(1, eventId)
        statement.bindLong(2, type.toLong())
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<GiftNotificationReminderEntity?> {
                override fun call(): GiftNotificationReminderEntity? {
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        val eventIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "eventId")
                        val alarmAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmAt")
                        val notificationMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMessage")
                        val giftUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "giftUrl")
                        val keywordIdx = CursorUtil.getColumnIndexOrThrow(cursor, "keyword")
                        val typeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                        val statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                        val notificationTitleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTitle")
                        val result = if (cursor.moveToFirst()) {
                            val eventIdVal = cursor.getString(eventIdIdx)
                            val alarmAtVal = cursor.getLong(alarmAtIdx)
                            val notificationMessageVal = cursor.getString(notificationMessageIdx)
                            val giftUrlVal = cursor.getString(giftUrlIdx)
                            val keywordVal = cursor.getString(keywordIdx)
                            val typeVal = cursor.getInt(typeIdx)
                            val statusVal = cursor.getInt(statusIdx)
                            val notificationTitleVal = if (cursor.isNull(notificationTitleIdx)) {
                                null
                            } else {
                                cursor.getString(notificationTitleIdx)
                            }
                            GiftNotificationReminderEntity(
                                eventIdVal,
                                alarmAtVal,
                                notificationMessageVal,
                                giftUrlVal,
                                keywordVal,
                                typeVal,
                                statusVal,
                                notificationTitleVal
                            )
                        } else {
                            null
                        }
                        return result
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Matches on eventId, alarmAt and type together, binding them to slots 1, 2 and 3 in the order
     * the ? marks appear, and returns the first match or null.
     */
    override suspend fun select(
        eventId: String,
        alarmAt: Long,
        type: Int
    ): GiftNotificationReminderEntity? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM GiftNotificationReminder WHERE eventId = ? AND alarmAt = ? AND type = ?",
            3
        )
        statement.bindString(1, eventId)
        statement.bindLong(2, alarmAt)
        statement.bindLong(3, type.toLong())
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<GiftNotificationReminderEntity?> {
                override fun call(): GiftNotificationReminderEntity? {
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        val eventIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "eventId")
                        val alarmAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmAt")
                        val notificationMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMessage")
                        val giftUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "giftUrl")
                        val keywordIdx = CursorUtil.getColumnIndexOrThrow(cursor, "keyword")
                        val typeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                        val statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                        val notificationTitleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTitle")
                        val result = if (cursor.moveToFirst()) {
                            val eventIdVal = cursor.getString(eventIdIdx)
                            val alarmAtVal = cursor.getLong(alarmAtIdx)
                            val notificationMessageVal = cursor.getString(notificationMessageIdx)
                            val giftUrlVal = cursor.getString(giftUrlIdx)
                            val keywordVal = cursor.getString(keywordIdx)
                            val typeVal = cursor.getInt(typeIdx)
                            val statusVal = cursor.getInt(statusIdx)
                            val notificationTitleVal = if (cursor.isNull(notificationTitleIdx)) {
                                null
                            } else {
                                cursor.getString(notificationTitleIdx)
                            }
                            GiftNotificationReminderEntity(
                                eventIdVal,
                                alarmAtVal,
                                notificationMessageVal,
                                giftUrlVal,
                                keywordVal,
                                typeVal,
                                statusVal,
                                notificationTitleVal
                            )
                        } else {
                            null
                        }
                        return result
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Returns every row of the given type in cursor order; an empty result yields an empty list
     * rather than null.
     */
    override suspend fun select(type: Int): List<GiftNotificationReminderEntity> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM GiftNotificationReminder WHERE type = ?",
            1
        )
        statement.bindLong(1, type.toLong())
        val cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
        return CoroutinesRoom.execute(
            db,
            false,
            cancellationSignal,
            object : Callable<List<GiftNotificationReminderEntity>> {
                override fun call(): List<GiftNotificationReminderEntity> {
                    val cursor: Cursor = DBUtil.query(db, statement, false, null)
                    try {
                        val eventIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "eventId")
                        val alarmAtIdx = CursorUtil.getColumnIndexOrThrow(cursor, "alarmAt")
                        val notificationMessageIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationMessage")
                        val giftUrlIdx = CursorUtil.getColumnIndexOrThrow(cursor, "giftUrl")
                        val keywordIdx = CursorUtil.getColumnIndexOrThrow(cursor, "keyword")
                        val typeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "type")
                        val statusIdx = CursorUtil.getColumnIndexOrThrow(cursor, "status")
                        val notificationTitleIdx = CursorUtil.getColumnIndexOrThrow(cursor, "notificationTitle")
                        // cursor.count sizes the list up front so it does not have to grow as rows
                        // are added.
                        val destination = ArrayList<GiftNotificationReminderEntity>(cursor.count)
                        // A fresh cursor sits before the first row, so moveToNext visits every
                        // row, including the first.
                        while (cursor.moveToNext()) {
                            val eventIdVal = cursor.getString(eventIdIdx)
                            val alarmAtVal = cursor.getLong(alarmAtIdx)
                            val notificationMessageVal = cursor.getString(notificationMessageIdx)
                            val giftUrlVal = cursor.getString(giftUrlIdx)
                            val keywordVal = cursor.getString(keywordIdx)
                            val typeVal = cursor.getInt(typeIdx)
                            val statusVal = cursor.getInt(statusIdx)
                            val notificationTitleVal = if (cursor.isNull(notificationTitleIdx)) {
                                null
                            } else {
                                cursor.getString(notificationTitleIdx)
                            }
                            val item = GiftNotificationReminderEntity(
                                eventIdVal,
                                alarmAtVal,
                                notificationMessageVal,
                                giftUrlVal,
                                keywordVal,
                                typeVal,
                                statusVal,
                                notificationTitleVal
                            )
                            destination.add(item)
                        }
                        return destination
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                }
            }
        )
    }

    /**
     * Supplies the SQL text and parameter binding for upsert; EntityInsertionAdapter reuses the
     * compiled statement across inserts.
     */
    class GiftNotificationReminderInsertionAdapter internal constructor(
        database: RoomDatabase
    ) : EntityInsertionAdapter<GiftNotificationReminderEntity>(database) {
        override fun createQuery(): String {
            // OR REPLACE makes a conflicting insert delete the existing row and write the new one,
            // which gives upsert its overwrite behaviour.
            return "INSERT OR REPLACE INTO `GiftNotificationReminder` (`eventId`,`alarmAt`,`notificationMessage`,`giftUrl`,`keyword`,`type`,`status`,`notificationTitle`) VALUES (?,?,?,?,?,?,?,?)"
        }

        /**
         * Slots 1 to 8 must follow the column order listed in createQuery, so reordering either
         * one requires changing the other.
         */
        override fun bind(statement: SupportSQLiteStatement, entity: GiftNotificationReminderEntity) {
            statement.bindString(1, entity.eventId)
            statement.bindLong(2, entity.alarmAt)
            statement.bindString(3, entity.notificationMessage)
            statement.bindString(4, entity.giftUrl)
            statement.bindString(5, entity.keyword)
            statement.bindLong(6, entity.type.toLong())
            statement.bindLong(7, entity.status.toLong())
            // The value is copied to a local so that the null check and the bind see the same
            // value; a null title binds SQL NULL instead of calling bindString.
            val notificationTitle = entity.notificationTitle
            if (notificationTitle == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, notificationTitle)
            }
        }
    }

    /**
     * Holds the DELETE SQL used by delete; only the type parameter varies between executions.
     */
    class GiftNotificationReminderDeleteStatement internal constructor(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {
        public override fun createQuery(): String {
            return "DELETE FROM GiftNotificationReminder WHERE type = ?"
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }
}
