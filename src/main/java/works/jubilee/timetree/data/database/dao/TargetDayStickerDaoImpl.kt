/*
 * Reads and writes rows of the TargetDaySticker table through Room for the TargetDayStickerDao
 * interface. Writes go through a single insert adapter or through UPDATE and DELETE statements,
 * each run by performSuspending with the write flags. Reads come in two forms. The Flow queries
 * built with createFlow re-run whenever the table changes, and the suspend lookups return at most
 * one row. Each read maps rows back into TargetDayStickerEntity in the same way: plain columns are
 * read directly, the enum-like columns go through the converter objects, and nullable timestamps
 * become null.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.room.converter.HomeViewConverter
import app.room.converter.PlanConverter
import app.room.converter.RecurrenceConverter
import kotlinx.coroutines.flow.Flow
import calendar.sticker.TargetDayStickerEntity
import calendar.sticker.TargetDayStickerEntity.Placement
import calendar.sticker.TargetDayStickerEntity.Position
import calendar.sticker.TargetDayStickerEntity.Tier
import kotlin.reflect.KClass

/**
 * Holds no mutable state besides the database handle and the insert adapter, both fixed in init.
 * Every method opens its own prepared statement and closes it before returning, so calls can run
 * concurrently as far as Room's connection handling allows.
 */
