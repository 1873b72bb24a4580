/*
 * Implements ReadMakerDao on Room. One insertion adapter writes whole rows. Each read builds a
 * RoomSQLiteQuery and then does one of two things. It either watches the query with
 * CoroutinesRoom.createFlow, which runs it again whenever the ReadMarker table changes (through
 * flowOf, or inline for one calendar), or it runs the query once through selectOnce. All reads
 * turn cursor rows into entities with readAll. The multi-id queries share byIds to expand an IN
 * list. Whoever runs a statement owns it and releases it.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.calendar.entity.ReadMarkerEntity
import app.db.converter.LongListConverter
import app.db.converter.MicroTimestampConverter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over the ReadMarker table, one row per calendar. Timestamps are stored as their
 * microsecond value and the user id lists as JSON arrays.
 */
public class ReadMarkerDaoImpl(
  private val __db: RoomDatabase,
) : ReadMakerDao {
  /**
   * Writes all eight columns with INSERT OR REPLACE, so upserting a marker that conflicts with a
   * stored row replaces that row instead of failing the insert.
   */
  private val __insertionAdapterOfReadMarkerEntity: EntityInsertionAdapter<ReadMarkerEntity> =
      object : EntityInsertionAdapter<ReadMarkerEntity>(__db) {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ReadMarker` (`calendarId`,`activityTimestamp`,`latestActivityUpdatedAt`,`latestReactionCreatedAt`,`calendarUnreadCount`,`calendarUpdatedUserIds`,`mediaContentUnreadCount`,`chatTimestamp`) VALUES (?,?,?,?,?,?,?,?)"

    // Binds in the column order of createQuery, and the indices start at 1. The two nullable
    // timestamps become SQL NULL, which readAll turns back into null. The Int counts are widened
    // to Long here and read back with getInt.
    protected override fun bind(statement: SupportSQLiteStatement, entity: ReadMarkerEntity) {
      statement.bindLong(1, entity.calendarId)
      statement.bindLong(2, MicroTimestampConverter.toColumn(entity.activityTimestamp))
      val _tmpLatestActivityUpdatedAt = entity.latestActivityUpdatedAt
      if (_tmpLatestActivityUpdatedAt == null) {
        statement.bindNull(3)
      } else {
        statement.bindLong(3, MicroTimestampConverter.toColumn(_tmpLatestActivityUpdatedAt))
      }
      val _tmpLatestReactionCreatedAt = entity.latestReactionCreatedAt
      if (_tmpLatestReactionCreatedAt == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, MicroTimestampConverter.toColumn(_tmpLatestReactionCreatedAt))
      }
      statement.bindLong(5, entity.calendarUnreadCount.toLong())
      // The !! throws NullPointerException if the converter gives null for the list, which aborts
      // the insert and rolls back the surrounding upsert transaction.
      statement.bindString(6, LongListConverter.toColumn(entity.calendarUpdatedUserIds)!!)
      statement.bindLong(7, entity.mediaContentUnreadCount.toLong())
      statement.bindLong(8, MicroTimestampConverter.toColumn(entity.chatTimestamp))
    }
  }

  /**
   * Emits the calendar's marker, or null when it has no row, and emits again after each write to
   * ReadMarker.
   */
  public override fun selectFlow(calendarId: Long): Flow<ReadMarkerEntity?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ReadMarker WHERE calendarId = ?", 1)
    _statement.bindLong(1, calendarId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("ReadMarker"), object : Callable<ReadMarkerEntity?> {
      public override fun call(): ReadMarkerEntity? = readAll(_statement).firstOrNull()

      // Every rerun uses the same statement, so it can't be released after one query. It is
      // released only when the callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Example: ids [7, 9] expand to "calendarId in (?,?)" with 7 and 9 bound. The SQL has no ORDER
   * BY, so the rows come in whatever order SQLite returns them.
   */
  public override fun selectFlow(calendarIds: LongArray): Flow<List<ReadMarkerEntity>> =
      flowOf(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ")", calendarIds))

  /**
   * Takes no bind arguments and emits every stored marker on each change to the table.
   */
  public override fun selectFlow(): Flow<List<ReadMarkerEntity>> =
      flowOf(RoomSQLiteQuery.acquire("SELECT * FROM ReadMarker", 0))

  public override suspend fun select(calendarIds: LongArray): List<ReadMarkerEntity> =
      selectOnce(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ")", calendarIds))

  /**
   * selectOnce releases the statement after its single query, and firstOrNull gives null when the
   * calendar has no row.
   */
  public override suspend fun select(calendarId: Long): ReadMarkerEntity? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ReadMarker WHERE calendarId = ?", 1)
    _statement.bindLong(1, calendarId)
    return selectOnce(_statement).firstOrNull()
  }

  /**
   * Passing true makes Room run the callable on its transaction executor. If insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  public override suspend fun upsert(readMakerEntities: ReadMarkerEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfReadMarkerEntity.insert(readMakerEntities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * hasUnreadActivity stands alone as a condition, so a row passes when SQLite treats that
   * column's value as true, that is, non-zero.
   */
  public override fun selectFlowByHasUnreadActivity(calendarIds: LongArray): Flow<List<ReadMarkerEntity>> =
      flowOf(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ") AND hasUnreadActivity", calendarIds))

  public override suspend fun selectByHasUnreadActivity(calendarIds: LongArray): List<ReadMarkerEntity> =
      selectOnce(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ") AND hasUnreadActivity", calendarIds))

  /**
   * Same filter as the activity variant, applied to the hasUnreadCalendar column.
   */
  public override fun selectFlowByHasUnreadCalendar(calendarIds: LongArray): Flow<List<ReadMarkerEntity>> =
      flowOf(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ") AND hasUnreadCalendar", calendarIds))

  public override suspend fun selectByHasUnreadCalendar(calendarIds: LongArray): List<ReadMarkerEntity> =
      selectOnce(byIds("SELECT * FROM ReadMarker WHERE calendarId in (", ") AND hasUnreadCalendar", calendarIds))

  // One placeholder per calendar id between head and tail.
  private fun byIds(head: String, tail: String, calendarIds: LongArray): RoomSQLiteQuery {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append(head)
    // appendPlaceholders writes one comma-separated "?" per id. An empty array leaves "in ()",
    // which SQLite accepts and treats as false, so the result is empty.
    appendPlaceholders(_stringBuilder, calendarIds.size)
    _stringBuilder.append(tail)
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), calendarIds.size)
    // Arguments are bound from index 1 in array order, matching the placeholders left to right. A
    // duplicate id is bound twice, but its row still matches only once.
    var _argIndex: Int = 1
    for (_item: Long in calendarIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return _statement
  }

  /**
   * The callable runs readAll on the same statement after each invalidation of ReadMarker, so the
   * statement must outlive every query. It is released only in finalize.
   */
  private fun flowOf(statement: RoomSQLiteQuery): Flow<List<ReadMarkerEntity>> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("ReadMarker"), object : Callable<List<ReadMarkerEntity>> {
    public override fun call(): List<ReadMarkerEntity> = readAll(statement)

    protected fun finalize() {
      statement.release()
    }
  })

  /**
   * Runs once with no transaction (false) and no cancellation signal (null). It releases the
   * statement in finally even if the query throws, so the caller must not reuse it.
   */
  private suspend fun selectOnce(statement: RoomSQLiteQuery): List<ReadMarkerEntity> =
      CoroutinesRoom.execute(__db, false, null, object : Callable<List<ReadMarkerEntity>> {
    public override fun call(): List<ReadMarkerEntity> = try {
      readAll(statement)
    } finally {
      statement.release()
    }
  })

  private fun readAll(statement: RoomSQLiteQuery): List<ReadMarkerEntity> {
    // Passing false asks query not to copy the cursor. The finally block closes the cursor even
    // when a column lookup or a converter throws.
    val _cursor: Cursor = query(__db, statement, false, null)
    try {
      // Columns are resolved by name once per query, so the mapping doesn't depend on the column
      // order of SELECT *. A missing column throws instead of giving -1.
      val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
      val _columnIndexOfActivityTimestamp: Int = getColumnIndexOrThrow(_cursor, "activityTimestamp")
      val _columnIndexOfLatestActivityUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "latestActivityUpdatedAt")
      val _columnIndexOfLatestReactionCreatedAt: Int = getColumnIndexOrThrow(_cursor, "latestReactionCreatedAt")
      val _columnIndexOfCalendarUnreadCount: Int = getColumnIndexOrThrow(_cursor, "calendarUnreadCount")
      val _columnIndexOfCalendarUpdatedUserIds: Int = getColumnIndexOrThrow(_cursor, "calendarUpdatedUserIds")
      val _columnIndexOfMediaContentUnreadCount: Int = getColumnIndexOrThrow(_cursor, "mediaContentUnreadCount")
      val _columnIndexOfChatTimestamp: Int = getColumnIndexOrThrow(_cursor, "chatTimestamp")
      // The list is sized to the row count up front. When the converter yields null for the stored
      // user id text, orEmpty turns it into an empty list.
      val _result: MutableList<ReadMarkerEntity> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        _result.add(
          ReadMarkerEntity(
            calendarId = _cursor.getLong(_columnIndexOfCalendarId),
            activityTimestamp = MicroTimestampConverter.toProperty(_cursor.getLong(_columnIndexOfActivityTimestamp)),
            latestActivityUpdatedAt = if (_cursor.isNull(_columnIndexOfLatestActivityUpdatedAt)) null
                else MicroTimestampConverter.toProperty(_cursor.getLong(_columnIndexOfLatestActivityUpdatedAt)),
            latestReactionCreatedAt = if (_cursor.isNull(_columnIndexOfLatestReactionCreatedAt)) null
                else MicroTimestampConverter.toProperty(_cursor.getLong(_columnIndexOfLatestReactionCreatedAt)),
            calendarUnreadCount = _cursor.getInt(_columnIndexOfCalendarUnreadCount),
            calendarUpdatedUserIds = LongListConverter.toProperty(_cursor.getString(_columnIndexOfCalendarUpdatedUserIds)).orEmpty(),
            mediaContentUnreadCount = _cursor.getInt(_columnIndexOfMediaContentUnreadCount),
            chatTimestamp = MicroTimestampConverter.toProperty(_cursor.getLong(_columnIndexOfChatTimestamp)),
          )
        )
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    /**
     * Reports no type-converter classes for this DAO; the two converters used here are called
     * directly as objects.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
