/*
 * Stores and reads AdsHabituation rows in a Room database: an upsert writes a batch of entities,
 * two single-column updates record completion times, a delete removes rows by eventId, and three
 * queries read rows back, either once or as Flows that run again whenever the AdsHabituation table
 * changes. Every method passes its SQL to the RoomDatabase given to the constructor, through
 * performSuspending for one-shot work or createFlow for observed queries. Each opens a statement
 * on the connection it is handed, binds arguments from index 1, steps it and closes it in a
 * finally block. Queries build AdsHabituationEntity objects by looking up column indexes by name,
 * reading non-null columns directly and checking isNull before reading nullable ones. The upsert
 * path depends on the insert and update adapters, which the init block builds once.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ads2.AdsHabituationEntity
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import androidx.room.coroutines.createFlow
import kotlin.reflect.KClass

// Daoインターフェース実装
@Suppress("UnnecessaryAbstractClass", "ClassName", "REDUNDANT_PROJECTION")
public class AdsHabituationDaoImpl(
  private val __db: RoomDatabase,
) : HabituationDao {
  /**
   * Pairs the insert and update adapters so that one upsert call can both add new rows and
   * overwrite existing ones; it holds no connection of its own and every upsert call reuses it.
   */
  private val __upsertAdapterOfAdsHabituationEntity: EntityUpsertAdapter<AdsHabituationEntity>
  init {
    this.__upsertAdapterOfAdsHabituationEntity = EntityUpsertAdapter<AdsHabituationEntity>(AdsHabituationInsertAdapter(), AdsHabituationUpdateAdapter())
  }

  /**
   * The false and true flags make this a write inside a transaction, so the whole batch is
   * committed together, or none of it if one entity throws. The adapter tries the INSERT for each
   * entity and runs the UPDATE instead when the insert hits a uniqueness conflict. An empty list
   * writes nothing.
   */
  public override suspend fun upsert(adsHabituationEntities: List<AdsHabituationEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAdsHabituationEntity.upsert(_connection, adsHabituationEntities)
  }

  /**
   * The true and false flags make this a one-shot, read-only call outside a transaction. It
   * returns every row that matches both the calendar id and the epoch day, in whatever order
   * SQLite yields, because the query has no ORDER BY. It returns an empty list when nothing
   * matches.
   */
  public override suspend fun selectMonthlyHabituations(timetreeCalendarId: Long, epochDay: Long): List<AdsHabituationEntity> {
    val _sql: String = "SELECT * FROM AdsHabituation WHERE timetreeCalendarId = ? AND epochDay = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1 in the order they appear in the SQL, so the calendar id
        // binds to 1 and the day to 2; swapping them would silently match the wrong rows.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timetreeCalendarId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, epochDay)
        // Column positions are looked up by name once, before any row is read, so the mapping
        // still works if SELECT * returns the columns in another order, and a missing column
        // throws here rather than partway through the loop.
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfTimetreeCalendarId: Int = getColumnIndexOrThrow(_stmt, "timetreeCalendarId")
        val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
        val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
        val _columnIndexOfDailyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "dailyReminderImageUrl")
        val _columnIndexOfDailyReminderMessage: Int = getColumnIndexOrThrow(_stmt, "dailyReminderMessage")
        val _columnIndexOfDailyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "dailyReminderCompletedAt")
        val _columnIndexOfMonthlyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderImageUrl")
        val _columnIndexOfMonthlyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderCompletedAt")
        val _columnIndexOfDetailReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageUrl")
        val _columnIndexOfDetailReminderImageWidth: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageWidth")
        val _columnIndexOfDetailReminderImageHeight: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageHeight")
        val _columnIndexOfDetailReminderMessage: Int = getColumnIndexOrThrow(_stmt, "detailReminderMessage")
        val _columnIndexOfDetailReminderClickUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderClickUrl")
        val _result: MutableList<AdsHabituationEntity> = mutableListOf()
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop; with no matching rows the loop body never runs.
        while (_stmt.step()) {
          val _item: AdsHabituationEntity
          val _tmpEventId: String
          // Non-null columns are read with getText or getLong directly, without an isNull check,
          // because the matching entity fields are non-nullable.
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpTimetreeCalendarId: Long
          _tmpTimetreeCalendarId = _stmt.getLong(_columnIndexOfTimetreeCalendarId)
          val _tmpEpochDay: Long
          _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
          val _tmpCampaignId: String
          _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
          val _tmpDailyReminderImageUrl: String
          _tmpDailyReminderImageUrl = _stmt.getText(_columnIndexOfDailyReminderImageUrl)
          val _tmpDailyReminderMessage: String
          _tmpDailyReminderMessage = _stmt.getText(_columnIndexOfDailyReminderMessage)
          // Nullable columns are tested with isNull first, because getLong on a NULL column gives
          // 0 and would blur the difference between no completion time and a time of 0.
          val _tmpDailyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDailyReminderCompletedAt)) {
            _tmpDailyReminderCompletedAt = null
          } else {
            _tmpDailyReminderCompletedAt = _stmt.getLong(_columnIndexOfDailyReminderCompletedAt)
          }
          val _tmpMonthlyReminderImageUrl: String
          _tmpMonthlyReminderImageUrl = _stmt.getText(_columnIndexOfMonthlyReminderImageUrl)
          val _tmpMonthlyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfMonthlyReminderCompletedAt)) {
            _tmpMonthlyReminderCompletedAt = null
          } else {
            _tmpMonthlyReminderCompletedAt = _stmt.getLong(_columnIndexOfMonthlyReminderCompletedAt)
          }
          val _tmpDetailReminderImageUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageUrl)) {
            _tmpDetailReminderImageUrl = null
          } else {
            _tmpDetailReminderImageUrl = _stmt.getText(_columnIndexOfDetailReminderImageUrl)
          }
          val _tmpDetailReminderImageWidth: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageWidth)) {
            _tmpDetailReminderImageWidth = null
          } else {
            // Width and height are read as 64-bit integers and narrowed with toInt, which keeps
            // only the low 32 bits; a stored 4294967297 would come back as 1.
            _tmpDetailReminderImageWidth = _stmt.getLong(_columnIndexOfDetailReminderImageWidth).toInt()
          }
          val _tmpDetailReminderImageHeight: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageHeight)) {
            _tmpDetailReminderImageHeight = null
          } else {
            _tmpDetailReminderImageHeight = _stmt.getLong(_columnIndexOfDetailReminderImageHeight).toInt()
          }
          val _tmpDetailReminderMessage: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderMessage)) {
            _tmpDetailReminderMessage = null
          } else {
            _tmpDetailReminderMessage = _stmt.getText(_columnIndexOfDetailReminderMessage)
          }
          val _tmpDetailReminderClickUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderClickUrl)) {
            _tmpDetailReminderClickUrl = null
          } else {
            _tmpDetailReminderClickUrl = _stmt.getText(_columnIndexOfDetailReminderClickUrl)
          }
          // The arguments are positional and must follow the entity constructor's parameter order;
          // the column lookups above are what tie each value to the right column.
          _item = AdsHabituationEntity(_tmpEventId,_tmpTimetreeCalendarId,_tmpEpochDay,_tmpCampaignId,_tmpDailyReminderImageUrl,_tmpDailyReminderMessage,_tmpDailyReminderCompletedAt,_tmpMonthlyReminderImageUrl,_tmpMonthlyReminderCompletedAt,_tmpDetailReminderImageUrl,_tmpDetailReminderImageWidth,_tmpDetailReminderImageHeight,_tmpDetailReminderMessage,_tmpDetailReminderClickUrl)
          _result.add(_item)
        }
        // The list is the value of the block, which performSuspending returns to the caller once
        // the finally block has closed the statement.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose eventId is in the list, as a write inside a transaction; ids that
   * match no row are ignored.
   */
  public override suspend fun delete(eventIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM AdsHabituation WHERE eventId IN (")
    val _inputSize: Int = eventIds.size
    // Adds one placeholder per id, separated by commas, so three ids give IN (?,?,?). An empty
    // list gives IN (), which SQLite treats as an empty set, so no rows are deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the ids in list order to indexes 1 through n, matching the placeholders appended
        // above; a duplicate id just binds the same value twice.
        for (_item: String in eventIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the DELETE; the statement returns no rows, so the result of step is
        // not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only dailyReminderCompletedAt on the row with this eventId and leaves the other columns
   * untouched, as a write in a transaction; if no row has that id, nothing changes and no error is
   * raised.
   */
  public override suspend fun updateDailyReminderCompletedAt(eventId: String,
      dailyReminderCompletedAt: Long) {
    val _sql: String = "UPDATE AdsHabituation SET dailyReminderCompletedAt = ? WHERE eventId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The SET value comes before the WHERE value in the SQL, so the time binds to index 1 and
        // the id to index 2.
        _stmt.bindLong(_argIndex, dailyReminderCompletedAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, eventId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Works like the daily update but writes monthlyReminderCompletedAt; neither of the two updates
   * touches the other's column.
   */
  public override suspend fun updateMonthlyReminderCompletedAt(eventId: String,
      monthlyReminderCompletedAt: Long) {
    val _sql: String = "UPDATE AdsHabituation SET monthlyReminderCompletedAt = ? WHERE eventId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, monthlyReminderCompletedAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, eventId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that runs the query when it is collected and again after each write to the
   * AdsHabituation table. Each run yields the entity for this eventId, or null when no row has
   * that id. Any write to the table triggers a new query, including writes to rows of other
   * events.
   */
  public override fun flowDetailHabituation(eventId: String): Flow<AdsHabituationEntity?> {
    val _sql: String = "SELECT * FROM AdsHabituation WHERE eventId = ?"
    // The table list tells createFlow which table to watch for changes; the false flag runs each
    // read outside a transaction.
    return createFlow(__db, false, arrayOf("AdsHabituation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, eventId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfTimetreeCalendarId: Int = getColumnIndexOrThrow(_stmt, "timetreeCalendarId")
        val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
        val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
        val _columnIndexOfDailyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "dailyReminderImageUrl")
        val _columnIndexOfDailyReminderMessage: Int = getColumnIndexOrThrow(_stmt, "dailyReminderMessage")
        val _columnIndexOfDailyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "dailyReminderCompletedAt")
        val _columnIndexOfMonthlyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderImageUrl")
        val _columnIndexOfMonthlyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderCompletedAt")
        val _columnIndexOfDetailReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageUrl")
        val _columnIndexOfDetailReminderImageWidth: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageWidth")
        val _columnIndexOfDetailReminderImageHeight: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageHeight")
        val _columnIndexOfDetailReminderMessage: Int = getColumnIndexOrThrow(_stmt, "detailReminderMessage")
        val _columnIndexOfDetailReminderClickUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderClickUrl")
        val _result: AdsHabituationEntity?
        if (_stmt.step()) {
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpTimetreeCalendarId: Long
          _tmpTimetreeCalendarId = _stmt.getLong(_columnIndexOfTimetreeCalendarId)
          val _tmpEpochDay: Long
          _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
          val _tmpCampaignId: String
          _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
          val _tmpDailyReminderImageUrl: String
          _tmpDailyReminderImageUrl = _stmt.getText(_columnIndexOfDailyReminderImageUrl)
          val _tmpDailyReminderMessage: String
          _tmpDailyReminderMessage = _stmt.getText(_columnIndexOfDailyReminderMessage)
          val _tmpDailyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDailyReminderCompletedAt)) {
            _tmpDailyReminderCompletedAt = null
          } else {
            _tmpDailyReminderCompletedAt = _stmt.getLong(_columnIndexOfDailyReminderCompletedAt)
          }
          val _tmpMonthlyReminderImageUrl: String
          _tmpMonthlyReminderImageUrl = _stmt.getText(_columnIndexOfMonthlyReminderImageUrl)
          val _tmpMonthlyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfMonthlyReminderCompletedAt)) {
            _tmpMonthlyReminderCompletedAt = null
          } else {
            _tmpMonthlyReminderCompletedAt = _stmt.getLong(_columnIndexOfMonthlyReminderCompletedAt)
          }
          val _tmpDetailReminderImageUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageUrl)) {
            _tmpDetailReminderImageUrl = null
          } else {
            _tmpDetailReminderImageUrl = _stmt.getText(_columnIndexOfDetailReminderImageUrl)
          }
          val _tmpDetailReminderImageWidth: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageWidth)) {
            _tmpDetailReminderImageWidth = null
          } else {
            _tmpDetailReminderImageWidth = _stmt.getLong(_columnIndexOfDetailReminderImageWidth).toInt()
          }
          val _tmpDetailReminderImageHeight: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageHeight)) {
            _tmpDetailReminderImageHeight = null
          } else {
            _tmpDetailReminderImageHeight = _stmt.getLong(_columnIndexOfDetailReminderImageHeight).toInt()
          }
          val _tmpDetailReminderMessage: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderMessage)) {
            _tmpDetailReminderMessage = null
          } else {
            _tmpDetailReminderMessage = _stmt.getText(_columnIndexOfDetailReminderMessage)
          }
          val _tmpDetailReminderClickUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderClickUrl)) {
            _tmpDetailReminderClickUrl = null
          } else {
            _tmpDetailReminderClickUrl = _stmt.getText(_columnIndexOfDetailReminderClickUrl)
          }
          _result = AdsHabituationEntity(_tmpEventId,_tmpTimetreeCalendarId,_tmpEpochDay,_tmpCampaignId,_tmpDailyReminderImageUrl,_tmpDailyReminderMessage,_tmpDailyReminderCompletedAt,_tmpMonthlyReminderImageUrl,_tmpMonthlyReminderCompletedAt,_tmpDetailReminderImageUrl,_tmpDetailReminderImageWidth,_tmpDetailReminderImageHeight,_tmpDetailReminderMessage,_tmpDetailReminderClickUrl)
        } else {
          // A missing row yields null, so collectors see null both before a row exists and after
          // it is deleted.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The observed form of selectMonthlyHabituations, with the same SQL and mapping. It yields the
   * full list for the calendar and day when collected and queries again after every change to the
   * AdsHabituation table. It yields an empty list when nothing matches.
   */
  public override fun flowDailyHabituations(timetreeCalendarId: Long, epochDay: Long):
      Flow<List<AdsHabituationEntity>> {
    val _sql: String = "SELECT * FROM AdsHabituation WHERE timetreeCalendarId = ? AND epochDay = ?"
    return createFlow(__db, false, arrayOf("AdsHabituation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timetreeCalendarId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, epochDay)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfTimetreeCalendarId: Int = getColumnIndexOrThrow(_stmt, "timetreeCalendarId")
        val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
        val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
        val _columnIndexOfDailyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "dailyReminderImageUrl")
        val _columnIndexOfDailyReminderMessage: Int = getColumnIndexOrThrow(_stmt, "dailyReminderMessage")
        val _columnIndexOfDailyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "dailyReminderCompletedAt")
        val _columnIndexOfMonthlyReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderImageUrl")
        val _columnIndexOfMonthlyReminderCompletedAt: Int = getColumnIndexOrThrow(_stmt, "monthlyReminderCompletedAt")
        val _columnIndexOfDetailReminderImageUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageUrl")
        val _columnIndexOfDetailReminderImageWidth: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageWidth")
        val _columnIndexOfDetailReminderImageHeight: Int = getColumnIndexOrThrow(_stmt, "detailReminderImageHeight")
        val _columnIndexOfDetailReminderMessage: Int = getColumnIndexOrThrow(_stmt, "detailReminderMessage")
        val _columnIndexOfDetailReminderClickUrl: Int = getColumnIndexOrThrow(_stmt, "detailReminderClickUrl")
        // A new list is built on every run of the query, so each emission is a separate list that
        // later runs never modify.
        val _result: MutableList<AdsHabituationEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AdsHabituationEntity
          val _tmpEventId: String
          _tmpEventId = _stmt.getText(_columnIndexOfEventId)
          val _tmpTimetreeCalendarId: Long
          _tmpTimetreeCalendarId = _stmt.getLong(_columnIndexOfTimetreeCalendarId)
          val _tmpEpochDay: Long
          _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
          val _tmpCampaignId: String
          _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
          val _tmpDailyReminderImageUrl: String
          _tmpDailyReminderImageUrl = _stmt.getText(_columnIndexOfDailyReminderImageUrl)
          val _tmpDailyReminderMessage: String
          _tmpDailyReminderMessage = _stmt.getText(_columnIndexOfDailyReminderMessage)
          val _tmpDailyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfDailyReminderCompletedAt)) {
            _tmpDailyReminderCompletedAt = null
          } else {
            _tmpDailyReminderCompletedAt = _stmt.getLong(_columnIndexOfDailyReminderCompletedAt)
          }
          val _tmpMonthlyReminderImageUrl: String
          _tmpMonthlyReminderImageUrl = _stmt.getText(_columnIndexOfMonthlyReminderImageUrl)
          val _tmpMonthlyReminderCompletedAt: Long?
          if (_stmt.isNull(_columnIndexOfMonthlyReminderCompletedAt)) {
            _tmpMonthlyReminderCompletedAt = null
          } else {
            _tmpMonthlyReminderCompletedAt = _stmt.getLong(_columnIndexOfMonthlyReminderCompletedAt)
          }
          val _tmpDetailReminderImageUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageUrl)) {
            _tmpDetailReminderImageUrl = null
          } else {
            _tmpDetailReminderImageUrl = _stmt.getText(_columnIndexOfDetailReminderImageUrl)
          }
          val _tmpDetailReminderImageWidth: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageWidth)) {
            _tmpDetailReminderImageWidth = null
          } else {
            _tmpDetailReminderImageWidth = _stmt.getLong(_columnIndexOfDetailReminderImageWidth).toInt()
          }
          val _tmpDetailReminderImageHeight: Int?
          if (_stmt.isNull(_columnIndexOfDetailReminderImageHeight)) {
            _tmpDetailReminderImageHeight = null
          } else {
            _tmpDetailReminderImageHeight = _stmt.getLong(_columnIndexOfDetailReminderImageHeight).toInt()
          }
          val _tmpDetailReminderMessage: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderMessage)) {
            _tmpDetailReminderMessage = null
          } else {
            _tmpDetailReminderMessage = _stmt.getText(_columnIndexOfDetailReminderMessage)
          }
          val _tmpDetailReminderClickUrl: String?
          if (_stmt.isNull(_columnIndexOfDetailReminderClickUrl)) {
            _tmpDetailReminderClickUrl = null
          } else {
            _tmpDetailReminderClickUrl = _stmt.getText(_columnIndexOfDetailReminderClickUrl)
          }
          _item = AdsHabituationEntity(_tmpEventId,_tmpTimetreeCalendarId,_tmpEpochDay,_tmpCampaignId,_tmpDailyReminderImageUrl,_tmpDailyReminderMessage,_tmpDailyReminderCompletedAt,_tmpMonthlyReminderImageUrl,_tmpMonthlyReminderCompletedAt,_tmpDetailReminderImageUrl,_tmpDetailReminderImageWidth,_tmpDetailReminderImageHeight,_tmpDetailReminderMessage,_tmpDetailReminderClickUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports that this DAO needs no type converters, because every column maps straight to a
     * Long, Int or String field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
