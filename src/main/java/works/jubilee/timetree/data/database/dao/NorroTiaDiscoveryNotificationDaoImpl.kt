/*
 * Keeps NorroTiaDiscoveryNotificationEntity rows in their table: insert adds one row,
 * selectNotNotified reads them all back oldest first, and deleteNotified removes a batch by id.
 * createdAt is stored as a Long via InstantConverter on the way in and converted back on the way
 * out, so both directions must stay paired. Writes run through CoroutinesRoom.execute in an
 * explicit transaction that rolls back when a statement throws.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.converter.InstantConverter
import app.entity.NorroTiaDiscoveryNotificationEntity
import java.util.concurrent.Callable

/**
 * Discovery notifications of public calendars waiting to be shown, in the
 * NorroTiaDiscoveryNotificationEntity table; a row is deleted once it has been notified.
 */
public class NorroTiaDiscoveryNotificationDaoImpl(
  private val __db: RoomDatabase,
) : NotificationDao {
  /**
   * INSERT OR ABORT makes a conflicting row throw; insert's transaction is then rolled back and
   * the exception reaches the caller.
   */
  private val __insertionAdapterOfEntity: EntityInsertionAdapter<NorroTiaDiscoveryNotificationEntity> =
      object : EntityInsertionAdapter<NorroTiaDiscoveryNotificationEntity>(__db) {
    // id 0 binds as NULL, so SQLite assigns the next AUTOINCREMENT id.
    protected override fun createQuery(): String = "INSERT OR ABORT INTO `NorroTiaDiscoveryNotificationEntity` (`id`,`calendar_id`,`calendar_name`,`created_at`) VALUES (nullif(?, 0),?,?,?)"

    // Bind order follows the column list: id, calendar_id, calendar_name, created_at.
    protected override fun bind(statement: SupportSQLiteStatement, entity: NorroTiaDiscoveryNotificationEntity) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindLong(2, entity.calendarId)
      statement.bindString(3, entity.calendarName)
      // The converted created_at is asserted non-null, so a null from toColumn throws before
      // anything is written.
      statement.bindLong(4, InstantConverter.toColumn(entity.createdAt)!!)
    }
  }

  /**
   * Rows are matched on id alone; the entity's other fields are ignored when deleting.
   */
  private val __deletionAdapterOfEntity: EntityDeletionOrUpdateAdapter<NorroTiaDiscoveryNotificationEntity> =
      object : EntityDeletionOrUpdateAdapter<NorroTiaDiscoveryNotificationEntity>(__db) {
    protected override fun createQuery(): String = "DELETE FROM `NorroTiaDiscoveryNotificationEntity` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: NorroTiaDiscoveryNotificationEntity) {
      statement.bindLong(1, entity.id.toLong())
    }
  }

  public override suspend fun insert(entity: NorroTiaDiscoveryNotificationEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfEntity.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The query has no WHERE clause, so every stored row is returned, oldest created_at first, and
   * an empty table gives an empty list.
   */
  public override suspend fun selectNotNotified(): List<NorroTiaDiscoveryNotificationEntity> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM NorroTiaDiscoveryNotificationEntity ORDER BY created_at", 0)
    // The cancellation signal lets cancelling the calling coroutine stop the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<NorroTiaDiscoveryNotificationEntity>> {
      public override fun call(): List<NorroTiaDiscoveryNotificationEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendar_id")
          val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_cursor, "calendar_name")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MutableList<NorroTiaDiscoveryNotificationEntity> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // createdAt is read back as a Long and converted with the asserted non-null result,
            // mirroring how insert stored it.
            _result.add(
              NorroTiaDiscoveryNotificationEntity(
                id = _cursor.getInt(_columnIndexOfId),
                calendarId = _cursor.getLong(_columnIndexOfCalendarId),
                calendarName = _cursor.getString(_columnIndexOfCalendarName),
                createdAt = InstantConverter.toProperty(_cursor.getLong(_columnIndexOfCreatedAt))!!,
              )
            )
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * handleMultiple runs the delete for each entity inside one transaction, so the batch is removed
   * together or not at all; an id no longer in the table simply deletes nothing.
   */
  public override suspend fun deleteNotified(entities: List<NorroTiaDiscoveryNotificationEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfEntity.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