internal class TargetDayStickerDaoImpl(
    __db: RoomDatabase,
) : TargetDayStickerDao {
    /**
     * Every query and transaction in this class runs on this database, which is given once through
     * the constructor.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by upsert, so the INSERT text and the binding logic live in
     * one place.
     */
    private val __insertAdapterOfTargetDayStickerEntity: EntityInsertAdapter<TargetDayStickerEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfTargetDayStickerEntity = object : EntityInsertAdapter<TargetDayStickerEntity>() {
            // INSERT OR REPLACE means that a row colliding with a primary-key or unique constraint
            // of the table is deleted and replaced by the new one instead of failing. That is why
            // the single adapter serves as an upsert. The column order here fixes the parameter
            // indices used in bind.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `TargetDaySticker` (`campaignId`,`epochDay`,`stickerUrl`,`requestId`,`type`,`placement`,`position`,`playedAt`,`disabledAt`) VALUES (?,?,?,?,?,?,?,?,?)"

            // SQLite parameters are 1-based and must follow the column list above. For example,
            // index 5 is type and index 7 is position, so reordering either list without the other
            // would store values in the wrong columns.
            override fun bind(
                statement: SQLiteStatement,
                entity: TargetDayStickerEntity,
            ) {
                statement.bindText(1, entity.campaignId)
                statement.bindLong(2, entity.epochDay)
                statement.bindText(3, entity.stickerUrl)
                statement.bindText(4, entity.requestId)
                // type, placement and position are stored as text produced by PlanConverter,
                // RecurrenceConverter and HomeViewConverter respectively. The read paths decode
                // them with the matching toProperty, so a change to one converter's text form
                // affects rows already on disk.
                statement.bindText(5, PlanConverter.toColumn(entity.type))
                statement.bindText(6, RecurrenceConverter.toColumn(entity.placement))
                statement.bindText(7, HomeViewConverter.toColumn(entity.position))
                // playedAt and disabledAt are optional, so a null value is written as SQL NULL
                // rather than a number. The read paths check isNull to restore the null.
                val _tmpPlayedAt: Long? = entity.playedAt
                if (_tmpPlayedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpPlayedAt)
                }
                val _tmpDisabledAt: Long? = entity.disabledAt
                if (_tmpDisabledAt == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpDisabledAt)
                }
            }
        }
    }

    /**
     * Delegates to the insert adapter. The flags ask for a writable connection inside a
     * transaction, so the replace happens as one unit.
     */
    override suspend fun upsert(targetDayStickerEntity: TargetDayStickerEntity) {
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTargetDayStickerEntity.insert(_connection, targetDayStickerEntity)
        }
    }

    /**
     * Emits every row whose placement and epochDay both match exactly, and emits again after any
     * write to TargetDaySticker. No ORDER BY is given, so the list order is whatever SQLite
     * returns. With no matching rows it emits an empty list.
     */
    override fun flowDailyTargetDayStickers(epochDay: Long, placement: Placement): Flow<List<TargetDayStickerEntity>> {
        val _sql: String = "SELECT * FROM TargetDaySticker WHERE placement = ? AND epochDay = ?"
        // The table-name array is what Room watches for invalidation. A write to any other table
        // never triggers a re-query, even if it is related.
        return createFlow(__db, false, arrayOf("TargetDaySticker")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Placement is encoded with the same RecurrenceConverter used on insert, so the
                // text compared in the WHERE clause matches what was stored.
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                _argIndex = 2
                _stmt.bindLong(_argIndex, epochDay)
                // Indices are looked up by name from the SELECT * result, and a missing column
                // throws before any row is read. The lookup happens once per query run, not once
                // per row.
                val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
                val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
                val _columnIndexOfStickerUrl: Int = getColumnIndexOrThrow(_stmt, "stickerUrl")
                val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfPlacement: Int = getColumnIndexOrThrow(_stmt, "placement")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfPlayedAt: Int = getColumnIndexOrThrow(_stmt, "playedAt")
                val _columnIndexOfDisabledAt: Int = getColumnIndexOrThrow(_stmt, "disabledAt")
                val _result: MutableList<TargetDayStickerEntity> = mutableListOf<TargetDayStickerEntity>()
                // step() advances one row at a time and returns false after the last row, so the
                // loop builds one entity per matching row.
                while (_stmt.step()) {
                    val _item: TargetDayStickerEntity
                    val _tmpCampaignId: String
                    _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
                    val _tmpEpochDay: Long
                    _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
                    val _tmpStickerUrl: String
                    _tmpStickerUrl = _stmt.getText(_columnIndexOfStickerUrl)
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    val _tmpType: Tier
                    // Each stored text is turned back into its property type by the converter that
                    // produced it. A value the converter does not recognise fails here and ends
                    // the whole emission, not just that row.
                    _tmpType = PlanConverter.toProperty(_stmt.getText(_columnIndexOfType))
                    val _tmpPlacement: Placement
                    _tmpPlacement = RecurrenceConverter.toProperty(_stmt.getText(_columnIndexOfPlacement))
                    val _tmpPosition: Position
                    _tmpPosition = HomeViewConverter.toProperty(_stmt.getText(_columnIndexOfPosition))
                    // A NULL column is restored as a Kotlin null and any other value is read as a
                    // Long. This mirrors the null handling in bind.
                    val _tmpPlayedAt: Long?
                    if (_stmt.isNull(_columnIndexOfPlayedAt)) {
                        _tmpPlayedAt = null
                    } else {
                        _tmpPlayedAt = _stmt.getLong(_columnIndexOfPlayedAt)
                    }
                    val _tmpDisabledAt: Long?
                    if (_stmt.isNull(_columnIndexOfDisabledAt)) {
                        _tmpDisabledAt = null
                    } else {
                        _tmpDisabledAt = _stmt.getLong(_columnIndexOfDisabledAt)
                    }
                    _item =
                        TargetDayStickerEntity(_tmpCampaignId,_tmpEpochDay,_tmpStickerUrl,_tmpRequestId,_tmpType,_tmpPlacement,_tmpPosition,_tmpPlayedAt,_tmpDisabledAt)
                    _result.add(_item)
                }
                // The list is the value of the try block, so it becomes the emitted value after
                // finally has closed the statement.
                _result
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // a converter throws.
                _stmt.close()
            }
        }
    }

    /**
     * Same mapping as the daily flow, but epochDay is matched over a closed range. With
     * startEpochDay 100 and endEpochDay 130, rows on day 100 and day 130 are both included. If
     * start is greater than end, the flow emits an empty list.
     */
    override fun flowMonthlyTargetDaySticker(
        startEpochDay: Long,
        endEpochDay: Long,
        placement: Placement,
    ): Flow<List<TargetDayStickerEntity>> {
        // Bound in order: placement at index 1, the lower bound at index 2 and the upper bound at
        // index 3.
        val _sql: String = "SELECT * FROM TargetDaySticker WHERE placement = ? AND epochDay >= ? AND epochDay <= ?"
        return createFlow(__db, false, arrayOf("TargetDaySticker")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                _argIndex = 2
                _stmt.bindLong(_argIndex, startEpochDay)
                _argIndex = 3
                _stmt.bindLong(_argIndex, endEpochDay)
                val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
                val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
                val _columnIndexOfStickerUrl: Int = getColumnIndexOrThrow(_stmt, "stickerUrl")
                val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfPlacement: Int = getColumnIndexOrThrow(_stmt, "placement")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfPlayedAt: Int = getColumnIndexOrThrow(_stmt, "playedAt")
                val _columnIndexOfDisabledAt: Int = getColumnIndexOrThrow(_stmt, "disabledAt")
                val _result: MutableList<TargetDayStickerEntity> = mutableListOf<TargetDayStickerEntity>()
                while (_stmt.step()) {
                    val _item: TargetDayStickerEntity
                    val _tmpCampaignId: String
                    _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
                    val _tmpEpochDay: Long
                    _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
                    val _tmpStickerUrl: String
                    _tmpStickerUrl = _stmt.getText(_columnIndexOfStickerUrl)
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    val _tmpType: Tier
                    _tmpType = PlanConverter.toProperty(_stmt.getText(_columnIndexOfType))
                    val _tmpPlacement: Placement
                    _tmpPlacement = RecurrenceConverter.toProperty(_stmt.getText(_columnIndexOfPlacement))
                    val _tmpPosition: Position
                    _tmpPosition = HomeViewConverter.toProperty(_stmt.getText(_columnIndexOfPosition))
                    val _tmpPlayedAt: Long?
                    if (_stmt.isNull(_columnIndexOfPlayedAt)) {
                        _tmpPlayedAt = null
                    } else {
                        _tmpPlayedAt = _stmt.getLong(_columnIndexOfPlayedAt)
                    }
                    val _tmpDisabledAt: Long?
                    if (_stmt.isNull(_columnIndexOfDisabledAt)) {
                        _tmpDisabledAt = null
                    } else {
                        _tmpDisabledAt = _stmt.getLong(_columnIndexOfDisabledAt)
                    }
                    _item =
                        TargetDayStickerEntity(_tmpCampaignId,_tmpEpochDay,_tmpStickerUrl,_tmpRequestId,_tmpType,_tmpPlacement,_tmpPosition,_tmpPlayedAt,_tmpDisabledAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Filters only on campaignId and placement, and epochDay plays no part. LIMIT 1 with no ORDER
     * BY means that, when several days match, which row comes back is not fixed. The method
     * returns null when nothing matches.
     */
    override suspend fun selectMonthlyTargetDaySticker(campaignId: String, placement: Placement): TargetDayStickerEntity? {
        val _sql: String = "SELECT * FROM TargetDaySticker WHERE campaignId = ? AND placement = ? LIMIT 1"
        // The flags request a read-only connection with no transaction, unlike the write methods,
        // which pass false and true.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, campaignId)
                _argIndex = 2
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
                val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
                val _columnIndexOfStickerUrl: Int = getColumnIndexOrThrow(_stmt, "stickerUrl")
                val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfPlacement: Int = getColumnIndexOrThrow(_stmt, "placement")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfPlayedAt: Int = getColumnIndexOrThrow(_stmt, "playedAt")
                val _columnIndexOfDisabledAt: Int = getColumnIndexOrThrow(_stmt, "disabledAt")
                // Only the first step is taken, so at most one row is mapped. When step() returns
                // false, the result stays null.
                val _result: TargetDayStickerEntity?
                if (_stmt.step()) {
                    val _tmpCampaignId: String
                    _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
                    val _tmpEpochDay: Long
                    _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
                    val _tmpStickerUrl: String
                    _tmpStickerUrl = _stmt.getText(_columnIndexOfStickerUrl)
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    val _tmpType: Tier
                    _tmpType = PlanConverter.toProperty(_stmt.getText(_columnIndexOfType))
                    val _tmpPlacement: Placement
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfPlacement)
                    _tmpPlacement = RecurrenceConverter.toProperty(_tmp)
                    val _tmpPosition: Position
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfPosition)
                    _tmpPosition = HomeViewConverter.toProperty(_tmp_1)
                    val _tmpPlayedAt: Long?
                    if (_stmt.isNull(_columnIndexOfPlayedAt)) {
                        _tmpPlayedAt = null
                    } else {
                        _tmpPlayedAt = _stmt.getLong(_columnIndexOfPlayedAt)
                    }
                    val _tmpDisabledAt: Long?
                    if (_stmt.isNull(_columnIndexOfDisabledAt)) {
                        _tmpDisabledAt = null
                    } else {
                        _tmpDisabledAt = _stmt.getLong(_columnIndexOfDisabledAt)
                    }
                    _result =
                        TargetDayStickerEntity(_tmpCampaignId,_tmpEpochDay,_tmpStickerUrl,_tmpRequestId,_tmpType,_tmpPlacement,_tmpPosition,_tmpPlayedAt,_tmpDisabledAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up the row for one exact campaignId, epochDay, placement and position, encoding
     * placement and position with the same converters used on insert. Without LIMIT it still maps
     * only the first row stepped, and it returns null if none matches.
     */
    override suspend fun selectTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        position: Position,
    ): TargetDayStickerEntity? {
        val _sql: String = "SELECT * FROM TargetDaySticker WHERE campaignId = ? AND epochDay = ? AND placement = ? AND position = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, campaignId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, epochDay)
                _argIndex = 3
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                _argIndex = 4
                _stmt.bindText(_argIndex, HomeViewConverter.toColumn(position))
                val _columnIndexOfCampaignId: Int = getColumnIndexOrThrow(_stmt, "campaignId")
                val _columnIndexOfEpochDay: Int = getColumnIndexOrThrow(_stmt, "epochDay")
                val _columnIndexOfStickerUrl: Int = getColumnIndexOrThrow(_stmt, "stickerUrl")
                val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfPlacement: Int = getColumnIndexOrThrow(_stmt, "placement")
                val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfPlayedAt: Int = getColumnIndexOrThrow(_stmt, "playedAt")
                val _columnIndexOfDisabledAt: Int = getColumnIndexOrThrow(_stmt, "disabledAt")
                val _result: TargetDayStickerEntity?
                if (_stmt.step()) {
                    val _tmpCampaignId: String
                    _tmpCampaignId = _stmt.getText(_columnIndexOfCampaignId)
                    val _tmpEpochDay: Long
                    _tmpEpochDay = _stmt.getLong(_columnIndexOfEpochDay)
                    val _tmpStickerUrl: String
                    _tmpStickerUrl = _stmt.getText(_columnIndexOfStickerUrl)
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    val _tmpType: Tier
                    _tmpType = PlanConverter.toProperty(_stmt.getText(_columnIndexOfType))
                    val _tmpPlacement: Placement
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfPlacement)
                    _tmpPlacement = RecurrenceConverter.toProperty(_tmp)
                    val _tmpPosition: Position
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfPosition)
                    _tmpPosition = HomeViewConverter.toProperty(_tmp_1)
                    val _tmpPlayedAt: Long?
                    if (_stmt.isNull(_columnIndexOfPlayedAt)) {
                        _tmpPlayedAt = null
                    } else {
                        _tmpPlayedAt = _stmt.getLong(_columnIndexOfPlayedAt)
                    }
                    val _tmpDisabledAt: Long?
                    if (_stmt.isNull(_columnIndexOfDisabledAt)) {
                        _tmpDisabledAt = null
                    } else {
                        _tmpDisabledAt = _stmt.getLong(_columnIndexOfDisabledAt)
                    }
                    _result =
                        TargetDayStickerEntity(_tmpCampaignId,_tmpEpochDay,_tmpStickerUrl,_tmpRequestId,_tmpType,_tmpPlacement,_tmpPosition,_tmpPlayedAt,_tmpDisabledAt)
                } else {
                    // No matching row is reported as null rather than as an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    // The following overrides run the interface's default implementations inside a transaction.
    override suspend fun setDailyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ): Unit = performInTransactionSuspending(__db) {
        // Whatever the default method does through this DAO runs inside this transaction. Its
        // reads and writes therefore commit together, or roll back together if it throws.
        super.setDailyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)
    }

    override suspend fun setMonthlyTargetDayDefaultDateSticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
    ): Unit = performInTransactionSuspending(__db) {
        // Same transactional wrapping as the daily variant. Only the default method called
        // differs.
        super.setMonthlyTargetDayDefaultDateSticker(campaignId, epochDay, stickerUrl, requestId)
    }

    override suspend fun setTargetDaySticker(
        campaignId: String,
        epochDay: Long,
        stickerUrl: String,
        requestId: String,
        type: Tier,
        placement: Placement,
        position: Position,
    ): Unit = performInTransactionSuspending(__db) {
        // Passes through all seven arguments unchanged, so the type, placement and position
        // handling lives entirely in the interface's default method.
        super.setTargetDaySticker(campaignId, epochDay, stickerUrl, requestId, type, placement, position)
    }

    override suspend fun updateTargetDayPlusStickerMonthlyPlayed(campaignId: String): Boolean =
        performInTransactionSuspending(__db) {
            // The Boolean result of the default method is returned as-is once the transaction has
            // finished.
            super.updateTargetDayPlusStickerMonthlyPlayed(campaignId)
        }

    /**
     * Sets playedAt on the rows for one campaign, day and placement, whatever their position. If
     * no row matches, nothing changes and no error is raised.
     */
    override suspend fun updateTargetDayStickerPlayedAt(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        playedAt: Long,
    ) {
        // The new value is parameter 1 and the WHERE values follow in order, which the bindings
        // below must match.
        val _sql: String = "UPDATE TargetDaySticker SET playedAt =? WHERE campaignId = ? AND epochDay = ? AND placement = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, playedAt)
                _argIndex = 2
                _stmt.bindText(_argIndex, campaignId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, epochDay)
                _argIndex = 4
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                // A single step() runs the UPDATE. There is no result row to read, and the
                // affected-row count is not returned.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Broader overload: sets playedAt on every row of the campaign across all days, placements and
     * positions.
     */
    override suspend fun updateTargetDayStickerPlayedAt(campaignId: String, playedAt: Long) {
        val _sql: String = "UPDATE TargetDaySticker SET playedAt =? WHERE campaignId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, playedAt)
                _argIndex = 2
                _stmt.bindText(_argIndex, campaignId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets disabledAt on the rows for one campaign, day and placement, binding it in the same
     * order as the matching playedAt overload.
     */
    override suspend fun updateTargetDayStickerDisabledAt(
        campaignId: String,
        epochDay: Long,
        placement: Placement,
        disabledAt: Long,
    ) {
        val _sql: String = "UPDATE TargetDaySticker SET disabledAt =? WHERE campaignId = ? AND epochDay = ? AND placement = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, disabledAt)
                _argIndex = 2
                _stmt.bindText(_argIndex, campaignId)
                _argIndex = 3
                _stmt.bindLong(_argIndex, epochDay)
                _argIndex = 4
                _stmt.bindText(_argIndex, RecurrenceConverter.toColumn(placement))
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets disabledAt on every row of the campaign. If the campaign has no rows, the statement
     * changes nothing.
     */
    override suspend fun updateTargetDayStickerDisabledAt(campaignId: String, disabledAt: Long) {
        val _sql: String = "UPDATE TargetDaySticker SET disabledAt =? WHERE campaignId = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, disabledAt)
                _argIndex = 2
                _stmt.bindText(_argIndex, campaignId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row in the table inside a write transaction. Flows created by this class watch
     * the table, so they re-query and emit empty lists afterwards.
     */
    override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM TargetDaySticker"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list, so this class reports no converter classes for Room to supply.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
