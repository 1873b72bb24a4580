/*
 * Implements CyraNixConversionDao on top of Room. An insertion adapter and three shared delete
 * statements are built once in init and reused by every call. Each method is a suspend call handed
 * to CoroutinesRoom.execute. Writes pass true and also open an explicit transaction, while select
 * passes false together with a cancellation signal. Shared statements are acquired before use and
 * released in finally so later calls can reuse them, and rows grouped by cyraNixId are what
 * delete, deleteExcept and select act on.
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
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import ads.AdsCyraNixConversionEntity
import java.util.concurrent.Callable

/**
 * Stores and clears ad conversion records per official calendar in the
 * AdsCyraNixConversion table.
 */
public class AdsCyraNixConversionDaoImpl(
  private val __db: RoomDatabase,
) : CyraNixConversionDao {
  /**
   * Compiles and binds the INSERT OR REPLACE statement; built once in init and shared by every
   * insert call.
   */
  private val __insertionAdapterOfAdsCyraNixConversionEntity: EntityInsertionAdapter<AdsCyraNixConversionEntity>

  /**
   * Reusable compiled DELETE for one cyraNixId; each acquire() must be paired with release() so
   * the statement can be handed out again.
   */
  private val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * Deletes the rows of every cyraNixId except the bound one: with rows for 3, 5 and 7, binding 5
   * leaves only the rows of 5.
   */
  private val __preparedStmtOfDeleteExcept: SharedSQLiteStatement

  /**
   * Takes no arguments and empties the whole table.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * SQL text reaches each SharedSQLiteStatement through its createQuery override, which the
   * statement calls when it compiles.
   */
  init {
    this.__insertionAdapterOfAdsCyraNixConversionEntity = AdsCyraNixConversionInsertionAdapter(__db)
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM AdsCyraNixConversion WHERE cyraNixId = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteExcept = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM AdsCyraNixConversion WHERE cyraNixId != ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM AdsCyraNixConversion"
        return _query
      }
    }
  }

  /**
   * Binds cyraNixId to the single placeholder (SQLite arguments count from 1), then deletes inside
   * a transaction. If executeUpdateDelete throws, setTransactionSuccessful is skipped, so
   * endTransaction rolls back and the outer finally still releases the statement. An id with no
   * rows deletes nothing and returns normally.
   */
  public override suspend fun delete(cyraNixId: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Runs after endTransaction on both success and failure, so the shared statement is never
        // left checked out.
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Same acquire, transaction and release sequence as delete, but with nothing to bind; removes
   * every row whatever its cyraNixId.
   */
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
   * Keeps only the rows of cyraNixId and deletes all others; if no row has that id, the table ends
   * up empty.
   */
  public override suspend fun deleteExcept(cyraNixId: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExcept.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteExcept.release(_stmt)
      }
    }
  })

  /**
   * Writes one entity through the adapter inside a transaction. A row that clashes on a primary or
   * unique key is replaced rather than raising an error, so inserting the same key twice leaves
   * one row holding the second entity's values.
   */
  public override suspend fun insert(adsCyraNixConversionEntity: AdsCyraNixConversionEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAdsCyraNixConversionEntity.insert(adsCyraNixConversionEntity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reads every row for cyraNixId; an id with no rows yields an empty list, not null. The pooled
   * RoomSQLiteQuery has one argument slot and is released together with the cursor in the
   * callable's finally.
   */
  public override suspend fun select(cyraNixId: Long): List<AdsCyraNixConversionEntity> {
    val _sql: String = "SELECT * FROM AdsCyraNixConversion WHERE cyraNixId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, cyraNixId)
    // Lets cancelling the calling coroutine cancel the running query; passing false to execute
    // means no transaction is opened for this read.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AdsCyraNixConversionEntity>> {
      public override fun call(): List<AdsCyraNixConversionEntity> {
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          // Indexes are looked up by name once before the loop; getColumnIndexOrThrow throws if a
          // column is missing, so a table lacking any of these ten columns fails here before any
          // row is read.
          val _columnIndexOfMrid: Int = getColumnIndexOrThrow(_cursor, "mrid")
          val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor, "cyraNixId")
          val _columnIndexOfCreativeId: Int = getColumnIndexOrThrow(_cursor, "creativeId")
          val _columnIndexOfIfa: Int = getColumnIndexOrThrow(_cursor, "ifa")
          val _columnIndexOfTtifa: Int = getColumnIndexOrThrow(_cursor, "ttifa")
          val _columnIndexOfOptout: Int = getColumnIndexOrThrow(_cursor, "optout")
          val _columnIndexOfCvName: Int = getColumnIndexOrThrow(_cursor, "cvName")
          val _columnIndexOfAdViewId: Int = getColumnIndexOrThrow(_cursor, "adViewId")
          val _columnIndexOfPlacedView: Int = getColumnIndexOrThrow(_cursor, "placedView")
          val _columnIndexOfExpiredAt: Int = getColumnIndexOrThrow(_cursor, "expiredAt")
          // Sized to the cursor's row count so the list does not regrow while it is filled.
          val _result: MutableList<AdsCyraNixConversionEntity> = ArrayList<AdsCyraNixConversionEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AdsCyraNixConversionEntity
            val _tmpMrid: String
            _tmpMrid = _cursor.getString(_columnIndexOfMrid)
            val _tmpCyraNixId: Long
            _tmpCyraNixId = _cursor.getLong(_columnIndexOfCyraNixId)
            val _tmpCreativeId: String
            _tmpCreativeId = _cursor.getString(_columnIndexOfCreativeId)
            val _tmpIfa: String
            _tmpIfa = _cursor.getString(_columnIndexOfIfa)
            val _tmpTtifa: String
            _tmpTtifa = _cursor.getString(_columnIndexOfTtifa)
            val _tmpOptout: Int
            _tmpOptout = _cursor.getInt(_columnIndexOfOptout)
            val _tmpCvName: String
            _tmpCvName = _cursor.getString(_columnIndexOfCvName)
            // adViewId and placedView are the only columns read as nullable; isNull is checked
            // first so a SQL NULL becomes Kotlin null.
            val _tmpAdViewId: String?
            if (_cursor.isNull(_columnIndexOfAdViewId)) {
              _tmpAdViewId = null
            } else {
              _tmpAdViewId = _cursor.getString(_columnIndexOfAdViewId)
            }
            val _tmpPlacedView: String?
            if (_cursor.isNull(_columnIndexOfPlacedView)) {
              _tmpPlacedView = null
            } else {
              _tmpPlacedView = _cursor.getString(_columnIndexOfPlacedView)
            }
            val _tmpExpiredAt: Long
            _tmpExpiredAt = _cursor.getLong(_columnIndexOfExpiredAt)
            // Arguments follow the same order the adapter binds the columns in, from mrid to
            // expiredAt.
            _item = AdsCyraNixConversionEntity(_tmpMrid,_tmpCyraNixId,_tmpCreativeId,_tmpIfa,_tmpTtifa,_tmpOptout,_tmpCvName,_tmpAdViewId,_tmpPlacedView,_tmpExpiredAt)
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

  public companion object {
    /**
     * An empty list means this DAO needs no type converters registered with the database.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }

  /**
   * Supplies the INSERT OR REPLACE SQL and binds one entity's ten properties to its placeholders,
   * in the column order listed in the SQL.
   */
  private class AdsCyraNixConversionInsertionAdapter(
    db: RoomDatabase,
  ) : EntityInsertionAdapter<AdsCyraNixConversionEntity>(db) {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `AdsCyraNixConversion` (`mrid`,`cyraNixId`,`creativeId`,`ifa`,`ttifa`,`optout`,`cvName`,`adViewId`,`placedView`,`expiredAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: AdsCyraNixConversionEntity) {
      statement.bindString(1, entity.mrid)
      statement.bindLong(2, entity.cyraNixId)
      statement.bindString(3, entity.creativeId)
      statement.bindString(4, entity.ifa)
      statement.bindString(5, entity.ttifa)
      // optout is an Int in the entity but is bound as a SQLite integer through toLong; select
      // reads it back with getInt.
      statement.bindLong(6, entity.optout.toLong())
      statement.bindString(7, entity.cvName)
      val _tmpAdViewId: String? = entity.adViewId
      // Null properties are bound with bindNull so the column stores NULL, which select maps back
      // to null.
      if (_tmpAdViewId == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpAdViewId)
      }
      val _tmpPlacedView: String? = entity.placedView
      if (_tmpPlacedView == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, _tmpPlacedView)
      }
      statement.bindLong(10, entity.expiredAt)
    }
  }
}
