/*
 * Implements AnnouncementDao on a RoomDatabase. Two read queries return Flows of
 * AnnouncementEntity lists sorted by publish_date, and three suspend writers upsert rows, clear
 * the table, or clear and refill it in one transaction. Both readers use createFlow over the
 * Announcement table, so each emits again after any write to that table, including the writes made
 * here. Reads and the insert/update adapters share one column mapping: Uri goes through
 * UriConverter, Instant through InstantConverter, VersionName through VersionNameLongConverter and
 * SubscriptionFilter through ValueStringConverter. If link, publish_date, end_at or
 * target_subscription_status converts to null, the reading Flow fails with an
 * IllegalStateException.
 */
package works.jubilee.timetree.data.database.dao

import android.net.Uri
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.calendar4.SubscriptionFilter
import app.db.converter.InstantConverter
import app.db.converter.UriConverter
import app.entity.AnnouncementEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Instant
import app.converters.ValueStringConverter
import app.converters.VersionNameLongConverter
import works.jubilee.timetree.type.VersionName

/**
 * Keeps the database for the life of the DAO, and every query and write below goes through it. The
 * upsert adapter is built once in init and reused on every upsert call.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
public class AnnouncementDaoImpl(
  __db: RoomDatabase,
) : AnnouncementDao {
  private val __db: RoomDatabase

  /**
   * Pairs the insert adapter with the update adapter. Each entity is first inserted, and if that
   * hits a unique-key conflict the update statement keyed on id runs instead.
   */
  private val __upsertAdapterOfAnnouncementEntity: EntityUpsertAdapter<AnnouncementEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAnnouncementEntity =
        EntityUpsertAdapter<AnnouncementEntity>(AnnouncementInsertAdapter(), AnnouncementUpdateAdapter())
  }

  /**
   * Filters announcements for one language, OS level, user slot, app version, time window and set
   * of subscription statuses. A null bound on a row means that side is open. For example, with
   * targetApiVersion 30, a row with target_os_min 26 and target_os_max null matches, while a row
   * with target_os_min 31 does not.
   */
  public override fun select(
    language: String,
    targetUserSlotId: Int?,
    targetApiVersion: Int,
    targetAppVersion: VersionName,
    minPublishDate: Instant,
    minEndAtIncluded: Instant,
    subscriptionStatuses: Set<SubscriptionFilter>,
  ): Flow<List<AnnouncementEntity>> {
    // The SQL text is built per call because its length depends on how many statuses are passed.
    // The fixed part always has ten placeholders, and the line breaks and spaces only affect
    // layout.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    _stringBuilder.append("        SELECT * FROM Announcement")
    _stringBuilder.append("\n")
    _stringBuilder.append("        WHERE")
    _stringBuilder.append("\n")
    _stringBuilder.append("            language = ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    // targetApiVersion is bound to both this placeholder and the next one, so the OS level must
    // lie within whichever bounds the row sets.
    _stringBuilder.append("            AND (target_os_min IS NULL OR target_os_min <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND (target_os_max IS NULL OR target_os_max >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND (")
    _stringBuilder.append("\n")
    _stringBuilder.append("                ")
    // This placeholder and the two slot bounds below all receive targetUserSlotId. When it is null
    // the whole group is true and slot bounds are ignored. Otherwise, for example, id 5 matches a
    // row with slots 3..7 but not one with target_user_slot_min 6.
    _stringBuilder.append("?")
    _stringBuilder.append(" IS NULL")
    _stringBuilder.append("\n")
    _stringBuilder.append("                OR (")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    (target_user_slot_min IS NULL OR target_user_slot_min <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("                    AND (target_user_slot_max IS NULL OR target_user_slot_max >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("                )")
    _stringBuilder.append("\n")
    _stringBuilder.append("            )")
    _stringBuilder.append("\n")
    // App versions are compared as the Long produced by VersionNameLongConverter, both for the
    // bound argument and the stored columns, so the ordering is whatever that encoding gives.
    _stringBuilder.append("            AND (target_app_min IS NULL OR target_app_min <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND (target_app_max IS NULL OR target_app_max >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    // end_at is inclusive (>=) while publish_date below is strict (>), so a row published exactly
    // at minPublishDate is left out.
    _stringBuilder.append("            AND end_at >= ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND publish_date > ")
    _stringBuilder.append("?")
    _stringBuilder.append("\n")
    _stringBuilder.append("            AND target_subscription_status IN (")
    // One placeholder per requested subscription status
    val _inputSize: Int = subscriptionStatuses.size
    // With an empty set nothing is appended and the clause reads IN (), which SQLite accepts and
    // which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    _stringBuilder.append("\n")
    _stringBuilder.append("        ORDER BY")
    _stringBuilder.append("\n")
    // Ascending, so the oldest publish_date comes first; rows with equal dates have no defined
    // order.
    _stringBuilder.append("            publish_date")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    // Passing Announcement as the observed table makes the Flow rerun this block after writes to
    // it. The false argument means the read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("Announcement")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding, a converter or error() throws.
      try {
        // Bind indexes must follow the placeholder order in _sql exactly: 1 is language, 2-3 the
        // API version, 4-6 the user slot, 7-8 the app version, 9 end_at, 10 publish_date, and 11
        // onward the statuses.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, language)
        _argIndex = 2
        val _tmp: Int = targetApiVersion
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        val _tmp_1: Int = targetApiVersion
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 4
        // Binding NULL here is what makes the slot test always true.
        if (targetUserSlotId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, targetUserSlotId.toLong())
        }
        _argIndex = 5
        if (targetUserSlotId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, targetUserSlotId.toLong())
        }
        _argIndex = 6
        if (targetUserSlotId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, targetUserSlotId.toLong())
        }
        _argIndex = 7
        val _tmp_2: VersionName = targetAppVersion
        // The app version is turned into a Long by the same converter used when rows are stored,
        // so both sides of the comparison use one scale.
        val _tmp_3: Long = VersionNameLongConverter.toColumn(_tmp_2)
        _stmt.bindLong(_argIndex, _tmp_3)
        _argIndex = 8
        val _tmp_4: VersionName = targetAppVersion
        val _tmp_5: Long = VersionNameLongConverter.toColumn(_tmp_4)
        _stmt.bindLong(_argIndex, _tmp_5)
        _argIndex = 9
        val _tmp_6: Instant = minEndAtIncluded
        // If InstantConverter returns null, NULL is bound, and end_at >= NULL is never true, so
        // the query returns no rows.
        val _tmp_7: Long? = InstantConverter.toColumn(_tmp_6)
        if (_tmp_7 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_7)
        }
        _argIndex = 10
        val _tmp_8: Instant = minPublishDate
        val _tmp_9: Long? = InstantConverter.toColumn(_tmp_8)
        if (_tmp_9 == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmp_9)
        }
        _argIndex = 11
        // Binding walks the set in its iteration order, one index per element, which matches the
        // count given to appendPlaceholders. A null conversion binds NULL, which the IN test never
        // matches.
        for (_item: SubscriptionFilter in subscriptionStatuses) {
          val _tmp_10: String? = ValueStringConverter.toColumn(_item)
          if (_tmp_10 == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmp_10)
          }
          _argIndex++
        }
        // Columns are looked up by name because SELECT * leaves their order to the table
        // definition. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfLink: Int = getColumnIndexOrThrow(_stmt, "link")
        val _columnIndexOfPublishDate: Int = getColumnIndexOrThrow(_stmt, "publish_date")
        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_stmt, "end_at")
        val _columnIndexOfTargetUserSlotMin: Int = getColumnIndexOrThrow(_stmt,
            "target_user_slot_min")
        val _columnIndexOfTargetUserSlotMax: Int = getColumnIndexOrThrow(_stmt,
            "target_user_slot_max")
        val _columnIndexOfTargetOsMin: Int = getColumnIndexOrThrow(_stmt, "target_os_min")
        val _columnIndexOfTargetOsMax: Int = getColumnIndexOrThrow(_stmt, "target_os_max")
        val _columnIndexOfTargetAppMin: Int = getColumnIndexOrThrow(_stmt, "target_app_min")
        val _columnIndexOfTargetAppMax: Int = getColumnIndexOrThrow(_stmt, "target_app_max")
        val _columnIndexOfTargetSubscriptionStatus: Int = getColumnIndexOrThrow(_stmt,
            "target_subscription_status")
        val _columnIndexOfCallToActionLink: Int = getColumnIndexOrThrow(_stmt, "call_to_action_link")
        val _columnIndexOfCallToActionText: Int = getColumnIndexOrThrow(_stmt, "call_to_action_text")
        val _result: MutableList<AnnouncementEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last, so no matches yield an
        // empty list, not null.
        while (_stmt.step()) {
          val _item_1: AnnouncementEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpLink: Uri
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfLink)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfLink)
          }
          val _tmp_12: Uri? = UriConverter.toProperty(_tmp_11)
          if (_tmp_12 == null) {
            // link is required. When UriConverter returns null, either from a NULL column or its
            // own result, this throws and the whole emission fails.
            error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          } else {
            _tmpLink = _tmp_12
          }
          val _tmpPublishDate: Instant
          val _tmp_13: Long?
          if (_stmt.isNull(_columnIndexOfPublishDate)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfPublishDate)
          }
          // publish_date and end_at are both required. A NULL column or a null from
          // InstantConverter throws and ends the Flow with that exception.
          val _tmp_14: Instant? = InstantConverter.toProperty(_tmp_13)
          if (_tmp_14 == null) {
            error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          } else {
            _tmpPublishDate = _tmp_14
          }
          val _tmpEndAt: Instant
          val _tmp_15: Long?
          if (_stmt.isNull(_columnIndexOfEndAt)) {
            _tmp_15 = null
          } else {
            _tmp_15 = _stmt.getLong(_columnIndexOfEndAt)
          }
          val _tmp_16: Instant? = InstantConverter.toProperty(_tmp_15)
          if (_tmp_16 == null) {
            error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          } else {
            _tmpEndAt = _tmp_16
          }
          val _tmpTargetUserSlotMin: Int?
          if (_stmt.isNull(_columnIndexOfTargetUserSlotMin)) {
            _tmpTargetUserSlotMin = null
          } else {
            // Stored as INTEGER, read as Long, then narrowed with toInt().
            _tmpTargetUserSlotMin = _stmt.getLong(_columnIndexOfTargetUserSlotMin).toInt()
          }
          val _tmpTargetUserSlotMax: Int?
          if (_stmt.isNull(_columnIndexOfTargetUserSlotMax)) {
            _tmpTargetUserSlotMax = null
          } else {
            _tmpTargetUserSlotMax = _stmt.getLong(_columnIndexOfTargetUserSlotMax).toInt()
          }
          val _tmpTargetOsMin: Int?
          if (_stmt.isNull(_columnIndexOfTargetOsMin)) {
            _tmpTargetOsMin = null
          } else {
            _tmpTargetOsMin = _stmt.getLong(_columnIndexOfTargetOsMin).toInt()
          }
          val _tmpTargetOsMax: Int?
          if (_stmt.isNull(_columnIndexOfTargetOsMax)) {
            _tmpTargetOsMax = null
          } else {
            _tmpTargetOsMax = _stmt.getLong(_columnIndexOfTargetOsMax).toInt()
          }
          val _tmpTargetAppMin: VersionName?
          val _tmp_17: Long?
          if (_stmt.isNull(_columnIndexOfTargetAppMin)) {
            _tmp_17 = null
          } else {
            _tmp_17 = _stmt.getLong(_columnIndexOfTargetAppMin)
          }
          // A NULL bound stays null without calling the converter; only stored numbers are turned
          // into VersionName.
          _tmpTargetAppMin = _tmp_17?.let { VersionNameLongConverter.toProperty(it)
              }
          val _tmpTargetAppMax: VersionName?
          val _tmp_18: Long?
          if (_stmt.isNull(_columnIndexOfTargetAppMax)) {
            _tmp_18 = null
          } else {
            _tmp_18 = _stmt.getLong(_columnIndexOfTargetAppMax)
          }
          _tmpTargetAppMax = _tmp_18?.let { VersionNameLongConverter.toProperty(it)
              }
          val _tmpTargetSubscriptionStatus: SubscriptionFilter
          val _tmp_19: String?
          if (_stmt.isNull(_columnIndexOfTargetSubscriptionStatus)) {
            _tmp_19 = null
          } else {
            _tmp_19 = _stmt.getText(_columnIndexOfTargetSubscriptionStatus)
          }
          // target_subscription_status is required and must convert back to a SubscriptionFilter;
          // a null result throws.
          val _tmp_20: SubscriptionFilter? = ValueStringConverter.toProperty(_tmp_19)
          if (_tmp_20 == null) {
            error("Expected NON-NULL 'works.jubilee.timetree.constant.SubscriptionFilter', but it was NULL.")
          } else {
            _tmpTargetSubscriptionStatus = _tmp_20
          }
          val _tmpCallToActionLink: Uri?
          val _tmp_21: String?
          if (_stmt.isNull(_columnIndexOfCallToActionLink)) {
            _tmp_21 = null
          } else {
            _tmp_21 = _stmt.getText(_columnIndexOfCallToActionLink)
          }
          // The call-to-action link is optional, so a null from UriConverter is kept instead of
          // raising an error.
          _tmpCallToActionLink = UriConverter.toProperty(_tmp_21)
          val _tmpCallToActionText: String?
          if (_stmt.isNull(_columnIndexOfCallToActionText)) {
            _tmpCallToActionText = null
          } else {
            _tmpCallToActionText = _stmt.getText(_columnIndexOfCallToActionText)
          }
          // Argument order follows the AnnouncementEntity constructor, not the column indexes.
          _item_1 =
              AnnouncementEntity(_tmpId,_tmpLanguage,_tmpLink,_tmpPublishDate,_tmpEndAt,_tmpTargetUserSlotMin,_tmpTargetUserSlotMax,_tmpTargetOsMin,_tmpTargetOsMax,_tmpTargetAppMin,_tmpTargetAppMax,_tmpTargetSubscriptionStatus,_tmpCallToActionLink,_tmpCallToActionText)
          _result.add(_item_1)
        }
        // This list is the block's value, which createFlow emits.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as select but with no filter. Columns are listed explicitly, so
   * their positions are fixed rather than looked up.
   */
  public override fun selectAllFlow(): Flow<List<AnnouncementEntity>> {
    val _sql: String = "SELECT `Announcement`.`id` AS `id`, `Announcement`.`language` AS `language`, `Announcement`.`link` AS `link`, `Announcement`.`publish_date` AS `publish_date`, `Announcement`.`end_at` AS `end_at`, `Announcement`.`target_user_slot_min` AS `target_user_slot_min`, `Announcement`.`target_user_slot_max` AS `target_user_slot_max`, `Announcement`.`target_os_min` AS `target_os_min`, `Announcement`.`target_os_max` AS `target_os_max`, `Announcement`.`target_app_min` AS `target_app_min`, `Announcement`.`target_app_max` AS `target_app_max`, `Announcement`.`target_subscription_status` AS `target_subscription_status`, `Announcement`.`call_to_action_link` AS `call_to_action_link`, `Announcement`.`call_to_action_text` AS `call_to_action_text` FROM Announcement ORDER BY publish_date"
    return createFlow(__db, false, arrayOf("Announcement")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These positions must match the order of the SELECT list in _sql; changing either one
        // alone misreads columns.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfLanguage: Int = 1
        val _columnIndexOfLink: Int = 2
        val _columnIndexOfPublishDate: Int = 3
        val _columnIndexOfEndAt: Int = 4
        val _columnIndexOfTargetUserSlotMin: Int = 5
        val _columnIndexOfTargetUserSlotMax: Int = 6
        val _columnIndexOfTargetOsMin: Int = 7
        val _columnIndexOfTargetOsMax: Int = 8
        val _columnIndexOfTargetAppMin: Int = 9
        val _columnIndexOfTargetAppMax: Int = 10
        val _columnIndexOfTargetSubscriptionStatus: Int = 11
        val _columnIndexOfCallToActionLink: Int = 12
        val _columnIndexOfCallToActionText: Int = 13
        val _result: MutableList<AnnouncementEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AnnouncementEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpLink: Uri
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfLink)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfLink)
          }
          val _tmp_1: Uri? = UriConverter.toProperty(_tmp)
          // Same null rule as in select: required fields throw, optional ones stay null.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          } else {
            _tmpLink = _tmp_1
          }
          val _tmpPublishDate: Instant
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfPublishDate)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfPublishDate)
          }
          val _tmp_3: Instant? = InstantConverter.toProperty(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          } else {
            _tmpPublishDate = _tmp_3
          }
          val _tmpEndAt: Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfEndAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfEndAt)
          }
          val _tmp_5: Instant? = InstantConverter.toProperty(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          } else {
            _tmpEndAt = _tmp_5
          }
          val _tmpTargetUserSlotMin: Int?
          if (_stmt.isNull(_columnIndexOfTargetUserSlotMin)) {
            _tmpTargetUserSlotMin = null
          } else {
            _tmpTargetUserSlotMin = _stmt.getLong(_columnIndexOfTargetUserSlotMin).toInt()
          }
          val _tmpTargetUserSlotMax: Int?
          if (_stmt.isNull(_columnIndexOfTargetUserSlotMax)) {
            _tmpTargetUserSlotMax = null
          } else {
            _tmpTargetUserSlotMax = _stmt.getLong(_columnIndexOfTargetUserSlotMax).toInt()
          }
          val _tmpTargetOsMin: Int?
          if (_stmt.isNull(_columnIndexOfTargetOsMin)) {
            _tmpTargetOsMin = null
          } else {
            _tmpTargetOsMin = _stmt.getLong(_columnIndexOfTargetOsMin).toInt()
          }
          val _tmpTargetOsMax: Int?
          if (_stmt.isNull(_columnIndexOfTargetOsMax)) {
            _tmpTargetOsMax = null
          } else {
            _tmpTargetOsMax = _stmt.getLong(_columnIndexOfTargetOsMax).toInt()
          }
          val _tmpTargetAppMin: VersionName?
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfTargetAppMin)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfTargetAppMin)
          }
          _tmpTargetAppMin = _tmp_6?.let { VersionNameLongConverter.toProperty(it)
              }
          val _tmpTargetAppMax: VersionName?
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfTargetAppMax)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfTargetAppMax)
          }
          _tmpTargetAppMax = _tmp_7?.let { VersionNameLongConverter.toProperty(it)
              }
          val _tmpTargetSubscriptionStatus: SubscriptionFilter
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfTargetSubscriptionStatus)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfTargetSubscriptionStatus)
          }
          val _tmp_9: SubscriptionFilter? = ValueStringConverter.toProperty(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'works.jubilee.timetree.constant.SubscriptionFilter', but it was NULL.")
          } else {
            _tmpTargetSubscriptionStatus = _tmp_9
          }
          val _tmpCallToActionLink: Uri?
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfCallToActionLink)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfCallToActionLink)
          }
          _tmpCallToActionLink = UriConverter.toProperty(_tmp_10)
          val _tmpCallToActionText: String?
          if (_stmt.isNull(_columnIndexOfCallToActionText)) {
            _tmpCallToActionText = null
          } else {
            _tmpCallToActionText = _stmt.getText(_columnIndexOfCallToActionText)
          }
          _item =
              AnnouncementEntity(_tmpId,_tmpLanguage,_tmpLink,_tmpPublishDate,_tmpEndAt,_tmpTargetUserSlotMin,_tmpTargetUserSlotMax,_tmpTargetOsMin,_tmpTargetOsMax,_tmpTargetAppMin,_tmpTargetAppMax,_tmpTargetSubscriptionStatus,_tmpCallToActionLink,_tmpCallToActionText)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction, so a failure partway through the list
   * rolls back every row already written in this call.
   */
  public override suspend fun upsert(announcements: List<AnnouncementEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAnnouncementEntity.upsert(_connection, announcements)
  }

  // Runs the interface's default delete-then-insert inside a single transaction
  public override suspend fun deleteAllAndInsert(announcements: List<AnnouncementEntity>): Unit =
      performInTransactionSuspending(__db) {
    // Any DAO calls made by the default body join the transaction opened above, so a failure in
    // either step rolls back both.
    super@AnnouncementDaoImpl.deleteAllAndInsert(announcements)
  }

  /**
   * Runs on a writable connection inside a transaction. With no WHERE clause every row is removed,
   * and both Flows above then emit an empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Announcement"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step() runs the DELETE; it produces no rows, so its result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The converters above are called through their object names, and this list is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
