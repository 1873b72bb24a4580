/*
 * Implements NorroTiaLabelDao on a RoomDatabase for the NorroTiaLabelEntity table, whose rows the
 * update adapter matches on label_id and public_calendar_id. flow and select run the same SELECT
 * by public_calendar_id and map rows the same way. flow goes through createFlow so it re-queries
 * whenever the table changes, while select runs once, read-only, through performSuspending. Both
 * upsert overloads share one EntityUpsertAdapter built in init; it inserts, falls back to an
 * update on a key conflict, and runs inside a read-write transaction.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.entity.NorroTiaLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class NorroTiaLabelDao2(
  __db: RoomDatabase,
) : NorroTiaLabelDao {
  private val __db: RoomDatabase

  /**
   * Built once from the insert and update adapters and reused by both upsert overloads.
   */
  private val __upsertAdapterOfNorroTiaLabelEntity:
      EntityUpsertAdapter<NorroTiaLabelEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfNorroTiaLabelEntity =
        EntityUpsertAdapter<NorroTiaLabelEntity>(__NorroTiaLabelInsertAdapter(),
        __NorroTiaLabelUpdateAdapter())
  }

  /**
   * Re-runs the query and emits the whole list again whenever the NorroTiaLabelEntity table
   * changes. The SQL text is built once per call.
   */
  public override fun flow(norroTiaId: Long): Flow<List<NorroTiaLabelEntity>> {
    val _sql: String = "SELECT * FROM NorroTiaLabelEntity WHERE public_calendar_id = ?"
    // The false flag runs each query outside a transaction. The array names the only table whose
    // changes trigger a new emission, so writes to other tables do not re-run this query.
    return createFlow(__db, false, arrayOf("NorroTiaLabelEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, norroTiaId)
        // Column names differ from field names: labelId reads label_id and norroTiaId reads
        // public_calendar_id. A rename on either side must update these strings.
        val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "label_id")
        val _columnIndexOfNorroTiaId: Int = getColumnIndexOrThrow(_stmt, "public_calendar_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        // order is an SQL keyword. Here it is only a name passed as text, and the adapters'
        // queries quote it with backticks.
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<NorroTiaLabelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NorroTiaLabelEntity
          val _tmpLabelId: Int
          // label_id, color and order are read as Long and narrowed with toInt. The adapters bind
          // them with toLong, so an Int such as -65536 is stored as -65536 and toInt restores it
          // unchanged.
          _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId).toInt()
          val _tmpNorroTiaId: Long
          _tmpNorroTiaId = _stmt.getLong(_columnIndexOfNorroTiaId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpColor: Int
          _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
          val _tmpOrder: Int
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The arguments are positional, in the order of the entity constructor's parameters.
          _item = NorroTiaLabelEntity(_tmpLabelId,_tmpNorroTiaId,_tmpName,_tmpColor,_tmpOrder,_tmpUpdatedAt,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and row mapping as flow, but runs once, read-only and without a
   * transaction. Returns an empty list when the id has no labels.
   */
  public override suspend fun select(norroTiaId: Long): List<NorroTiaLabelEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM NorroTiaLabelEntity WHERE public_calendar_id = ?"
    // Closed in finally so the statement is released even if a column lookup throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, norroTiaId)
      val _columnIndexOfLabelId: Int = getColumnIndexOrThrow(_stmt, "label_id")
      val _columnIndexOfNorroTiaId: Int = getColumnIndexOrThrow(_stmt, "public_calendar_id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
      val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<NorroTiaLabelEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: NorroTiaLabelEntity
        val _tmpLabelId: Int
        _tmpLabelId = _stmt.getLong(_columnIndexOfLabelId).toInt()
        val _tmpNorroTiaId: Long
        _tmpNorroTiaId = _stmt.getLong(_columnIndexOfNorroTiaId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpColor: Int
        _tmpColor = _stmt.getLong(_columnIndexOfColor).toInt()
        val _tmpOrder: Int
        _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = NorroTiaLabelEntity(_tmpLabelId,_tmpNorroTiaId,_tmpName,_tmpColor,_tmpOrder,_tmpUpdatedAt,_tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs in a read-write transaction. The adapter inserts the entity, and on a conflict over
   * label_id and public_calendar_id it updates that row instead.
   */
  public override suspend fun upsert(norroTiaLabelEntity: NorroTiaLabelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfNorroTiaLabelEntity.upsert(_connection, norroTiaLabelEntity)
  }

  /**
   * The whole list goes through one performSuspending transaction, which covers each entity's
   * insert or fallback update. An empty list writes nothing.
   */
  public override suspend fun upsert(norroTiaLabelEntities: List<NorroTiaLabelEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfNorroTiaLabelEntity.upsert(_connection, norroTiaLabelEntities)
  }

  public companion object {
    /**
     * No type converters are needed, since every field binds as a long or text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
