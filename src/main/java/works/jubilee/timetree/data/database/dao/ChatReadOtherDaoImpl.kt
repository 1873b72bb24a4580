/*
 * Stores and reads per-calendar rows of the ChatReadOther table through Room, turning each
 * entity's list of MicroTimestamp values into one text column and back with a single shared
 * converter. Both insert methods run the shared insertion adapter inside an explicit transaction
 * on Room's coroutine executor. The read path returns a Flow that re-runs one prepared query
 * whenever Room reports a change to the ChatReadOther table. Because the bind step and the read
 * loop use the same converter instance, stored text always round-trips through one format.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.calendar.entity.ChatReadOtherEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import typeconverter.ChatReadOtherTimestampsConverter
import works.jubilee.timetree.type.MicroTimestamp

class ChatReadOtherDaoImpl(
    private val __db: RoomDatabase
) : ChatReadOtherDao {
    private val chatReadOtherTimestampsConverter = ChatReadOtherTimestampsConverter()

    private val insertionAdapterOfChatReadOtherEntity:
            EntityInsertionAdapter<ChatReadOtherEntity> = object :
        EntityInsertionAdapter<ChatReadOtherEntity>(
            __db
        ) {
        // With OR REPLACE, a row that clashes with an existing key is deleted and replaced instead
        // of making the insert fail.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ChatReadOther` (`calendarId`,`timestamps`) " + "VALUES (?,?)"

        protected override fun bind(
            statement: SupportSQLiteStatement,
            entity: ChatReadOtherEntity
        ) {
            // Bind indexes are 1-based and follow the column order in the statement above.
            statement.bindLong(1, entity.calendarId)
            statement.bindString(
                2,
                chatReadOtherTimestampsConverter.toString(entity.timestamps)
            )
        }
    }

    override suspend fun insert(chatReadOtherEntity: ChatReadOtherEntity) {
        // The true flag asks Room to run the callable as a transaction on its own executor, so the
        // suspend call never does the database work on the caller's thread.
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // endTransaction in finally rolls back unless setTransactionSuccessful was
                // reached, so an exception from the adapter leaves no partial write.
                __db.beginTransaction()
                try {
                    insertionAdapterOfChatReadOtherEntity.insert(chatReadOtherEntity)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override suspend fun insert(chatReadOtherEntities: List<ChatReadOtherEntity>) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // All rows share one transaction: if any row fails, none are committed; an
                    // empty list commits nothing.
                    insertionAdapterOfChatReadOtherEntity.insert(chatReadOtherEntities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    override fun selectByCalendarId(calendarId: Long): Flow<List<ChatReadOtherEntity>> {
        // The statement is acquired and bound once, then reused by every re-run of the query the
        // Flow triggers.
        val statement =
            RoomSQLiteQuery.acquire("SELECT * FROM ChatReadOther WHERE calendarId = ?", 1)
        var _argIndex = 1
        statement.bindLong(_argIndex, calendarId)
        // The table-name array tells Room which table's invalidations re-run the query; false
        // means the read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(
            __db, false, arrayOf("ChatReadOther"), object :
                Callable<List<ChatReadOtherEntity>> {
                // Releases the query once the flow's callable is collected
                protected fun finalize() {
                    statement.release()
                }

                public override fun call(): List<ChatReadOtherEntity> {
                    val _cursor: Cursor = query(__db, statement, false, null)
                    try {
                        val _cursorIndexOfCalendarId: Int =
                            getColumnIndexOrThrow(_cursor, "calendarId")
                        val _cursorIndexOfTimestamps: Int =
                            getColumnIndexOrThrow(_cursor, "timestamps")
                        val _result: MutableList<ChatReadOtherEntity> =
                            ArrayList<ChatReadOtherEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: ChatReadOtherEntity
                            val _tmpCalendarId: Long
                            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
                            val _tmpTimestamps: List<MicroTimestamp>
                            val _tmp: String
                            // The stored text is parsed back into timestamps by the same converter
                            // used when binding.
                            _tmp = _cursor.getString(_cursorIndexOfTimestamps)
                            _tmpTimestamps =
                                chatReadOtherTimestampsConverter.fromString(_tmp)
                            _item = ChatReadOtherEntity(_tmpCalendarId, _tmpTimestamps)
                            _result.add(_item)
                        }
                        // When no row matches the calendar id, the Flow emits an empty list rather
                        // than null.
                        return _result
                    } finally {
                        // Closing in finally frees the cursor even if column lookup or parsing
                        // throws.
                        _cursor.close()
                    }
                }
            })
    }

    public companion object {
        /**
         * No extra type converters have to be supplied by the database for this DAO.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
