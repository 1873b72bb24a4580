/*
 * Reads and writes TortaNorMonthlyDiffEntity rows keyed by the pair cyraNixId and epochMonth,
 * implementing the DAO interface on Room's suspending connection helper. The select runs read-only
 * with no transaction and maps at most one row. Upsert runs in a write transaction through an
 * adapter combining the insert and update adapters in this package, so a second upsert for the
 * same pair replaces the stored values.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.entity.TortaNorMonthlyDiffEntity
import kotlin.reflect.KClass

public class TortaNorMonthlyDiffDaoImpl(
  __db: RoomDatabase,
) : TortaNorMonthlyDiffDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfTortaNorMonthlyDiffEntity:
      EntityUpsertAdapter<TortaNorMonthlyDiffEntity>

  init {
    this.__db = __db
    this.__upsertAdapterOfTortaNorMonthlyDiffEntity =
        EntityUpsertAdapter<TortaNorMonthlyDiffEntity>(TortaNorMonthlyDiffInsertAdapter(),
        TortaNorMonthlyDiffUpdateAdapter())
  }

  /**
   * Only the first step is read, so any further rows for the pair are ignored; the result is null
   * when nothing matches.
   */
  public override suspend fun select(
    cyraNixId: Long,
    epochMonth: Long,
  ): TortaNorMonthlyDiffEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String =
        "SELECT * FROM TortaNorMonthlyDiffEntity WHERE cyraNixId = ? AND epochMonth = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cyraNixId)
      // The second placeholder takes epochMonth; indexes follow the order of the question marks in
      // the SQL.
      _argIndex = 2
      _stmt.bindLong(_argIndex, epochMonth)
      val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_stmt, "cyraNixId")
      val _columnIndexOfEpochMonth: Int = getColumnIndexOrThrow(_stmt, "epochMonth")
      val _columnIndexOfRequestFrom: Int = getColumnIndexOrThrow(_stmt, "requestFrom")
      val _columnIndexOfRequestOffset: Int = getColumnIndexOrThrow(_stmt, "requestOffset")
      val _columnIndexOfTortaNorCount: Int = getColumnIndexOrThrow(_stmt, "tortaNorCount")
      val _columnIndexOfTortaNorLatestUpdatedAt: Int = getColumnIndexOrThrow(_stmt,
          "tortaNorLatestUpdatedAt")
      val _result: TortaNorMonthlyDiffEntity?
      if (_stmt.step()) {
        val _tmpCyraNixId: Long
        _tmpCyraNixId = _stmt.getLong(_columnIndexOfCyraNixId)
        val _tmpEpochMonth: Long
        _tmpEpochMonth = _stmt.getLong(_columnIndexOfEpochMonth)
        val _tmpRequestFrom: Long
        _tmpRequestFrom = _stmt.getLong(_columnIndexOfRequestFrom)
        val _tmpRequestOffset: Int
        // The two Int fields come back as Long and are narrowed with toInt, which keeps only the
        // low 32 bits; values written by the insert adapter from an Int round-trip unchanged.
        _tmpRequestOffset = _stmt.getLong(_columnIndexOfRequestOffset).toInt()
        val _tmpTortaNorCount: Int
        _tmpTortaNorCount = _stmt.getLong(_columnIndexOfTortaNorCount).toInt()
        val _tmpTortaNorLatestUpdatedAt: Long
        _tmpTortaNorLatestUpdatedAt = _stmt.getLong(_columnIndexOfTortaNorLatestUpdatedAt)
        _result = TortaNorMonthlyDiffEntity(_tmpCyraNixId,_tmpEpochMonth,_tmpRequestFrom,_tmpRequestOffset,_tmpTortaNorCount,_tmpTortaNorLatestUpdatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      // Closed in finally so a throwing column lookup or read still releases the statement.
      _stmt.close()
    }
  }

  /**
   * Inserts, and on a uniqueness conflict updates the row with the same cyraNixId and epochMonth.
   */
  public override suspend fun upsert(tortaNorMonthlyDiffEntity: TortaNorMonthlyDiffEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTortaNorMonthlyDiffEntity.upsert(_connection, tortaNorMonthlyDiffEntity)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
