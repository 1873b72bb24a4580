/*
 * Stores and reads rows of the WelroLio table and their WelroLioProperty rows through a Room
 * database, turning UUIDs, enum types and property values to and from text with converters. Every
 * read that returns WelroLioContent follows one pattern. A first pass over the parent query
 * collects the distinct ids into a LongSparseArray of empty lists, loadProperties fills those
 * lists with one IN query, and after a reset a second pass builds each content around the list for
 * its id. Single writes run through performSuspending in a transaction, while insert, upsert and
 * deleteAllAndInsert run the WelroLioDao defaults inside performInTransactionSuspending. The Flow
 * queries watch both tables, so a change to either one reruns them.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.collection.LongSparseArray
import app.db.converter.UuidConverter
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import kotlinx.coroutines.flow.Flow
import java.util.UUID
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.welrolio.WelroLioEntity
import app.welrolio.WelroLioEntity.RelationType
import app.welrolio.WelroLioPropertyEntity
import app.welrolio.WelroLioPropertyEntity.PropertyValue
import wellalor.EnumValueConverter
import wellalor.PropertyValueConverter
import wellalor.WelroLioContent
import kotlin.reflect.KClass

/**
 * Holds one database reference and three statement adapters built once at construction; each call
 * gets its connection from the Room helper it runs in, so no state is kept between calls.
 */
