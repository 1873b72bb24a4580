/*
 * Pairs one read, select by public_calendar_id, with two upserts that share a single insertion
 * adapter built in init. select maps each cursor row into a NorroTiaLabelEntity by column name.
 * Both upserts wrap the adapter's INSERT OR REPLACE in an explicit transaction, so a batch commits
 * or rolls back as a whole.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.NorroTiaLabelEntity
import java.util.concurrent.Callable

/**
 * Reads and replaces labels of public calendars in the NorroTiaLabelEntity table; every call
 * goes through CoroutinesRoom, so callers suspend instead of blocking.
 */
public class NorroTiaLabelDaoImpl(
  private val __db: RoomDatabase,
) : NorroTiaLabelDao {
  /**
   * Built once in init and reused by both upsert overloads.
   */
  private val __insertionAdapterOfNorroTiaLabelEntity: EntityInsertionAdapter<NorroTiaLabelEntity>

  init {
    this.__insertionAdapterOfNorroTiaLabelEntity = NorroTiaLabelInsertionAdapter(__db)
  }

  /**
   * Returns the labels whose public_calendar_id equals norroTiaId, or an empty list when there are
   * none. The pooled query and the cursor are released in finally, whether mapping succeeds or
   * throws.
   */
  public override suspend fun select(norroTiaId: Long): List<NorroTiaLabelEntity> {
    val _sql: String = "SELECT * FROM NorroTiaLabelEntity WHERE public_calendar_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, norroTiaId)
    // Ties query cancellation to the calling coroutine; false tells execute not to open a
    // transaction for this read.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<NorroTiaLabelEntity>> {
      public override fun call(): List<NorroTiaLabelEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_cursor, "label_id")
          val _columnIndexOfNorroTiaId: Int = getColumnIndexOrThrow(_cursor, "public_calendar_id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfColor: Int = getColumnIndexOrThrow(_cursor, "color")
          // order is an SQL keyword; the adapter's statement quotes every column name in
          // backticks, so it can still serve as a column name there.
          val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_cursor, "order")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MutableList<NorroTiaLabelEntity> = ArrayList<NorroTiaLabelEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: NorroTiaLabelEntity
            val _tmpLabelId: Int
            _tmpLabelId = _cursor.getInt(_columnIndexOfLabelId)
            val _tmpNorroTiaId: Long
            _tmpNorroTiaId = _cursor.getLong(_columnIndexOfNorroTiaId)
            val _tmpName: String
            _tmpName = _cursor.getString(_columnIndexOfName)
            val _tmpColor: Int
            _tmpColor = _cursor.getInt(_columnIndexOfColor)
            val _tmpOrder: Int
            _tmpOrder = _cursor.getInt(_columnIndexOfOrder)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
            // Argument order matches the adapter's bind positions: label_id, public_calendar_id,
            // name, color, order, updated_at, created_at.
            _item = NorroTiaLabelEntity(_tmpLabelId,_tmpNorroTiaId,_tmpName,_tmpColor,_tmpOrder,_tmpUpdatedAt,_tmpCreatedAt)
            _result.add(_item)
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
   * Writes one label in a transaction. A row clashing on a primary or unique key is replaced, so
   * two calls with the same key leave a single row holding the latest values.
   */
  public override suspend fun upsert(norroTiaLabelEntity: NorroTiaLabelEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfNorroTiaLabelEntity.insert(norroTiaLabelEntity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts the whole list inside one transaction, so if any row throws, endTransaction rolls back
   * every row of the batch; an empty list commits with no change.
   */
  public override suspend fun upsert(norroTiaLabelEntities: List<NorroTiaLabelEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfNorroTiaLabelEntity.insert(norroTiaLabelEntities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // An empty list means this DAO needs no type converters registered with the database.
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Binds the seven columns in the order listed in the INSERT. The Int properties labelId, color
   * and order are widened with toLong because bindLong is the only integer bind.
   */
  private class NorroTiaLabelInsertionAdapter(
    db: RoomDatabase,
  ) : EntityInsertionAdapter<NorroTiaLabelEntity>(db) {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `NorroTiaLabelEntity` (`label_id`,`public_calendar_id`,`name`,`color`,`order`,`updated_at`,`created_at`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: NorroTiaLabelEntity) {
      statement.bindLong(1, entity.labelId.toLong())
      statement.bindLong(2, entity.norroTiaId)
      statement.bindString(3, entity.name)
      statement.bindLong(4, entity.color.toLong())
      statement.bindLong(5, entity.order.toLong())
      statement.bindLong(6, entity.updatedAt)
      statement.bindLong(7, entity.createdAt)
    }
  }
}
