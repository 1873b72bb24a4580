/*
 * Implements NpsSurveyDao over a RoomDatabase for SyveMexNpsEntity rows. Every method runs its SQL
 * through performSuspending: reads on a read-only connection, writes inside a transaction. Rows
 * map to entities through UuidConverter for uuid and InstantConverter for the three timestamps,
 * and answered is stored as 0 or 1. Batch insert goes through INSERT OR IGNORE, while upsert first
 * tries a plain INSERT and falls back to an UPDATE matched on uuid and subscribedAt.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import app.db.converter.InstantConverter
import app.db.converter.UuidConverter
import java.util.UUID
import kotlin.reflect.KClass
import app.widget.nps.SyveMexNpsEntity
import androidx.sqlite.SQLiteStatement
import org.threeten.bp.Instant

class SyveMexNpsDaoImpl(
  private val __db: RoomDatabase,
) : NpsSurveyDao {
  /**
   * Used only by insert. A row whose key already exists is skipped without error, and the stored
   * row stays as it was.
   */
  private val insertAdapter: EntityInsertAdapter<SyveMexNpsEntity> = IgnoreInsertAdapter()

  /**
   * EntityUpsertAdapter runs InsertAdapter first and, when that hits a unique-key conflict, runs
   * UpdateAdapter with the same entity.
   */
  private val upsertAdapter: EntityUpsertAdapter<SyveMexNpsEntity> = EntityUpsertAdapter<SyveMexNpsEntity>(
      InsertAdapter(),
      UpdateAdapter()
  )

  /**
   * Returns at most one row whose NPS dialog may be shown now. All timestamps are compared in the
   * stored units. The SQL comments give 86400000 as 24 hours and 1209600000 as two weeks. So a row
   * subscribed at t and never displayed becomes due at t + 1209600000. The 24-hour check counts
   * every row, so one recent display of any row blocks all rows until a day has passed. Rows with
   * NULL displayedAt never count toward that check. A NULL nextDisplayAt makes the last comparison
   * NULL, so such rows qualify only through the never-displayed branch. Ties go to the smallest
   * norroTiaId.
   */
  override suspend fun getEligibleNps(currentTime: Long): SyveMexNpsEntity? =
      performSuspending(__db, true, false) { _connection ->
        val _sql: String = """
        |
        |        SELECT * FROM SyveMexNpsEntity
        |        WHERE
        |            -- 24時間以内にダイアログが表示されていないことを確認
        |            (SELECT COUNT(*) FROM SyveMexNpsEntity WHERE displayedAt > (? - 86400000)) = 0
        |            AND
        |            answered = 0
        |            AND (
        |                -- 購入から2週間経過している場合
        |                (displayedAt IS NULL AND ? - subscribedAt >= 1209600000) OR
        |                -- または次回表示予定日時を過ぎている場合
        |                ? >= nextDisplayAt
        |            )
        |        -- 複数マッチする場合publicCalendarIdが小さいものを取得
        |        ORDER BY norroTiaId
        |        LIMIT 1
        |    
        """.trimMargin()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // All three placeholders receive currentTime, in SQL order: the 24-hour cutoff, the
          // two-week age test, then the nextDisplayAt test. For example, currentTime 1000000000000
          // gives a cutoff of 999913600000, so any row with a larger displayedAt blocks the
          // result.
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, currentTime)
          _argIndex = 2
          _stmt.bindLong(_argIndex, currentTime)
          _argIndex = 3
          _stmt.bindLong(_argIndex, currentTime)
          // Columns are looked up by name because the query uses SELECT *, so their positions
          // follow the table layout rather than a fixed list.
          val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
          val _columnIndexOfNorroTiaId: Int = getColumnIndexOrThrow(_stmt,
              "norroTiaId")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfSubscribedAt: Int = getColumnIndexOrThrow(_stmt,
              "subscribedAt")
          val _columnIndexOfDisplayedAt: Int = getColumnIndexOrThrow(_stmt,
              "displayedAt")
          val _columnIndexOfNextDisplayAt: Int = getColumnIndexOrThrow(_stmt,
              "nextDisplayAt")
          val _columnIndexOfAnswered: Int = getColumnIndexOrThrow(_stmt, "answered")
          val _result: SyveMexNpsEntity?
          if (_stmt.step()) {
            // Only the first step is read, and LIMIT 1 means there is never a second row.
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(_columnIndexOfUuid)
            // The uuid column holds text that UuidConverter turns back into a UUID.
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpNorroTiaId: Long
            _tmpNorroTiaId = _stmt.getLong(_columnIndexOfNorroTiaId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpSubscribedAt: Instant
            val _tmp_1: Long?
            if (_stmt.isNull(_columnIndexOfSubscribedAt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfSubscribedAt)
            }
            val _tmp_2: Instant? = InstantConverter.toProperty(_tmp_1)
            // subscribedAt is required: a NULL column, or a converter returning null, makes
            // error() throw IllegalStateException and ends the read.
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
            } else {
              _tmpSubscribedAt = _tmp_2
            }
            val _tmpDisplayedAt: Instant?
            val _tmp_4: Long?
            if (_stmt.isNull(_columnIndexOfDisplayedAt)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getLong(_columnIndexOfDisplayedAt)
            }
            // displayedAt and nextDisplayAt stay nullable, since NULL in these columns carries
            // meaning for the eligibility query.
            _tmpDisplayedAt = InstantConverter.toProperty(_tmp_4)
            val _tmpNextDisplayAt: Instant?
            val _tmp_6: Long?
            if (_stmt.isNull(_columnIndexOfNextDisplayAt)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _stmt.getLong(_columnIndexOfNextDisplayAt)
            }
            _tmpNextDisplayAt = InstantConverter.toProperty(_tmp_6)
            val _tmpAnswered: Boolean
            val _tmp_8: Int
            // answered is read as a long, and any non-zero value counts as true.
            _tmp_8 = _stmt.getLong(_columnIndexOfAnswered).toInt()
            _tmpAnswered = _tmp_8 != 0
            _result = SyveMexNpsEntity(
              uuid = _tmpUuid,
              norroTiaId = _tmpNorroTiaId,
              name = _tmpName,
              subscribedAt = _tmpSubscribedAt,
              displayedAt = _tmpDisplayedAt,
              nextDisplayAt = _tmpNextDisplayAt,
              answered = _tmpAnswered,
            )
          } else {
            _result = null
          }
          return@performSuspending _result
        } finally {
          // The statement is closed in finally, so it is released even when a mapping step throws.
          _stmt.close()
        }
      }

  /**
   * The whole list is written in one transaction. Rows that clash with an existing key are dropped
   * while the others are still inserted.
   */
  override suspend fun insert(entities: List<SyveMexNpsEntity>): Unit = performSuspending(__db, false, true) { _connection -> insertAdapter.insert(_connection, entities)
  }

  /**
   * Returns every row in no defined order, or an empty list for an empty table. Columns are read
   * by fixed index 0 to 6, which must stay in step with the order of the SELECT list.
   */
  override suspend fun selectAll(): List<SyveMexNpsEntity> = performSuspending(__db, true, false) { _connection ->
        val _sql: String =
            "SELECT `SyveMexNpsEntity`.`uuid` AS `uuid`, `SyveMexNpsEntity`.`norroTiaId` AS `norroTiaId`, `SyveMexNpsEntity`.`name` AS `name`, `SyveMexNpsEntity`.`subscribedAt` AS `subscribedAt`, `SyveMexNpsEntity`.`displayedAt` AS `displayedAt`, `SyveMexNpsEntity`.`nextDisplayAt` AS `nextDisplayAt`, `SyveMexNpsEntity`.`answered` AS `answered` FROM SyveMexNpsEntity"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          val _result: MutableList<SyveMexNpsEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: SyveMexNpsEntity
            val _tmpUuid: UUID
            val _tmp: String
            _tmp = _stmt.getText(0)
            _tmpUuid = UuidConverter.toProperty(_tmp)
            val _tmpNorroTiaId: Long
            _tmpNorroTiaId = _stmt.getLong(1)
            val _tmpName: String
            _tmpName = _stmt.getText(2)
            val _tmpSubscribedAt: Instant
            val _tmp_1: Long?
            if (_stmt.isNull(3)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(3)
            }
            val _tmp_2: Instant? = InstantConverter.toProperty(_tmp_1)
            // Same rule as in getEligibleNps: a row with NULL subscribedAt makes the whole call
            // throw rather than be skipped.
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
            } else {
              _tmpSubscribedAt = _tmp_2
            }
            val _tmpDisplayedAt: Instant?
            val _tmp_4: Long?
            if (_stmt.isNull(4)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _stmt.getLong(4)
            }
            _tmpDisplayedAt = InstantConverter.toProperty(_tmp_4)
            val _tmpNextDisplayAt: Instant?
            val _tmp_6: Long?
            if (_stmt.isNull(5)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _stmt.getLong(5)
            }
            _tmpNextDisplayAt = InstantConverter.toProperty(_tmp_6)
            val _tmpAnswered: Boolean
            val _tmp_8: Int
            _tmp_8 = _stmt.getLong(6).toInt()
            _tmpAnswered = _tmp_8 != 0
            // Constructor arguments are passed by position, so they must keep the entity's
            // parameter order.
            _item =
                SyveMexNpsEntity(_tmpUuid,_tmpNorroTiaId,_tmpName,_tmpSubscribedAt,_tmpDisplayedAt,_tmpNextDisplayAt,_tmpAnswered)
            _result.add(_item)
          }
          return@performSuspending _result
        } finally {
          _stmt.close()
        }
      }

  /**
   * Runs the insert attempt and any fallback update inside one transaction.
   */
  override suspend fun upsert(entity: SyveMexNpsEntity): Unit = performSuspending(__db, false, true) { _connection -> upsertAdapter.upsert(_connection, entity)
  }

  /**
   * Binding positions 1 to 7 follow the SQL column list: uuid, norroTiaId, name,
   * subscribedAt, displayedAt, nextDisplayAt, answered.
   */
  private class IgnoreInsertAdapter : EntityInsertAdapter<SyveMexNpsEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `SyveMexNpsEntity` (`uuid`,`norroTiaId`,`name`,`subscribedAt`,`displayedAt`,`nextDisplayAt`,`answered`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SyveMexNpsEntity) {
      val _tmp: String = UuidConverter.toColumn(entity.uuid)
      statement.bindText(1, _tmp)
      statement.bindLong(2, entity.norroTiaId)
      statement.bindText(3, entity.name)
      // A null from InstantConverter binds SQL NULL. For subscribedAt, such a row could not be
      // read back, because both readers throw on NULL there.
      val _tmp_1: Long? = InstantConverter.toColumn(entity.subscribedAt)
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmp_1)
      }
      val _tmp_2: Long? = InstantConverter.toColumn(entity.displayedAt)
      if (_tmp_2 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp_2)
      }
      val _tmp_3: Long? = InstantConverter.toColumn(entity.nextDisplayAt)
      if (_tmp_3 == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp_3)
      }
      // true binds 1 and false binds 0, matching the readers' non-zero test.
      val _tmp_4: Int = if (entity.answered) 1 else 0
      statement.bindLong(7, _tmp_4.toLong())
    }
  }

  /**
   * Binds exactly like IgnoreInsertAdapter but issues a plain INSERT, so a key conflict raises an
   * error. upsertAdapter relies on that error to switch to UpdateAdapter.
   */
  private class InsertAdapter : EntityInsertAdapter<SyveMexNpsEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `SyveMexNpsEntity` (`uuid`,`norroTiaId`,`name`,`subscribedAt`,`displayedAt`,`nextDisplayAt`,`answered`) VALUES (?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SyveMexNpsEntity) {
      val _tmp: String = UuidConverter.toColumn(entity.uuid)
      statement.bindText(1, _tmp)
      statement.bindLong(2, entity.norroTiaId)
      statement.bindText(3, entity.name)
      val _tmp_1: Long? = InstantConverter.toColumn(entity.subscribedAt)
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmp_1)
      }
      val _tmp_2: Long? = InstantConverter.toColumn(entity.displayedAt)
      if (_tmp_2 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp_2)
      }
      val _tmp_3: Long? = InstantConverter.toColumn(entity.nextDisplayAt)
      if (_tmp_3 == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp_3)
      }
      val _tmp_4: Int = if (entity.answered) 1 else 0
      statement.bindLong(7, _tmp_4.toLong())
    }
  }

  /**
   * Rewrites every column of the row matched by the entity's own uuid and subscribedAt. The row is
   * found only when both match what is stored.
   */
  private class UpdateAdapter : EntityDeleteOrUpdateAdapter<SyveMexNpsEntity>() {
    protected override fun createQuery(): String =
        "UPDATE `SyveMexNpsEntity` SET `uuid` = ?,`norroTiaId` = ?,`name` = ?,`subscribedAt` = ?,`displayedAt` = ?,`nextDisplayAt` = ?,`answered` = ? WHERE `uuid` = ? AND `subscribedAt` = ?"

    /**
     * Positions 1 to 7 set the new values; positions 8 and 9 repeat uuid and subscribedAt for the
     * WHERE clause.
     */
    protected override fun bind(statement: SQLiteStatement, entity: SyveMexNpsEntity) {
      val _tmp: String = UuidConverter.toColumn(entity.uuid)
      statement.bindText(1, _tmp)
      statement.bindLong(2, entity.norroTiaId)
      statement.bindText(3, entity.name)
      val _tmp_1: Long? = InstantConverter.toColumn(entity.subscribedAt)
      if (_tmp_1 == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmp_1)
      }
      val _tmp_2: Long? = InstantConverter.toColumn(entity.displayedAt)
      if (_tmp_2 == null) {
        statement.bindNull(5)
      } else {
        statement.bindLong(5, _tmp_2)
      }
      val _tmp_3: Long? = InstantConverter.toColumn(entity.nextDisplayAt)
      if (_tmp_3 == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp_3)
      }
      val _tmp_4: Int = if (entity.answered) 1 else 0
      statement.bindLong(7, _tmp_4.toLong())
      val _tmp_5: String = UuidConverter.toColumn(entity.uuid)
      statement.bindText(8, _tmp_5)
      // If subscribedAt converts to null, position 9 gets NULL, and subscribedAt = NULL matches no
      // row in SQL, so nothing is updated.
      val _tmp_6: Long? = InstantConverter.toColumn(entity.subscribedAt)
      if (_tmp_6 == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmp_6)
      }
    }
  }

  public companion object {
    /**
     * No converter instances need to be supplied to the database, because UuidConverter and
     * InstantConverter are called directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
