/*
 * Implements AdsCyraNixConversionDao on a RoomDatabase by running SQL against the
 * AdsCyraNixConversion table, with the parameters bound by hand. Writes run through
 * performSuspending inside a transaction, and reads run without one. upsert hands the entity to an
 * EntityUpsertAdapter that pairs the insert and update adapters. select, delete, deleteExcept and
 * deleteAll each prepare one statement, bind cyraNixId where the query has a parameter, step it,
 * and close it in a finally block.
 */
package works.jubilee.timetree.data.database.dao

import ads2.AdsCyraNixConversionEntity
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class AdsCyraNixConversionDao2(
  __db: RoomDatabase,
) : AdsCyraNixConversionDao {
  private val __db: RoomDatabase

  /**
   * Built once in init from the two statement adapters. Room's EntityUpsertAdapter tries the
   * INSERT first. If the insert hits a unique or primary-key conflict, it runs the UPDATE, which
   * matches the row on mrid.
   */
  private val __upsertAdapterOfAdsCyraNixConversionEntity:
      EntityUpsertAdapter<AdsCyraNixConversionEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAdsCyraNixConversionEntity =
        EntityUpsertAdapter<AdsCyraNixConversionEntity>(__AdsCyraNixConversionInsertAdapter(),
        __AdsCyraNixConversionUpdateAdapter())
  }

  /**
   * The false, true flags run this read-write inside a transaction, so the insert attempt and any
   * fallback update happen together.
   */
  public override suspend fun upsert(adsCyraNixConversionEntity: AdsCyraNixConversionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAdsCyraNixConversionEntity.upsert(_connection, adsCyraNixConversionEntity)
  }

  /**
   * Returns an empty list when no row has this cyraNixId.
   */
  public override suspend fun select(cyraNixId: Long):
      List<AdsCyraNixConversionEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM AdsCyraNixConversion WHERE cyraNixId = ?"
    // The query runs read-only and outside a transaction. The finally block closes the statement
    // even when a column lookup or a row read throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // SQLite parameters are 1-based, so the single ? takes index 1.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns, so a schema that drops one fails here rather
      // than partway through a row.
      val _columnIndexOfMrid: Int = getColumnIndexOrThrow(_stmt, "mrid")
      val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_stmt, "cyraNixId")
      val _columnIndexOfCreativeId: Int = getColumnIndexOrThrow(_stmt, "creativeId")
      val _columnIndexOfIfa: Int = getColumnIndexOrThrow(_stmt, "ifa")
      val _columnIndexOfTtifa: Int = getColumnIndexOrThrow(_stmt, "ttifa")
      val _columnIndexOfOptout: Int = getColumnIndexOrThrow(_stmt, "optout")
      val _columnIndexOfCvName: Int = getColumnIndexOrThrow(_stmt, "cvName")
      val _columnIndexOfAdViewId: Int = getColumnIndexOrThrow(_stmt, "adViewId")
      val _columnIndexOfPlacedView: Int = getColumnIndexOrThrow(_stmt, "placedView")
      val _columnIndexOfExpiredAt: Int = getColumnIndexOrThrow(_stmt, "expiredAt")
      val _result: MutableList<AdsCyraNixConversionEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: AdsCyraNixConversionEntity
        val _tmpMrid: String
        // mrid, creativeId, ifa, ttifa and cvName are read without a null check, so they are
        // treated as NOT NULL columns. Only adViewId and placedView are checked below.
        _tmpMrid = _stmt.getText(_columnIndexOfMrid)
        val _tmpCyraNixId: Long
        _tmpCyraNixId = _stmt.getLong(_columnIndexOfCyraNixId)
        val _tmpCreativeId: String
        _tmpCreativeId = _stmt.getText(_columnIndexOfCreativeId)
        val _tmpIfa: String
        _tmpIfa = _stmt.getText(_columnIndexOfIfa)
        val _tmpTtifa: String
        _tmpTtifa = _stmt.getText(_columnIndexOfTtifa)
        val _tmpOptout: Int
        // optout is stored as an integer and narrowed with toInt, which keeps the low 32 bits; a
        // stored 1 reads back as 1.
        _tmpOptout = _stmt.getLong(_columnIndexOfOptout).toInt()
        val _tmpCvName: String
        _tmpCvName = _stmt.getText(_columnIndexOfCvName)
        // isNull is checked first so that a NULL column becomes a Kotlin null instead of being
        // read as text.
        val _tmpAdViewId: String?
        if (_stmt.isNull(_columnIndexOfAdViewId)) {
          _tmpAdViewId = null
        } else {
          _tmpAdViewId = _stmt.getText(_columnIndexOfAdViewId)
        }
        val _tmpPlacedView: String?
        if (_stmt.isNull(_columnIndexOfPlacedView)) {
          _tmpPlacedView = null
        } else {
          _tmpPlacedView = _stmt.getText(_columnIndexOfPlacedView)
        }
        val _tmpExpiredAt: Long
        _tmpExpiredAt = _stmt.getLong(_columnIndexOfExpiredAt)
        // The arguments are positional and must follow the order of the entity constructor's
        // parameters.
        _item = AdsCyraNixConversionEntity(_tmpMrid,_tmpCyraNixId,_tmpCreativeId,_tmpIfa,_tmpTtifa,_tmpOptout,_tmpCvName,_tmpAdViewId,_tmpPlacedView,_tmpExpiredAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun delete(cyraNixId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM AdsCyraNixConversion WHERE cyraNixId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      // One step runs the DELETE. Zero matching rows is not an error and leaves the table
      // unchanged.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row whose cyraNixId differs from the given one, so only that calendar's
   * conversions remain. An id with no rows can leave the table empty.
   */
  public override suspend fun deleteExcept(cyraNixId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM AdsCyraNixConversion WHERE cyraNixId != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      // For cyraNixId 5, rows with ids 3 and 7 are removed and rows with id 5 are kept.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM AdsCyraNixConversion"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // There is no argument to bind, and the DELETE has no WHERE clause, so it clears the whole
      // table.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns no converter classes, since every column binds as plain text, long or null.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
