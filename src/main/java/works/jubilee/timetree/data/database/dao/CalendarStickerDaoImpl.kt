/*
 * Reads and writes rows of the CalendarSticker table through a RoomDatabase, turning each row into
 * a CalendarStickerEntity and back. Both flow methods build a Room flow on the table name, so
 * their query runs again and emits again whenever CalendarSticker changes. The suspend methods do
 * one-off work on a connection from the same database. Every read maps the twelve columns the same
 * way, converting the sticker type and both media types from text through the converter objects.
 * Every write goes through one INSERT OR REPLACE adapter built once in the constructor.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.room.converter.ContentTypeConverter
import app.room.converter.BirthdayTypeConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import calendar.sticker.CalendarStickerEntity
import calendar.sticker.MediaType as MediaType2
import calendar.sticker.StickerType

class CalendarStickerDaoImpl : CalendarStickerDao {
  /**
   * Shared by every query and write below; flows, suspend reads and transactions all get their
   * connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Created once and reused for each upsert, so its SQL text and bind order stay fixed for the
   * life of this object.
   */
  private val __insertAdapterOfCalendarStickerEntity: EntityInsertAdapter<CalendarStickerEntity>

  public constructor(__db: RoomDatabase) {
    this.__db = __db
    this.__insertAdapterOfCalendarStickerEntity = CalendarStickerInsertAdapter()
  }

  /**
   * Emits null while no row exists for the calendar and day. If several rows match, only the first
   * one the query returns is emitted, because readCalendarSticker steps once.
   */
  public override fun flowSticker(timetreeCalendarId: Long, epochDay: Long):
      Flow<CalendarStickerEntity?> {
    val sql: String = "SELECT * FROM CalendarSticker WHERE timetreeCalendarId = ? AND epochDay = ?"
    // The false argument means the query is not wrapped in a transaction; the table array tells
    // Room which table's changes should make the query run again.
    return createFlow(__db, false, arrayOf("CalendarSticker")) { _connection ->
      readCalendarSticker(sql, timetreeCalendarId, epochDay, _connection)
    }
  }

  /**
   * Both day bounds are inclusive, so startEpochDay 19000 and endEpochDay 19006 cover seven days.
   * A start greater than the end gives an empty list, not an error.
   */
  public override fun flowStickers(
    timetreeCalendarId: Long,
    startEpochDay: Long,
    endEpochDay: Long,
  ): Flow<List<CalendarStickerEntity>> {
    val sql: String =
        "SELECT * FROM CalendarSticker WHERE timetreeCalendarId = ? AND epochDay >= ? AND epochDay <= ?"
    return createFlow(__db, false, arrayOf("CalendarSticker")) { _connection ->
      readCalendarStickers(sql, timetreeCalendarId, startEpochDay, endEpochDay, _connection)
    }
  }

  /**
   * Returns whichever row SQLite yields first, since the query has LIMIT 1 but no ORDER BY, or
   * null when the table is empty.
   */
  public override suspend fun selectSingleSticker(): CalendarStickerEntity? {
    // The select list order matters because the positional reader maps index 0 to id through index
    // 11 to updatedAt. Adding, removing or reordering a column here means changing those indices
    // too.
    val _sql: String =
        "SELECT `CalendarSticker`.`id` AS `id`, `CalendarSticker`.`timetreeCalendarId` AS `timetreeCalendarId`, `CalendarSticker`.`epochDay` AS `epochDay`, `CalendarSticker`.`stickerType` AS `stickerType`, `CalendarSticker`.`stickerId` AS `stickerId`, `CalendarSticker`.`dailyStickerMediaType` AS `dailyStickerMediaType`, `CalendarSticker`.`dailyStickerUrl` AS `dailyStickerUrl`, `CalendarSticker`.`monthlyStickerMediaType` AS `monthlyStickerMediaType`, `CalendarSticker`.`monthlyStickerUrl` AS `monthlyStickerUrl`, `CalendarSticker`.`userId` AS `userId`, `CalendarSticker`.`deactivatedAt` AS `deactivatedAt`, `CalendarSticker`.`updatedAt` AS `updatedAt` FROM CalendarSticker LIMIT 1"
    // The arguments are read-only true and in-transaction false, because a single read needs no
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _result: CalendarStickerEntity? = readCalendarSticker(_sql, _connection)
      _result
    }
  }

  public override suspend fun updateDefaultCalendarBirthdaySticker() {
    // The inherited default body from CalendarStickerDao runs inside one transaction, so any
    // writes it makes commit together, or roll back together if it throws.
    performInTransactionSuspending(__db, {
      super@CalendarStickerDaoImpl.updateDefaultCalendarBirthdaySticker()
    })
  }

  public override suspend fun upsert(calendarStickerEntity: CalendarStickerEntity) {
    // Uses a writable connection inside a transaction. Because the adapter uses INSERT OR REPLACE,
    // an existing row with a conflicting key is replaced instead of making the write fail.
    performSuspending(__db, false, true) { _connection ->
      insertCalendarSticker(calendarStickerEntity, _connection)
    }
  }

  public override suspend fun upsert(calendarStickerEntities: List<CalendarStickerEntity>) {
    // All entities are written in one transaction, so a failure partway through leaves none of
    // them stored; an empty list writes nothing.
    performSuspending(__db, false, true) { _connection ->
      insertCalendarStickers(calendarStickerEntities, _connection)
    }
  }

  // Reads the first matching row, resolving columns by name.
  private fun readCalendarSticker(
    sql: String,
    timetreeCalendarId: Long,
    epochDay: Long,
    connection: SQLiteConnection,
  ): CalendarStickerEntity? {
    // Closed in the finally block even if binding, column lookup or a converter throws, so a
    // failed read does not leak the statement.
    val statement: SQLiteStatement = connection.prepare(sql)
    try {
      // Placeholders are 1-based and follow their order in the SQL: calendar id first, then day.
      statement.bindLong(1, timetreeCalendarId)
      statement.bindLong(2, epochDay)
      // Positions are looked up by name because the SQL is SELECT *. A column renamed or dropped
      // from the table makes this throw before any row is read.
      val idIndex: Int = getColumnIndexOrThrow(statement, "id")
      val timetreeCalendarIdIndex: Int = getColumnIndexOrThrow(statement, "timetreeCalendarId")
      val epochDayIndex: Int = getColumnIndexOrThrow(statement, "epochDay")
      val stickerTypeIndex: Int = getColumnIndexOrThrow(statement, "stickerType")
      val stickerIdIndex: Int = getColumnIndexOrThrow(statement, "stickerId")
      val dailyStickerMediaTypeIndex: Int = getColumnIndexOrThrow(statement, "dailyStickerMediaType")
      val dailyStickerUrlIndex: Int = getColumnIndexOrThrow(statement, "dailyStickerUrl")
      val monthlyStickerMediaTypeIndex: Int = getColumnIndexOrThrow(statement, "monthlyStickerMediaType")
      val monthlyStickerUrlIndex: Int = getColumnIndexOrThrow(statement, "monthlyStickerUrl")
      val userIdIndex: Int = getColumnIndexOrThrow(statement, "userId")
      val deactivatedAtIndex: Int = getColumnIndexOrThrow(statement, "deactivatedAt")
      val updatedAtIndex: Int = getColumnIndexOrThrow(statement, "updatedAt")
      var result: CalendarStickerEntity? = null
      // Steps at most once, so extra matching rows are ignored, and when no row matches, result
      // stays null.
      if (statement.step()) {
        val id: Long = statement.getLong(idIndex)
        val calendarId: Long = statement.getLong(timetreeCalendarIdIndex)
        val day: Long = statement.getLong(epochDayIndex)
        val stickerType: StickerType =
            BirthdayTypeConverter.toProperty(statement.getText(stickerTypeIndex))
        val stickerId: Long = statement.getLong(stickerIdIndex)
        val dailyStickerMediaType: MediaType2 =
            ContentTypeConverter.toProperty(statement.getText(dailyStickerMediaTypeIndex))
        val dailyStickerUrl: String = statement.getText(dailyStickerUrlIndex)
        val monthlyStickerMediaType: MediaType2 =
            ContentTypeConverter.toProperty(statement.getText(monthlyStickerMediaTypeIndex))
        val monthlyStickerUrl: String = statement.getText(monthlyStickerUrlIndex)
        val userId: Long = statement.getLong(userIdIndex)
        // The isNull check is needed because getLong on a NULL column gives 0, which could not be
        // told apart from a real value of 0.
        val deactivatedAt: Long? =
            if (statement.isNull(deactivatedAtIndex)) null else statement.getLong(deactivatedAtIndex)
        val updatedAt: Long = statement.getLong(updatedAtIndex)
        result = CalendarStickerEntity(id, calendarId, day, stickerType, stickerId,
            dailyStickerMediaType, dailyStickerUrl, monthlyStickerMediaType, monthlyStickerUrl,
            userId, deactivatedAt, updatedAt)
      }
      return result
    } finally {
      statement.close()
    }
  }

  /**
   * Uses the same column mapping as the single-row reader, but loops until step returns false. It
   * returns every matching row in query order, or an empty list when none match.
   */
  private fun readCalendarStickers(
    sql: String,
    timetreeCalendarId: Long,
    startEpochDay: Long,
    endEpochDay: Long,
    connection: SQLiteConnection,
  ): List<CalendarStickerEntity> {
    val statement: SQLiteStatement = connection.prepare(sql)
    try {
      statement.bindLong(1, timetreeCalendarId)
      statement.bindLong(2, startEpochDay)
      statement.bindLong(3, endEpochDay)
      val idIndex: Int = getColumnIndexOrThrow(statement, "id")
      val timetreeCalendarIdIndex: Int = getColumnIndexOrThrow(statement, "timetreeCalendarId")
      val epochDayIndex: Int = getColumnIndexOrThrow(statement, "epochDay")
      val stickerTypeIndex: Int = getColumnIndexOrThrow(statement, "stickerType")
      val stickerIdIndex: Int = getColumnIndexOrThrow(statement, "stickerId")
      val dailyStickerMediaTypeIndex: Int = getColumnIndexOrThrow(statement, "dailyStickerMediaType")
      val dailyStickerUrlIndex: Int = getColumnIndexOrThrow(statement, "dailyStickerUrl")
      val monthlyStickerMediaTypeIndex: Int = getColumnIndexOrThrow(statement, "monthlyStickerMediaType")
      val monthlyStickerUrlIndex: Int = getColumnIndexOrThrow(statement, "monthlyStickerUrl")
      val userIdIndex: Int = getColumnIndexOrThrow(statement, "userId")
      val deactivatedAtIndex: Int = getColumnIndexOrThrow(statement, "deactivatedAt")
      val updatedAtIndex: Int = getColumnIndexOrThrow(statement, "updatedAt")
      val result: MutableList<CalendarStickerEntity> = ArrayList()
      while (statement.step()) {
        val id: Long = statement.getLong(idIndex)
        val calendarId: Long = statement.getLong(timetreeCalendarIdIndex)
        val day: Long = statement.getLong(epochDayIndex)
        val stickerType: StickerType =
            BirthdayTypeConverter.toProperty(statement.getText(stickerTypeIndex))
        val stickerId: Long = statement.getLong(stickerIdIndex)
        val dailyStickerMediaType: MediaType2 =
            ContentTypeConverter.toProperty(statement.getText(dailyStickerMediaTypeIndex))
        val dailyStickerUrl: String = statement.getText(dailyStickerUrlIndex)
        val monthlyStickerMediaType: MediaType2 =
            ContentTypeConverter.toProperty(statement.getText(monthlyStickerMediaTypeIndex))
        val monthlyStickerUrl: String = statement.getText(monthlyStickerUrlIndex)
        val userId: Long = statement.getLong(userIdIndex)
        val deactivatedAt: Long? =
            if (statement.isNull(deactivatedAtIndex)) null else statement.getLong(deactivatedAtIndex)
        val updatedAt: Long = statement.getLong(updatedAtIndex)
        result.add(CalendarStickerEntity(id, calendarId, day, stickerType, stickerId,
            dailyStickerMediaType, dailyStickerUrl, monthlyStickerMediaType, monthlyStickerUrl,
            userId, deactivatedAt, updatedAt))
      }
      return result
    } finally {
      statement.close()
    }
  }

  // Reads the first row by column position, matching the aliased select list.
  private fun readCalendarSticker(sql: String, connection: SQLiteConnection): CalendarStickerEntity? {
    val statement: SQLiteStatement = connection.prepare(sql)
    try {
      var result: CalendarStickerEntity? = null
      if (statement.step()) {
        val id: Long = statement.getLong(0)
        val calendarId: Long = statement.getLong(1)
        val day: Long = statement.getLong(2)
        val stickerType: StickerType = BirthdayTypeConverter.toProperty(statement.getText(3))
        val stickerId: Long = statement.getLong(4)
        val dailyStickerMediaType: MediaType2 = ContentTypeConverter.toProperty(statement.getText(5))
        val dailyStickerUrl: String = statement.getText(6)
        val monthlyStickerMediaType: MediaType2 = ContentTypeConverter.toProperty(statement.getText(7))
        val monthlyStickerUrl: String = statement.getText(8)
        val userId: Long = statement.getLong(9)
        val deactivatedAt: Long? = if (statement.isNull(10)) null else statement.getLong(10)
        val updatedAt: Long = statement.getLong(11)
        result = CalendarStickerEntity(id, calendarId, day, stickerType, stickerId,
            dailyStickerMediaType, dailyStickerUrl, monthlyStickerMediaType, monthlyStickerUrl,
            userId, deactivatedAt, updatedAt)
      }
      return result
    } finally {
      statement.close()
    }
  }

  private fun insertCalendarSticker(
    calendarStickerEntity: CalendarStickerEntity,
    connection: SQLiteConnection,
  ) {
    __insertAdapterOfCalendarStickerEntity.insert(connection, calendarStickerEntity)
  }

  private fun insertCalendarStickers(
    calendarStickerEntities: List<CalendarStickerEntity>,
    connection: SQLiteConnection,
  ) {
    // The adapter binds and runs each entity in turn on the given connection. All-or-nothing
    // behaviour comes from the transaction opened by upsert, not from here.
    __insertAdapterOfCalendarStickerEntity.insert(connection, calendarStickerEntities)
  }

  private class CalendarStickerInsertAdapter : EntityInsertAdapter<CalendarStickerEntity>() {
    /**
     * With OR REPLACE, a conflicting row is deleted and the new one inserted, so the whole row is
     * overwritten, including updatedAt and deactivatedAt.
     */
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `CalendarSticker` (`id`,`timetreeCalendarId`,`epochDay`,`stickerType`,`stickerId`,`dailyStickerMediaType`,`dailyStickerUrl`,`monthlyStickerMediaType`,`monthlyStickerUrl`,`userId`,`deactivatedAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Bind positions 1 to 12 follow the column list in createQuery. The three converted fields go
     * through toColumn, so they are stored as the text the readers turn back with toProperty.
     */
    protected override fun bind(statement: SQLiteStatement, entity: CalendarStickerEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.timetreeCalendarId)
      statement.bindLong(3, entity.epochDay)
      val _tmp: String = BirthdayTypeConverter.toColumn(entity.stickerType)
      statement.bindText(4, _tmp)
      statement.bindLong(5, entity.stickerId)
      val _tmp_1: String = ContentTypeConverter.toColumn(entity.dailyStickerMediaType)
      statement.bindText(6, _tmp_1)
      statement.bindText(7, entity.dailyStickerUrl)
      val _tmp_2: String = ContentTypeConverter.toColumn(entity.monthlyStickerMediaType)
      statement.bindText(8, _tmp_2)
      statement.bindText(9, entity.monthlyStickerUrl)
      statement.bindLong(10, entity.userId)
      val _tmpDeactivatedAt: Long? = entity.deactivatedAt
      // A null deactivatedAt is stored as SQL NULL, so the readers' isNull check gives null again
      // rather than 0.
      if (_tmpDeactivatedAt == null) {
        statement.bindNull(11)
      } else {
        statement.bindLong(11, _tmpDeactivatedAt)
      }
      statement.bindLong(12, entity.updatedAt)
    }
  }

  public companion object {
    /**
     * Returns an empty list because the converters here are called directly by name instead of
     * being supplied to the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
