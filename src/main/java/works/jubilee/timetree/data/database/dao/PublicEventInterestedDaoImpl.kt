/*
 * Stores the user's interest in public event occurrences and exposes them both as one-off writes
 * and as Flows. Writes go through inTransaction (the insert, delete and update adapters) or
 * execute (the shared remove and deactivate statements, bound with event id and recurrence start),
 * each inside an explicit transaction that rolls back on failure. Reads go through readAll, which
 * maps cursor rows to entities; getAll and the lookup by occurrence return Flows from
 * CoroutinesRoom.createFlow that re-run their query when PublicEventInterestedEntity changes.
 * bindColumns is shared by the insert and update adapters, which start it at different indexes.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.PublicEventInterestedEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The public events the user is interested in, one row per event occurrence
 * (public_event_id, public_calendar_id, recurrence_start_at is unique). recurrence_start_at is
 * NULL for an event that does not repeat; the queries compare it with IS so that NULL matches NULL.
 */
public class PublicEventInterestedDaoImpl(
  private val __db: RoomDatabase,
) : PublicEventInterestedDao {
  /**
   * OR REPLACE means a row clashing on the primary key or any unique index is deleted and the new
   * row stored in its place.
   */
  private val __insertionAdapter: EntityInsertionAdapter<PublicEventInterestedEntity> =
      object : EntityInsertionAdapter<PublicEventInterestedEntity>(__db) {
    // id 0 binds as NULL, so SQLite assigns the next AUTOINCREMENT id.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `PublicEventInterestedEntity` (`id`,`public_event_id`,`public_calendar_id`,`recurrence_start_at`,`deactivated_interest`,`deactivated_public_event`,`interested_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

    // id goes to index 1, then bindColumns fills indexes 2 to 7 in the order of the column list.
    protected override fun bind(statement: SupportSQLiteStatement, entity: PublicEventInterestedEntity) {
      statement.bindLong(1, entity.id)
      bindColumns(statement, 2, entity)
    }
  }

  private val __deletionAdapter: EntityDeletionOrUpdateAdapter<PublicEventInterestedEntity> =
      object : EntityDeletionOrUpdateAdapter<PublicEventInterestedEntity>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `PublicEventInterestedEntity` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PublicEventInterestedEntity) {
      statement.bindLong(1, entity.id)
    }
  }

  /**
   * bindColumns fills the SET values at 1 to 6 and id goes to 7 for the WHERE; an entity whose id
   * is not stored updates no row.
   */
  private val __updateAdapter: EntityDeletionOrUpdateAdapter<PublicEventInterestedEntity> =
      object : EntityDeletionOrUpdateAdapter<PublicEventInterestedEntity>(__db) {
    protected override fun createQuery(): String = "UPDATE OR ABORT `PublicEventInterestedEntity` SET `public_event_id` = ?,`public_calendar_id` = ?,`recurrence_start_at` = ?,`deactivated_interest` = ?,`deactivated_public_event` = ?,`interested_at` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: PublicEventInterestedEntity) {
      bindColumns(statement, 1, entity)
      statement.bindLong(7, entity.id)
    }
  }

  /**
   * Removes only the matching occurrence; other occurrences of a repeating event keep their own
   * rows.
   */
  private val __preparedStmtOfRemove: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM PublicEventInterestedEntity WHERE public_event_id = ? AND recurrence_start_at IS ?"
  }

  /**
   * Keeps the row and only sets deactivated_public_event to 1; deactivated_interest is left as it
   * was.
   */
  private val __preparedStmtOfDeactivate: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "UPDATE PublicEventInterestedEntity SET deactivated_public_event = 1 WHERE public_event_id = ? AND recurrence_start_at IS ?"
  }

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM PublicEventInterestedEntity"
  }

  public override suspend fun insert(publicEventInterestedEntity: PublicEventInterestedEntity): Unit =
      inTransaction { __insertionAdapter.insert(publicEventInterestedEntity) }

  /**
   * The whole list is inserted in one transaction, so a failure partway keeps none of it.
   */
  public override suspend fun insert(publicEventInterestedEntities: List<PublicEventInterestedEntity>): Unit =
      inTransaction { __insertionAdapter.insert(publicEventInterestedEntities) }

  public override suspend fun removeByPublicEventIdAndRecurrenceStartAt(publicEventId: String, recurrenceStartAt: Long?): Unit =
      execute(__preparedStmtOfRemove, publicEventId, recurrenceStartAt)

  public override suspend fun deactivatePublicEvent(publicEventId: String, recurrenceStartAt: Long?): Unit =
      execute(__preparedStmtOfDeactivate, publicEventId, recurrenceStartAt)

  /**
   * The query is acquired once and reused for each re-run of the Flow, so call must not release
   * it; finalize releases it when the callable is garbage-collected.
   */
  public override fun getAll(): Flow<List<PublicEventInterestedEntity>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PublicEventInterestedEntity", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("PublicEventInterestedEntity"), object : Callable<List<PublicEventInterestedEntity>> {
      public override fun call(): List<PublicEventInterestedEntity> = readAll(_statement)

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun delete(publicEventInterestedEntity: PublicEventInterestedEntity): Unit =
      inTransaction { __deletionAdapter.handle(publicEventInterestedEntity) }

  public override suspend fun update(publicEventInterestedEntity: PublicEventInterestedEntity): Unit =
      inTransaction { __updateAdapter.handle(publicEventInterestedEntity) }

  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Arguments are bound once here, so each re-run of the Flow uses the same event id and
   * recurrence start.
   */
  public override fun getByPublicEventIdAndRecurrenceStartAt(publicEventId: String, recurrenceStartAt: Long?): Flow<PublicEventInterestedEntity?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PublicEventInterestedEntity WHERE public_event_id = ? AND recurrence_start_at IS ?", 2)
    _statement.bindString(1, publicEventId)
    // A null recurrence start is bound as NULL so that IS matches the row of an event that does
    // not repeat.
    if (recurrenceStartAt == null) _statement.bindNull(2) else _statement.bindLong(2, recurrenceStartAt)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("PublicEventInterestedEntity"), object : Callable<PublicEventInterestedEntity?> {
      // Emits null while no row matches, and the row once one is stored.
      public override fun call(): PublicEventInterestedEntity? = readAll(_statement).firstOrNull()

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * block runs on Room's executor inside a transaction; if it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back.
   */
  private suspend fun inTransaction(block: () -> Unit): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        block()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Shared by remove and deactivate, whose statements both take the event id at 1 and the
   * recurrence start at 2.
   */
  private suspend fun execute(statement: SharedSQLiteStatement, publicEventId: String, recurrenceStartAt: Long?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = statement.acquire()
      _stmt.bindString(1, publicEventId)
      // NULL for a non-repeating event, matched through the IS in both statements.
      if (recurrenceStartAt == null) _stmt.bindNull(2) else _stmt.bindLong(2, recurrenceStartAt)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // The compiled statement goes back to its SharedSQLiteStatement even when the transaction
        // fails.
        statement.release(_stmt)
      }
    }
  })

  /**
   * Closes the cursor but not the statement, which stays owned by the Flow that acquired it and is
   * reused on each run.
   */
  private fun readAll(statement: RoomSQLiteQuery): List<PublicEventInterestedEntity> {
    val _cursor: Cursor = query(__db, statement, false, null)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _columnIndexOfPublicEventId: Int = getColumnIndexOrThrow(_cursor, "public_event_id")
      val _columnIndexOfNorroTiaId: Int = getColumnIndexOrThrow(_cursor, "public_calendar_id")
      val _columnIndexOfRecurrenceStartAt: Int = getColumnIndexOrThrow(_cursor, "recurrence_start_at")
      val _columnIndexOfDeactivatedInterest: Int = getColumnIndexOrThrow(_cursor, "deactivated_interest")
      val _columnIndexOfDeactivatedPublicEvent: Int = getColumnIndexOrThrow(_cursor, "deactivated_public_event")
      val _columnIndexOfInterestedAt: Int = getColumnIndexOrThrow(_cursor, "interested_at")
      val _result: MutableList<PublicEventInterestedEntity> = ArrayList(_cursor.getCount())
      // Booleans come back as any non-zero integer being true, and a NULL recurrence_start_at
      // becomes null.
      while (_cursor.moveToNext()) {
        _result.add(
          PublicEventInterestedEntity(
            id = _cursor.getLong(_columnIndexOfId),
            publicEventId = _cursor.getString(_columnIndexOfPublicEventId),
            norroTiaId = _cursor.getLong(_columnIndexOfNorroTiaId),
            recurrenceStartAt = if (_cursor.isNull(_columnIndexOfRecurrenceStartAt)) null else _cursor.getLong(_columnIndexOfRecurrenceStartAt),
            deactivatedInterest = _cursor.getInt(_columnIndexOfDeactivatedInterest) != 0,
            deactivatedPublicEvent = _cursor.getInt(_columnIndexOfDeactivatedPublicEvent) != 0,
            interestedAt = _cursor.getLong(_columnIndexOfInterestedAt),
          )
        )
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // Binds the six columns after id, from index first on.
    private fun bindColumns(statement: SupportSQLiteStatement, first: Int, entity: PublicEventInterestedEntity) {
      // With first = 2 (insert) the values land at 2 to 7; with first = 1 (update) at 1 to 6,
      // leaving 7 for the id.
      statement.bindString(first, entity.publicEventId)
      statement.bindLong(first + 1, entity.norroTiaId)
      val _tmpRecurrenceStartAt: Long? = entity.recurrenceStartAt
      if (_tmpRecurrenceStartAt == null) statement.bindNull(first + 2) else statement.bindLong(first + 2, _tmpRecurrenceStartAt)
      // Booleans are written as 1 or 0, which readAll reads back with != 0.
      statement.bindLong(first + 3, if (entity.deactivatedInterest) 1L else 0L)
      statement.bindLong(first + 4, if (entity.deactivatedPublicEvent) 1L else 0L)
      statement.bindLong(first + 5, entity.interestedAt)
    }
  }
}