@Suppress("UNCHECKED_CAST", "BoxedPrimitiveEquality", "ArrayInDataClass", "ArrayInEnum", "RemoveRedundantQualifierName", "UsePropertyAccessSyntax")
public class WelroLioDaoImpl(
  __db: RoomDatabase,
) : WelroLioDao {
  /**
   * Database every query runs on; the init block assigns it from the constructor parameter of the
   * same name, which this property shadows.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole WelroLioEntity; because of OR REPLACE, a row that clashes on a key or unique
   * constraint is removed and the new one stored, rather than the insert failing.
   */
  private val __insertAdapterOfWelroLioEntity: EntityInsertAdapter<WelroLioEntity> =
      object : EntityInsertAdapter<WelroLioEntity>() {
      // nullif(?, 0) binds an id of 0 as NULL, which an integer primary key replaces with a new
      // rowid; a nonzero id such as 42 targets row 42 and replaces it if present.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `WelroLio` (`id`,`uuid`,`calendarId`,`profilePictureObjectKey`,`type`) VALUES (nullif(?, 0),?,?,?,?)"

      // Binds the five placeholders in column order; uuid and type go in as the text their
      // converters produce, and a null profilePictureObjectKey is bound as SQL NULL because
      // bindText takes only a non-null String.
      protected override fun bind(statement: SQLiteStatement, entity: WelroLioEntity) {
        statement.bindLong(1, entity.id)
        val _tmpUuid: String = UuidConverter.toColumn(entity.uuid)
        statement.bindText(2, _tmpUuid)
        statement.bindLong(3, entity.calendarId)
        val _tmpProfilePictureObjectKey: String? = entity.profilePictureObjectKey
        if (_tmpProfilePictureObjectKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpProfilePictureObjectKey)
        }
        val _tmpType: String = EnumValueConverter.toColumn(entity.type)
        statement.bindText(5, _tmpType)
      }
    }

  /**
   * Deletes by id only, so the other fields of the passed entity play no part in which row goes.
   */
  private val __deleteAdapterOfWelroLioEntity: EntityDeleteOrUpdateAdapter<WelroLioEntity> =
      object : EntityDeleteOrUpdateAdapter<WelroLioEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `WelroLio` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WelroLioEntity) {
        statement.bindLong(1, entity.id)
      }
    }

  /**
   * Upsert for properties. The insert uses OR ABORT, so an existing row raises a constraint error,
   * and the adapter then falls back to the UPDATE below, which is matched on (welroLioId,
   * propertyName).
   */
  private val __upsertAdapterOfWelroLioPropertyEntity:
      EntityUpsertAdapter<WelroLioPropertyEntity> = EntityUpsertAdapter<WelroLioPropertyEntity>(object :
      EntityInsertAdapter<WelroLioPropertyEntity>(){
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `WelroLioProperty` (`welroLioId`,`propertyName`,`propertyValue`) VALUES (?,?,?)"

      // The value is stored as the text PropertyValueConverter makes of it, and the read paths
      // below turn it back with toProperty.
      protected override fun bind(statement: SQLiteStatement, entity: WelroLioPropertyEntity) {
        statement.bindLong(1, entity.welroLioId)
        statement.bindText(2, entity.name)
        val _tmpPropertyValueConverter: String = PropertyValueConverter.toColumn(entity.value)
        statement.bindText(3, _tmpPropertyValueConverter)
      }
    }, object : EntityDeleteOrUpdateAdapter<WelroLioPropertyEntity>(){
      // The SET clause writes welroLioId and propertyName back with the same values the WHERE
      // clause matches, so only propertyValue actually changes; for name "color" on id 5 the binds
      // are value, 5, "color", 5, "color".
      protected override fun createQuery(): String =
          "UPDATE `WelroLioProperty` SET `propertyValue` = ?,`welroLioId` = ?,`propertyName` = ? WHERE `welroLioId` = ? AND `propertyName` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WelroLioPropertyEntity) {
        val _tmpPropertyValueConverter: String = PropertyValueConverter.toColumn(entity.value)
        statement.bindText(1, _tmpPropertyValueConverter)
        statement.bindLong(2, entity.welroLioId)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.welroLioId)
        statement.bindText(5, entity.name)
      }
    })

  init {
    this.__db = __db
  }

  // Fills each list in the map with the properties of the virtual member whose id is its key.
  private fun loadProperties(connection: SQLiteConnection, map: LongSparseArray<MutableList<WelroLioPropertyEntity>>) {
    // An empty map means the parent query had no rows, so no property statement is prepared.
    if(map.isEmpty()) return
    // check if the size is too big, if so divide
    if(map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) { _map ->
          loadProperties(connection, _map)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Builds one placeholder per key; for keys 4, 8 and 15 the list reads (?,?,?), and the loop
    // below binds 4 at 1, 8 at 2 and 15 at 3 in keyAt order.
    _stringBuilder.append("SELECT `welroLioId`,`propertyName`,`propertyValue` FROM `WelroLioProperty` WHERE `welroLioId` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      _stmt.bindLong(_argIndex, map.keyAt(i))
      _argIndex++
    }
    try {
      // If the welroLioId column were absent no row could be matched to a list, so the lists stay
      // empty; the finally block still closes the statement on this early return.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "welroLioId")
      if(_itemKeyIndex == -1) {
          return
      }
      // Fixed indexes follow the column order written in the SELECT above, so the key column
      // looked up by name is also index 0.
      val _columnIndexOfWelroLioId: Int = 0
      val _columnIndexOfPropertyName: Int = 1
      val _columnIndexOfPropertyValue: Int = 2
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A row is added only when its key has a list; since the IN list holds exactly the map's
        // keys, each returned row's key is one of them, and rows for one id are appended in the
        // order the query returns them.
        val _tmpRelation: MutableList<WelroLioPropertyEntity>? = map[_tmpKey]
        if (_tmpRelation != null) {
          val _item: WelroLioPropertyEntity
          val _tmpWelroLioId: Long
          _tmpWelroLioId = _stmt.getLong(_columnIndexOfWelroLioId)
          val _tmpPropertyName: String
          _tmpPropertyName = _stmt.getText(_columnIndexOfPropertyName)
          val _tmpPropertyValue: PropertyValue
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPropertyValue)
          // Turns the stored text back into a PropertyValue; a conversion that throws leaves the
          // statement to be closed by the finally block.
          _tmpPropertyValue = PropertyValueConverter.toProperty(_tmp)
          _item = WelroLioPropertyEntity(_tmpWelroLioId,_tmpPropertyName,_tmpPropertyValue)
          _tmpRelation.add(_item)
        }
      }
    } finally {
      // Closed in finally so the statement is released even when stepping or converting a value
      // throws.
      _stmt.close()
    }
  }

  /**
   * Returns the id from insertAndReturnId, which for an entity with id 0 is the rowid the database
   * assigned; the false and true flags make this a writable call run inside a transaction.
   */
  public override suspend fun _upsert(welroLioEntity: WelroLioEntity): Long = performSuspending(__db, false, true) { _connection ->
      val _result: Long
      _result = __insertAdapterOfWelroLioEntity.insertAndReturnId(_connection, welroLioEntity)
      _result
  }

  /**
   * Removes every WelroLio row with one statement; nothing here writes to WelroLioProperty.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM WelroLio"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so the value returned by step is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
  }

  /**
   * Runs the id-based delete adapter; an entity whose id matches no row changes nothing.
   */
  public override suspend fun delete(welroLioEntity: WelroLioEntity): Unit = performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfWelroLioEntity.handle(_connection, welroLioEntity)
  }

  /**
   * Deletes only the rows of the given calendar, binding its id to the single placeholder.
   */
  public override suspend fun deleteAll(calendarId: Long): Unit = performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM WelroLio WHERE calendarId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
  }

  /**
   * Runs the WelroLioDao default body inside one transaction, so all of its writes commit together
   * or are rolled back together if it throws.
   */
  public override suspend fun deleteAllAndInsert(calendarId: Long, wellaLor: List<WelroLioContent>): Unit = performInTransactionSuspending(__db) {
      super@WelroLioDaoImpl.deleteAllAndInsert(calendarId, wellaLor)
  }

  /**
   * Read-only and outside a transaction; COUNT(1) > 0 yields 1 when the table has any row and 0
   * otherwise.
   */
  public override suspend fun exists(): Boolean {
    val _result: Boolean = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT COUNT(1) > 0 FROM WelroLio"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _result: Boolean
          if (_stmt.step()) {
            val _tmp: Int
            // The comparison comes back as an integer, read as a long and narrowed to Int; 1 maps
            // to true and 0 to false, and a missing row also maps to false.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp != 0
          } else {
            _result = false
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Watches all WelroLio rows regardless of calendar; its SELECT names the five columns in a fixed
   * order, so indexes 0 to 4 are used directly instead of being looked up by name as in the SELECT
   * * queries.
   */
  public override fun flowAll(): Flow<List<WelroLioContent>> {
    val _sql: String = "SELECT `WelroLio`.`id` AS `id`, `WelroLio`.`uuid` AS `uuid`, `WelroLio`.`calendarId` AS `calendarId`, `WelroLio`.`profilePictureObjectKey` AS `profilePictureObjectKey`, `WelroLio`.`type` AS `type` FROM WelroLio"
    // The table array makes createFlow rerun the block when either table changes, so a property
    // edit also emits a fresh list; the true flag runs each run inside a transaction, so both
    // passes read the same rows.
    return createFlow(__db, true, arrayOf("WelroLioProperty", "WelroLio")) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _columnIndexOfId: Int = 0
          val _columnIndexOfUuid: Int = 1
          val _columnIndexOfCalendarId: Int = 2
          val _columnIndexOfProfilePictureObjectKey: Int = 3
          val _columnIndexOfType: Int = 4
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          // First pass: only ids are read, and containsKey keeps a single list per id even if an
          // id appeared twice.
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          // reset rewinds the same prepared statement so the second pass rereads the rows without
          // preparing the SQL again.
          _stmt.reset()
          // Fills the lists registered above in place. Because the lists are shared by reference,
          // each WelroLioContent built below already holds its properties.
          loadProperties(_connection, _collectionRelation)
          val _result: MutableList<WelroLioContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioContent
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            // Stored text is turned back into a RelationType by EnumValueConverter, the
            // counterpart of the toColumn call used when inserting.
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            // The lookup finds a list for each row because every id read in this pass was
            // registered in the first pass over the same rows within the transaction.
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey_1])
            _item = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * The SQL is assembled once when the flow is created and reused on every rerun; for ids [7, 9]
   * it reads WHERE id in (?,?) AND calendarId = ?, with 7 bound at 1, 9 at 2 and the calendar at
   * 3.
   */
  public override fun flowMembers(calendarId: Long, ids: List<Long>): Flow<List<WelroLioContent>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM WelroLio WHERE id in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND calendarId = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("WelroLioProperty", "WelroLio")) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          for (_id in ids) {
            _stmt.bindLong(_argIndex, _id)
            _argIndex++
          }
          // The calendar placeholder always follows the id placeholders, so its index is ids.size
          // + 1 whatever the loop left in _argIndex.
          _argIndex = 1 + _inputSize
          _stmt.bindLong(_argIndex, calendarId)
          // SELECT * gives no fixed column order, so each index is looked up by name, and a
          // missing column throws instead of reading the wrong one.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          _stmt.reset()
          // Properties for all matched ids come from one IN query, split only when more than 999
          // ids were found, rather than one query per row.
          loadProperties(_connection, _collectionRelation)
          val _result: MutableList<WelroLioContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioContent
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey_1])
            _item = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Returns one type per row, so a type used by several rows appears several times, and with no
   * ORDER BY the order is whatever the database returns; column 0 is type, the only column
   * selected.
   */
  public override suspend fun getRegisteredTypes(): List<RelationType> {
    val _result: List<RelationType> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT type FROM WelroLio"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _result: MutableList<RelationType> = mutableListOf()
          while (_stmt.step()) {
            val _item: RelationType
            val _tmp: String
            _tmp = _stmt.getText(0)
            _item = EnumValueConverter.toProperty(_tmp)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Runs the WelroLioDao default body in one transaction so every write it makes commits or rolls
   * back as a unit.
   */
  public override suspend fun insert(wellaLor: List<WelroLioContent>): Unit = performInTransactionSuspending(__db) {
      super@WelroLioDaoImpl.insert(wellaLor)
  }

  /**
   * Matches on both id and calendarId, so an id that belongs to another calendar gives null; the
   * call is read-only but transactional, so both passes and the property query see the same data.
   */
  public override suspend fun select(calendarId: Long, id: Long): WelroLioContent? {
    val _result: WelroLioContent? = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM WelroLio WHERE id = ? AND calendarId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, id)
          _argIndex = 2
          _stmt.bindLong(_argIndex, calendarId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          _stmt.reset()
          loadProperties(_connection, _collectionRelation)
          val _result: WelroLioContent?
          if (_stmt.step()) {
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey])
            _result = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
          } else {
            _result = null
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Same two-pass build as the flows, run once and returned as a plain list; a calendar with no
   * rows yields an empty list.
   */
  public override suspend fun selectAll(calendarId: Long): List<WelroLioContent> {
    val _result: List<WelroLioContent> = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM WelroLio WHERE calendarId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, calendarId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          _stmt.reset()
          // One IN query loads the properties of every row in the calendar before any
          // WelroLioContent is built.
          loadProperties(_connection, _collectionRelation)
          val _result: MutableList<WelroLioContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioContent
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey_1])
            _item = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Reads the same rows as selectAll but returns bare entities, so no id map is built and no
   * property query runs.
   */
  public override suspend fun selectAllAsEntities(calendarId: Long): List<WelroLioEntity> {
    val _result: List<WelroLioEntity> = performSuspending(__db, true, true) { _connection ->
        val _sql: String = "SELECT * FROM WelroLio WHERE calendarId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, calendarId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _result: MutableList<WelroLioEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            _item = WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Reads the properties of one parent directly, read-only and outside a transaction; an id with
   * no properties gives an empty list.
   */
  public override suspend fun selectProperties(welroLioId: Long): List<WelroLioPropertyEntity> {
    val _result: List<WelroLioPropertyEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String = "SELECT * FROM WelroLioProperty WHERE welroLioId = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, welroLioId)
          // Looked up by name because SELECT * fixes no column order here either.
          val _columnIndexOfWelroLioId: Int = getColumnIndexOrThrow(_stmt, "welroLioId")
          val _columnIndexOfPropertyName: Int = getColumnIndexOrThrow(_stmt, "propertyName")
          val _columnIndexOfPropertyValue: Int = getColumnIndexOrThrow(_stmt, "propertyValue")
          val _result: MutableList<WelroLioPropertyEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioPropertyEntity
            val _tmpWelroLioId: Long
            _tmpWelroLioId = _stmt.getLong(_columnIndexOfWelroLioId)
            val _tmpPropertyName: String
            _tmpPropertyName = _stmt.getText(_columnIndexOfPropertyName)
            val _tmpPropertyValue: PropertyValue
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfPropertyValue)
            _tmpPropertyValue = PropertyValueConverter.toProperty(_tmp)
            _item = WelroLioPropertyEntity(_tmpWelroLioId,_tmpPropertyName,_tmpPropertyValue)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
    return _result
  }

  /**
   * Runs the WelroLioDao default body in one transaction and returns the Long it produces.
   */
  public override suspend fun upsert(welroLioContent: WelroLioContent): Long = performInTransactionSuspending(__db) {
      super@WelroLioDaoImpl.upsert(welroLioContent)
  }

  public override suspend
      /**
       * Passes the whole list to the upsert adapter, which tries the insert for each property and
       * falls back to the update when a row with that (welroLioId, propertyName) already exists;
       * an empty list writes nothing.
       */
      fun _upsert(welroLioProperties: List<WelroLioPropertyEntity>): Unit = performSuspending(__db, false, true) {
      _connection ->
      __upsertAdapterOfWelroLioPropertyEntity.upsert(_connection, welroLioProperties)
  }

  /**
   * Like flowAll() but limited to one calendar by a bound placeholder; the flow still reruns on
   * any change to either table, including changes to rows of other calendars.
   */
  public override fun flowAll(calendarId: Long): Flow<List<WelroLioContent>> {
    val _sql: String = "SELECT * FROM WelroLio WHERE calendarId = ?"
    return createFlow(__db, true, arrayOf("WelroLioProperty", "WelroLio")) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, calendarId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          _stmt.reset()
          loadProperties(_connection, _collectionRelation)
          val _result: MutableList<WelroLioContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioContent
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey_1])
            _item = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * One placeholder per calendar id, built once; for calendarIds [1, 2, 3] the query reads WHERE
   * calendarId IN (?,?,?) with the ids bound at 1 to 3, and an id listed twice still matches each
   * row once.
   */
  public override fun flowAll(calendarIds: List<Long>): Flow<List<WelroLioContent>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM WelroLio WHERE calendarId IN (")
    val _inputSize: Int = calendarIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, true, arrayOf("WelroLioProperty", "WelroLio")) { _connection: SQLiteConnection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          for (_calendarId in calendarIds) {
            _stmt.bindLong(_argIndex, _calendarId)
            _argIndex++
          }
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
          val _columnIndexOfProfilePictureObjectKey: Int = getColumnIndexOrThrow(_stmt,
              "profilePictureObjectKey")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _collectionRelation: LongSparseArray<MutableList<WelroLioPropertyEntity>> =
              LongSparseArray<MutableList<WelroLioPropertyEntity>>()
          while (_stmt.step()) {
            val _tmpKey: Long
            _tmpKey = _stmt.getLong(_columnIndexOfId)
            if(!_collectionRelation.containsKey(_tmpKey)) {
              _collectionRelation.put(_tmpKey, mutableListOf())
            }
          }
          _stmt.reset()
          loadProperties(_connection, _collectionRelation)
          val _result: MutableList<WelroLioContent> = mutableListOf()
          while (_stmt.step()) {
            val _item: WelroLioContent
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
            val _tmpProfilePictureObjectKey: String?
            if (_stmt.isNull(_columnIndexOfProfilePictureObjectKey)) {
              _tmpProfilePictureObjectKey = null
            } else {
              _tmpProfilePictureObjectKey = _stmt.getText(_columnIndexOfProfilePictureObjectKey)
            }
            val _tmpType: RelationType
            val _tmp_1: String
            _tmp_1 = _stmt.getText(_columnIndexOfType)
            _tmpType = EnumValueConverter.toProperty(_tmp_1)
            val _tmpEntity: WelroLioEntity =
                WelroLioEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpProfilePictureObjectKey,_tmpType)
            val _tmpPropertiesCollection: MutableList<WelroLioPropertyEntity>
            val _tmpKey_1: Long
            _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
            _tmpPropertiesCollection = checkNotNull(_collectionRelation[_tmpKey_1])
            _item = WelroLioContent(_tmpEntity,_tmpPropertiesCollection)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
    }
  }

  /**
   * Reports no converters to supply at runtime; the converters used here are called through their
   * type names rather than as instances.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
