/*
 * Stores and reads, for each calendar and epoch day, the time a daily sticker was read, using a
 * RoomDatabase. The upsert method sends each entity through an upsert adapter. That adapter first
 * tries a plain INSERT, and on a uniqueness conflict it runs an UPDATE matched on calendar id and
 * day instead. The read returns only the readAt column of the matching row.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import calendar.sticker.DailyStickerReadEntity

class DailyStickerReadDaoImpl : DailyStickerReadDao {
  private val __db: RoomDatabase

  /**
   * Pairs the insert and update adapters. The insert must not use OR REPLACE, because the conflict
   * it raises is what makes the update run.
   */
  private val __upsertAdapterOfDailyStickerReadEntity:
      EntityUpsertAdapter<DailyStickerReadEntity>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__upsertAdapterOfDailyStickerReadEntity =
        EntityUpsertAdapter<DailyStickerReadEntity>(DailyStickerReadInsertAdapter(),
            DailyStickerReadUpdateAdapter())
  }

  /**
   * Returns null both when no row matches and when the row's readAt is NULL, so callers cannot
   * tell these two cases apart.
   */
  public override suspend fun selectDailyStickerReadAt(timetreeCalendarId: Long, epochDay: Long):
      Long? {
    val _sql: String =
        "SELECT readAt FROM DailyStickerRead WHERE timetreeCalendarId = ? AND epochDay = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _result: Long? = readDailyStickerReadAt(_sql, timetreeCalendarId, epochDay, _connection)
      _result
    }
  }

  public override suspend fun upsert(dailyStickerReadEntity: DailyStickerReadEntity) {
    // Runs inside a transaction, so the insert attempt and any fallback update happen on one
    // connection as one unit.
    performSuspending(__db, false, true) { _connection ->
      upsertDailyStickerRead(dailyStickerReadEntity, _connection)
    }
  }

  private fun readDailyStickerReadAt(
    sql: String,
    timetreeCalendarId: Long,
    epochDay: Long,
    connection: SQLiteConnection,
  ): Long? {
    val statement: SQLiteStatement = connection.prepare(sql)
    try {
      statement.bindLong(1, timetreeCalendarId)
      statement.bindLong(2, epochDay)
      // Column 0 is readAt, the only selected column. Step returns false when nothing matches, and
      // only the first matching row is read.
      return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
    } finally {
      statement.close()
    }
  }

  private fun upsertDailyStickerRead(
    dailyStickerReadEntity: DailyStickerReadEntity,
    connection: SQLiteConnection,
  ) {
    __upsertAdapterOfDailyStickerReadEntity.upsert(connection, dailyStickerReadEntity)
  }

  private class DailyStickerReadInsertAdapter : EntityInsertAdapter<DailyStickerReadEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `DailyStickerRead` (`timetreeCalendarId`,`epochDay`,`readAt`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: DailyStickerReadEntity) {
      statement.bindLong(1, entity.timetreeCalendarId)
      statement.bindLong(2, entity.epochDay)
      statement.bindLong(3, entity.readAt)
    }
  }

  private class DailyStickerReadUpdateAdapter : EntityDeleteOrUpdateAdapter<DailyStickerReadEntity>() {
    protected override fun createQuery(): String =
        "UPDATE `DailyStickerRead` SET `timetreeCalendarId` = ?,`epochDay` = ?,`readAt` = ? WHERE `timetreeCalendarId` = ? AND `epochDay` = ?"

    /**
     * Positions 4 and 5 repeat the key values from 1 and 2, so the WHERE finds the existing row
     * and the key is rewritten unchanged; in effect only readAt changes. For example, with readAt
     * 1000 stored for calendar 5 and day 19000, an upsert with readAt 2000 updates that row to
     * 2000.
     */
    protected override fun bind(statement: SQLiteStatement, entity: DailyStickerReadEntity) {
      statement.bindLong(1, entity.timetreeCalendarId)
      statement.bindLong(2, entity.epochDay)
      statement.bindLong(3, entity.readAt)
      statement.bindLong(4, entity.timetreeCalendarId)
      statement.bindLong(5, entity.epochDay)
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
