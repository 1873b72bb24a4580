/*
 * Reads and writes RecommendCyraNixConversion rows for Room through the interface it implements,
 * and each call runs its SQL on a connection handed over by performSuspending. The select opens a
 * read-only connection without a transaction, while upsert and the three deletes run in a write
 * transaction. Upsert goes through an adapter built from the insert and update adapters in this
 * package. The select and the deletes prepare their own statements, bind cyraNixId at index 1
 * where they filter, and close the statement in finally. Callers need no setup beyond passing the
 * database into the constructor.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.recommend.RecommendCyraNixConversionEntity
import kotlin.reflect.KClass

public class RecommendCyraNixConversionDaoImpl(
  __db: RoomDatabase,
) : RecommendCyraNixConversionDao {
  /**
   * Database whose connections every method borrows through performSuspending; it is held for the
   * object's lifetime.
   */
  private val __db: RoomDatabase

  private val __upsertAdapterOfRecommendCyraNixConversionEntity:
      EntityUpsertAdapter<RecommendCyraNixConversionEntity>

  init {
    this.__db = __db
    // Built once and reused for every upsert: it runs the insert first and, when that hits a
    // uniqueness conflict, runs the update that matches on uuid instead.
    this.__upsertAdapterOfRecommendCyraNixConversionEntity =
        EntityUpsertAdapter<RecommendCyraNixConversionEntity>(RecommendCyraNixConversionInsertAdapter(),
        RecommendCyraNixConversionUpdateAdapter())
  }

  public override suspend fun upsert(recommendCyraNixConversionEntity: RecommendCyraNixConversionEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRecommendCyraNixConversionEntity.upsert(_connection, recommendCyraNixConversionEntity)
  }

  /**
   * Returns every row for the given cyraNixId, in the order SQLite yields them; the list is empty,
   * never null, when none match.
   */
  public override suspend fun select(cyraNixId: Long):
      List<RecommendCyraNixConversionEntity> = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String =
        "SELECT * FROM RecommendCyraNixConversion WHERE cyraNixId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      // Column positions are looked up by name once, before stepping, so the row loop reads by
      // index; a missing column throws here before any row is read.
      val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
      val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_stmt, "cyraNixId")
      val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
      val _columnIndexOfEventDate: Int = getColumnIndexOrThrow(_stmt, "eventDate")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfInfoId: Int = getColumnIndexOrThrow(_stmt, "infoId")
      val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
      val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
      val _columnIndexOfInfoTitle: Int = getColumnIndexOrThrow(_stmt, "infoTitle")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfExpiredAt: Int = getColumnIndexOrThrow(_stmt, "expiredAt")
      val _result: MutableList<RecommendCyraNixConversionEntity> =
          mutableListOf<RecommendCyraNixConversionEntity>()
      // Each step advances one row, and the constructor receives the eleven values in the same
      // order as the column list in the insert adapter.
      while (_stmt.step()) {
        val _item: RecommendCyraNixConversionEntity
        val _tmpUuid: String
        _tmpUuid = _stmt.getText(_columnIndexOfUuid)
        val _tmpCyraNixId: Long
        _tmpCyraNixId = _stmt.getLong(_columnIndexOfCyraNixId)
        val _tmpEventId: String
        _tmpEventId = _stmt.getText(_columnIndexOfEventId)
        val _tmpEventDate: String
        _tmpEventDate = _stmt.getText(_columnIndexOfEventDate)
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpInfoId: Long
        _tmpInfoId = _stmt.getLong(_columnIndexOfInfoId)
        val _tmpCategory: String
        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        val _tmpKeyword: String
        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
        val _tmpInfoTitle: String
        _tmpInfoTitle = _stmt.getText(_columnIndexOfInfoTitle)
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpExpiredAt: Long
        _tmpExpiredAt = _stmt.getLong(_columnIndexOfExpiredAt)
        _item =
            RecommendCyraNixConversionEntity(_tmpUuid,_tmpCyraNixId,_tmpEventId,_tmpEventDate,_tmpId,_tmpInfoId,_tmpCategory,_tmpKeyword,_tmpInfoTitle,_tmpType,_tmpExpiredAt)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the statement even when binding, a column lookup or a row read
      // throws.
      _stmt.close()
    }
  }

  /**
   * Removes all rows for one cyraNixId; a single step runs the DELETE, and a match of zero rows is
   * not an error.
   */
  public override suspend fun delete(cyraNixId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String =
        "DELETE FROM RecommendCyraNixConversion WHERE cyraNixId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table, with no filter and no bound argument.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM RecommendCyraNixConversion"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps only the rows of the given cyraNixId: with rows for ids 1, 2 and 3, deleteExcept(2)
   * leaves just the rows for 2.
   */
  public override suspend fun deleteExcept(cyraNixId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM RecommendCyraNixConversion WHERE cyraNixId != ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column maps to String or Long, which need no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
