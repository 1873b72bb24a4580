/*
 * Runs the location prediction queries against a Room database. flowByName and loadByName execute
 * the same SQL and map each row, looking columns up by name, into a LocationPredictionEntity. The
 * Flow version re-runs whenever the LocationPredictionEntity table changes, while loadByName reads
 * once. upsert hands the entity to a LocationPredictionInsertAdapter that is created once in the
 * constructor and reused for every write.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import app.entity.LocationPredictionEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "SUSPICIOUS_VALUE_EQUALITY", "UNCHECKED_CAST",
    "USELESS_CAST")
public class LocationPredictionDaoImpl(
  __db: RoomDatabase,
) : LocationPredictionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLocationPredictionEntity: EntityInsertAdapter<LocationPredictionEntity>
  init {
    this.__db = __db
    // One adapter instance serves every upsert call; it owns the INSERT OR REPLACE statement and
    // binds the entity fields to it.
    this.__insertAdapterOfLocationPredictionEntity = LocationPredictionInsertAdapter()
  }

  public override fun flowByName(name: String): Flow<List<LocationPredictionEntity>> {
    val _sql: String = "SELECT * FROM LocationPredictionEntity WHERE name LIKE '%' || ? || '%' ORDER BY lastSelectedAt DESC"
    // Room re-runs this block and emits a fresh list each time a write invalidates the named
    // table; false means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("LocationPredictionEntity")) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // SQLite placeholders are numbered from 1; the single ? is the search text, which the SQL
        // wraps in % on both sides.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        // Columns are looked up by name because the query uses SELECT *, so their order is not
        // fixed; a missing column throws rather than reading the wrong one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
        val _columnIndexOfLastSelectedAt: Int = getColumnIndexOrThrow(_stmt, "lastSelectedAt")
        val _result: MutableList<LocationPredictionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LocationPredictionEntity
          // id and name are read with no NULL check, so this relies on those columns never holding
          // NULL.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPlaceId: String?
          if (_stmt.isNull(_columnIndexOfPlaceId)) {
            _tmpPlaceId = null
          } else {
            _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
          }
          val _tmpLat: Double?
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          }
          val _tmpLon: Double?
          if (_stmt.isNull(_columnIndexOfLon)) {
            _tmpLon = null
          } else {
            _tmpLon = _stmt.getDouble(_columnIndexOfLon)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAddress: String?
          if (_stmt.isNull(_columnIndexOfAddress)) {
            _tmpAddress = null
          } else {
            _tmpAddress = _stmt.getText(_columnIndexOfAddress)
          }
          val _tmpLastSelectedAt: Long?
          if (_stmt.isNull(_columnIndexOfLastSelectedAt)) {
            _tmpLastSelectedAt = null
          } else {
            _tmpLastSelectedAt = _stmt.getLong(_columnIndexOfLastSelectedAt)
          }
          _item =
              LocationPredictionEntity(_tmpId,_tmpPlaceId,_tmpLat,_tmpLon,_tmpName,_tmpAddress,_tmpLastSelectedAt)
          _result.add(_item)
        }
        // When no name matches, this returns an empty list, not null.
        _result
      } finally {
        // Closing in finally frees the prepared statement even if a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * true and false mean read-only and no transaction. The call returns one snapshot and does not
   * see later writes.
   */
  public override suspend fun loadByName(name: String): List<LocationPredictionEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM LocationPredictionEntity WHERE name LIKE '%' || ? || '%' ORDER BY lastSelectedAt DESC"
    val _stmt = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      // This uses the same name-based lookup and row mapping as flowByName, so a change to one
      // mapping must be copied to the other.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPlaceId: Int = getColumnIndexOrThrow(_stmt, "placeId")
      val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
      val _columnIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
      val _columnIndexOfLastSelectedAt: Int = getColumnIndexOrThrow(_stmt, "lastSelectedAt")
      val _result: MutableList<LocationPredictionEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: LocationPredictionEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpPlaceId: String?
        if (_stmt.isNull(_columnIndexOfPlaceId)) {
          _tmpPlaceId = null
        } else {
          _tmpPlaceId = _stmt.getText(_columnIndexOfPlaceId)
        }
        val _tmpLat: Double?
        if (_stmt.isNull(_columnIndexOfLat)) {
          _tmpLat = null
        } else {
          _tmpLat = _stmt.getDouble(_columnIndexOfLat)
        }
        val _tmpLon: Double?
        if (_stmt.isNull(_columnIndexOfLon)) {
          _tmpLon = null
        } else {
          _tmpLon = _stmt.getDouble(_columnIndexOfLon)
        }
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpAddress: String?
        if (_stmt.isNull(_columnIndexOfAddress)) {
          _tmpAddress = null
        } else {
          _tmpAddress = _stmt.getText(_columnIndexOfAddress)
        }
        val _tmpLastSelectedAt: Long?
        if (_stmt.isNull(_columnIndexOfLastSelectedAt)) {
          _tmpLastSelectedAt = null
        } else {
          _tmpLastSelectedAt = _stmt.getLong(_columnIndexOfLastSelectedAt)
        }
        _item =
            LocationPredictionEntity(_tmpId,_tmpPlaceId,_tmpLat,_tmpLon,_tmpName,_tmpAddress,_tmpLastSelectedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * false and true mean a write inside a transaction. The adapter's INSERT OR REPLACE removes any
   * row that conflicts with this entity and inserts the entity in its place.
   */
  public override suspend fun upsert(entity: LocationPredictionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocationPredictionEntity.insert(_connection, entity)
  }

  public companion object {
    /**
     * No type converters are needed, because every column maps to a Long, Double or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
