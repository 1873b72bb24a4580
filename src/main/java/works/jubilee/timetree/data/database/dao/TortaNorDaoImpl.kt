/*
 * Reads and writes TortaNorEntity rows through Room. Each read builds a RoomSQLiteQuery, binds its
 * arguments and hands a Callable to CoroutinesRoom, either as a one-shot execute or as a Flow that
 * re-runs the Callable whenever the table is invalidated. Reads that return entities rebuild them
 * column by column, turning SQL NULL into Kotlin null and an integer into allDay. Writes go
 * through two helpers created once in init, each wrapped in an explicit transaction whose commit
 * wakes the open flows. The status column links updateDeletedStatus, which writes 0, to
 * flowLatestEvents, which lists only 1.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.TortaNorEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * DAO over the TortaNorEntity table. Reads come back as a one-shot suspend call or as a Flow.
 * Writes run through CoroutinesRoom.execute with the in-transaction flag set.
 */
@Suppress("UNCHECKED_CAST")
public class TortaNorDaoImpl(
    private val __db: RoomDatabase,
) : TortaNorDao {
    /**
     * Created once in init and reused by both upsert overloads; it owns the INSERT OR REPLACE text
     * and the binding order of all 23 columns.
     */
    private val insertionAdapterOfTortaNorEntity: EntityInsertionAdapter<TortaNorEntity>

    /**
     * Shared across calls to updateDeletedStatus; every acquire on it must be paired with a
     * release so the compiled statement can be handed out again.
     */
    private val preparedStmtOfUpdateDeletedStatus: SharedSQLiteStatement

    /**
     * Both helpers use the same database as the queries, so their committed writes invalidate the
     * table that the flows observe.
     */
    init {
        this.insertionAdapterOfTortaNorEntity = TortaNorInsertAdapter(__db)
        this.preparedStmtOfUpdateDeletedStatus = UpdateDeletedStatusStatement(__db)
    }

    /**
     * Emits the row with this id, or null when none exists. It re-queries whenever the
     * TortaNorEntity table is invalidated, so every write through this DAO triggers a new
     * emission.
     */
    public override fun flow(id: String): Flow<TortaNorEntity?> {
        // SELECT * gives no fixed column positions to rely on, which is why each column index
        // below is looked up by name.
        val _sql: String = "SELECT * FROM TortaNorEntity WHERE id= ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _argIndex: Int = 1
        // Bound once here, outside the Callable, so every re-query of the flow reuses the same id.
        _statement.bindString(_argIndex, id)
        // false means the read is not wrapped in a transaction; the array names the table whose
        // invalidation re-runs call().
        return CoroutinesRoom.createFlow(__db, false, arrayOf("TortaNorEntity"),
            object : Callable<TortaNorEntity?> {
                public override fun call(): TortaNorEntity? {
                    // No cancellation signal is passed here, unlike select, so a query already
                    // running is not interrupted through a signal.
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Each lookup throws if the named column is missing from the result, so a
                        // table without one of these columns fails here instead of reading the
                        // wrong slot.
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
                        val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_cursor, "linkUrl")
                        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_cursor, "images")
                        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_cursor, "color")
                        val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor,
                            "cyraNixId")
                        val _columnIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
                        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_cursor, "startAt")
                        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_cursor, "endAt")
                        val _columnIndexOfStartTimeZone: Int = getColumnIndexOrThrow(_cursor, "startTimeZone")
                        val _columnIndexOfEndTimeZone: Int = getColumnIndexOrThrow(_cursor, "endTimeZone")
                        val _columnIndexOfRegionTimeZone: Int = getColumnIndexOrThrow(_cursor,
                            "regionTimeZone")
                        val _columnIndexOfRecurrences: Int = getColumnIndexOrThrow(_cursor, "recurrences")
                        val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_cursor, "locationName")
                        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
                        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_cursor, "locationLat")
                        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_cursor, "locationLon")
                        // Only the first row is read; when the id matches nothing, moveToFirst
                        // returns false and the result is null.
                        val _result: TortaNorEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String
                            _tmpId = _cursor.getString(_columnIndexOfId)
                            val _tmpTitle: String
                            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            // Nullable columns are tested with isNull before reading, so SQL NULL
                            // becomes Kotlin null.
                            val _tmpNote: String?
                            if (_cursor.isNull(_columnIndexOfNote)) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _cursor.getString(_columnIndexOfNote)
                            }
                            val _tmpLinkUrl: String?
                            if (_cursor.isNull(_columnIndexOfLinkUrl)) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _cursor.getString(_columnIndexOfLinkUrl)
                            }
                            val _tmpImages: String?
                            if (_cursor.isNull(_columnIndexOfImages)) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _cursor.getString(_columnIndexOfImages)
                            }
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
                            val _tmpColor: Int
                            _tmpColor = _cursor.getInt(_columnIndexOfColor)
                            val _tmpCyraNixId: Long
                            _tmpCyraNixId = _cursor.getLong(_columnIndexOfCyraNixId)
                            // allDay is stored as an integer and any nonzero value reads as true,
                            // so 1 gives true and 0 gives false, matching how
                            // TortaNorInsertAdapter writes it.
                            val _tmpAllDay: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_columnIndexOfAllDay)
                            _tmpAllDay = _tmp != 0
                            val _tmpStartAt: Long
                            _tmpStartAt = _cursor.getLong(_columnIndexOfStartAt)
                            val _tmpEndAt: Long
                            _tmpEndAt = _cursor.getLong(_columnIndexOfEndAt)
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _cursor.getString(_columnIndexOfStartTimeZone)
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _cursor.getString(_columnIndexOfEndTimeZone)
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _cursor.getString(_columnIndexOfRegionTimeZone)
                            val _tmpRecurrences: String?
                            if (_cursor.isNull(_columnIndexOfRecurrences)) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _cursor.getString(_columnIndexOfRecurrences)
                            }
                            val _tmpLocationName: String?
                            if (_cursor.isNull(_columnIndexOfLocationName)) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _cursor.getString(_columnIndexOfLocationName)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_columnIndexOfUrl)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_columnIndexOfUrl)
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                            // getDouble cannot return null, so the isNull test is what keeps a
                            // missing coordinate null instead of turning it into a number.
                            val _tmpLocationLat: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLat)) {
                                _tmpLocationLat = null
                            } else {
                                _tmpLocationLat = _cursor.getDouble(_columnIndexOfLocationLat)
                            }
                            val _tmpLocationLon: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLon)) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _cursor.getDouble(_columnIndexOfLocationLon)
                            }
                            // Arguments are positional and follow the TortaNorEntity constructor
                            // order, where publishAt sits between createdAt and locationLat;
                            // publishAt and interestCount are looked up by name inline here
                            // instead of through index variables.
                            _result =
                                TortaNorEntity(_tmpId,_tmpTitle,_tmpNote,_tmpLinkUrl,_tmpImages,_tmpStatus,_tmpColor,_tmpCyraNixId,_tmpAllDay,_tmpStartAt,_tmpEndAt,_tmpStartTimeZone,_tmpEndTimeZone,_tmpRegionTimeZone,_tmpRecurrences,_tmpLocationName,_tmpUrl,_tmpUpdatedAt,_tmpCreatedAt,_cursor.getLong(getColumnIndexOrThrow(_cursor, "publishAt")),_tmpLocationLat,_tmpLocationLon,_cursor.getInt(getColumnIndexOrThrow(_cursor, "interestCount")))
                        } else {
                            // An absent id still produces an emission, so collectors see null
                            // rather than the flow ending.
                            _result = null
                        }
                        return _result
                    } finally {
                        // The cursor is closed after every run, including failed ones, while the
                        // statement stays bound for the next invalidation.
                        _cursor.close()
                    }
                }

                // The query is shared by every emission, so it is released only with the callable.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * One-shot read of the row with this id, or null when none exists; unlike flow it runs once
     * and does not follow later changes.
     */
    public override suspend fun select(id: String): TortaNorEntity? {
        val _sql: String = "SELECT * FROM TortaNorEntity WHERE id= ?"
        // This query belongs to this call alone and is released in the finally below after its
        // single run.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        val _argIndex: Int = 1
        _statement.bindString(_argIndex, id)
        // The same signal goes to execute and to query, so cancelling the calling coroutine can
        // abort the running SQL.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<TortaNorEntity?> {
                public override fun call(): TortaNorEntity? {
                    val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                    try {
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
                        val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_cursor, "linkUrl")
                        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_cursor, "images")
                        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_cursor, "color")
                        val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor,
                            "cyraNixId")
                        val _columnIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
                        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_cursor, "startAt")
                        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_cursor, "endAt")
                        val _columnIndexOfStartTimeZone: Int = getColumnIndexOrThrow(_cursor, "startTimeZone")
                        val _columnIndexOfEndTimeZone: Int = getColumnIndexOrThrow(_cursor, "endTimeZone")
                        val _columnIndexOfRegionTimeZone: Int = getColumnIndexOrThrow(_cursor,
                            "regionTimeZone")
                        val _columnIndexOfRecurrences: Int = getColumnIndexOrThrow(_cursor, "recurrences")
                        val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_cursor, "locationName")
                        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
                        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_cursor, "locationLat")
                        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_cursor, "locationLon")
                        // Stays null when the cursor is empty, which is what callers get for an
                        // unknown id.
                        val _result: TortaNorEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: String
                            _tmpId = _cursor.getString(_columnIndexOfId)
                            val _tmpTitle: String
                            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            val _tmpNote: String?
                            if (_cursor.isNull(_columnIndexOfNote)) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _cursor.getString(_columnIndexOfNote)
                            }
                            val _tmpLinkUrl: String?
                            if (_cursor.isNull(_columnIndexOfLinkUrl)) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _cursor.getString(_columnIndexOfLinkUrl)
                            }
                            val _tmpImages: String?
                            if (_cursor.isNull(_columnIndexOfImages)) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _cursor.getString(_columnIndexOfImages)
                            }
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
                            val _tmpColor: Int
                            _tmpColor = _cursor.getInt(_columnIndexOfColor)
                            val _tmpCyraNixId: Long
                            _tmpCyraNixId = _cursor.getLong(_columnIndexOfCyraNixId)
                            val _tmpAllDay: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_columnIndexOfAllDay)
                            // The same nonzero-is-true rule as in flow, so a stored 2 would also
                            // read as true.
                            _tmpAllDay = _tmp != 0
                            val _tmpStartAt: Long
                            _tmpStartAt = _cursor.getLong(_columnIndexOfStartAt)
                            val _tmpEndAt: Long
                            _tmpEndAt = _cursor.getLong(_columnIndexOfEndAt)
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _cursor.getString(_columnIndexOfStartTimeZone)
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _cursor.getString(_columnIndexOfEndTimeZone)
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _cursor.getString(_columnIndexOfRegionTimeZone)
                            val _tmpRecurrences: String?
                            if (_cursor.isNull(_columnIndexOfRecurrences)) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _cursor.getString(_columnIndexOfRecurrences)
                            }
                            val _tmpLocationName: String?
                            if (_cursor.isNull(_columnIndexOfLocationName)) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _cursor.getString(_columnIndexOfLocationName)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_columnIndexOfUrl)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_columnIndexOfUrl)
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                            val _tmpLocationLat: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLat)) {
                                _tmpLocationLat = null
                            } else {
                                _tmpLocationLat = _cursor.getDouble(_columnIndexOfLocationLat)
                            }
                            val _tmpLocationLon: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLon)) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _cursor.getDouble(_columnIndexOfLocationLon)
                            }
                            // Built from the first row only; the cursor is never advanced further,
                            // so any extra matching row is ignored.
                            _result =
                                TortaNorEntity(_tmpId,_tmpTitle,_tmpNote,_tmpLinkUrl,_tmpImages,_tmpStatus,_tmpColor,_tmpCyraNixId,_tmpAllDay,_tmpStartAt,_tmpEndAt,_tmpStartTimeZone,_tmpEndTimeZone,_tmpRegionTimeZone,_tmpRecurrences,_tmpLocationName,_tmpUrl,_tmpUpdatedAt,_tmpCreatedAt,_cursor.getLong(getColumnIndexOrThrow(_cursor, "publishAt")),_tmpLocationLat,_tmpLocationLon,_cursor.getInt(getColumnIndexOrThrow(_cursor, "interestCount")))
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // Released here rather than in a finalize because execute runs this
                        // Callable once, so nothing uses the query afterwards.
                        _statement.release()
                    }
                }
            })
    }

    /**
     * Emits the latest updatedAt among events belonging to any of the given calendars, or 0 when none
     * match. Re-emits on every change to the table.
     */
    public override fun flowEventsUpdatedAt(cyraNixIds: List<Long>): Flow<Long> {
        // The IN list is assembled at run time because its length is the size of cyraNixIds.
        val _stringBuilder: StringBuilder = newStringBuilder()
        // IFNULL maps a NULL updatedAt to 0, so the single column always holds a number when a row
        // comes back.
        _stringBuilder.append("SELECT IFNULL(updatedAt, 0) FROM TortaNorEntity WHERE cyraNixId IN (")
        val _inputSize: Int = cyraNixIds.size
        // Appends one ? per id, comma-separated, so three ids give "?,?,?".
        appendPlaceholders(_stringBuilder, _inputSize)
        // LIMIT 1 means only one matching row's value reaches the cursor. ORDER BY makes it the
        // most recently updated one.
        _stringBuilder.append(") ORDER BY updatedAt DESC LIMIT 1")
        val _sql: String = _stringBuilder.toString()
        // The argument count equals the placeholder count, since both come from _inputSize.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        // Ids bind to slots 1, 2 and so on in list order; for [4, 9], slot 1 gets 4 and slot 2
        // gets 9.
        for (_item: Long in cyraNixIds) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The ids are bound before the flow is built, so every re-query uses these values even if
        // the caller's list changes later.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("TortaNorEntity"),
            object : Callable<Long> {
                public override fun call(): Long {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: Long
                        if (_cursor.moveToFirst()) {
                            val _tmp: Long
                            // Column 0 is the only column the SELECT returns.
                            _tmp = _cursor.getLong(0)
                            _result = _tmp
                        } else {
                            _result = 0L
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Emits rows with this cyraNixId whose status is 1 and whose createdAt is at or after from,
     * newest first, re-querying on every table change. For cyraNixId 7 and from 1000, a row
     * created at 1000 is included and one created at 999 is not. A row set to status 0 by
     * updateDeletedStatus drops out of the next emission.
     */
    public override fun flowLatestEvents(cyraNixId: Long, from: Long):
            Flow<List<TortaNorEntity>> {
        // The lowercase "And" still works because SQL keywords are not case-sensitive.
        val _sql: String = "SELECT * FROM TortaNorEntity WHERE cyraNixId= ? AND status = 1 And createdAt >= ? ORDER BY createdAt DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        // Slot 1 is cyraNixId and slot 2 is from, in the order the "?" marks appear in
        // the SQL.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, cyraNixId)
        _argIndex = 2
        _statement.bindLong(_argIndex, from)
        // from is fixed at binding time, so the window start does not move forward on later
        // re-queries.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("TortaNorEntity"),
            object : Callable<List<TortaNorEntity>> {
                public override fun call(): List<TortaNorEntity> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
                        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
                        val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_cursor, "linkUrl")
                        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_cursor, "images")
                        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_cursor, "color")
                        val _columnIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor,
                            "cyraNixId")
                        val _columnIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
                        val _columnIndexOfStartAt: Int = getColumnIndexOrThrow(_cursor, "startAt")
                        val _columnIndexOfEndAt: Int = getColumnIndexOrThrow(_cursor, "endAt")
                        val _columnIndexOfStartTimeZone: Int = getColumnIndexOrThrow(_cursor, "startTimeZone")
                        val _columnIndexOfEndTimeZone: Int = getColumnIndexOrThrow(_cursor, "endTimeZone")
                        val _columnIndexOfRegionTimeZone: Int = getColumnIndexOrThrow(_cursor,
                            "regionTimeZone")
                        val _columnIndexOfRecurrences: Int = getColumnIndexOrThrow(_cursor, "recurrences")
                        val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_cursor, "locationName")
                        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
                        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_cursor, "locationLat")
                        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_cursor, "locationLon")
                        // Presized to the row count; an empty result gives an empty list, never
                        // null.
                        val _result: MutableList<TortaNorEntity> = ArrayList(_cursor.getCount())
                        // moveToNext starts from before the first row, so the loop visits every
                        // row once, in the ORDER BY order.
                        while (_cursor.moveToNext()) {
                            val _item: TortaNorEntity
                            val _tmpId: String
                            _tmpId = _cursor.getString(_columnIndexOfId)
                            val _tmpTitle: String
                            _tmpTitle = _cursor.getString(_columnIndexOfTitle)
                            val _tmpNote: String?
                            if (_cursor.isNull(_columnIndexOfNote)) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _cursor.getString(_columnIndexOfNote)
                            }
                            val _tmpLinkUrl: String?
                            if (_cursor.isNull(_columnIndexOfLinkUrl)) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _cursor.getString(_columnIndexOfLinkUrl)
                            }
                            val _tmpImages: String?
                            if (_cursor.isNull(_columnIndexOfImages)) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _cursor.getString(_columnIndexOfImages)
                            }
                            val _tmpStatus: Int
                            _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
                            val _tmpColor: Int
                            _tmpColor = _cursor.getInt(_columnIndexOfColor)
                            val _tmpCyraNixId: Long
                            _tmpCyraNixId = _cursor.getLong(_columnIndexOfCyraNixId)
                            val _tmpAllDay: Boolean
                            val _tmp: Int
                            _tmp = _cursor.getInt(_columnIndexOfAllDay)
                            _tmpAllDay = _tmp != 0
                            val _tmpStartAt: Long
                            _tmpStartAt = _cursor.getLong(_columnIndexOfStartAt)
                            val _tmpEndAt: Long
                            _tmpEndAt = _cursor.getLong(_columnIndexOfEndAt)
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _cursor.getString(_columnIndexOfStartTimeZone)
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _cursor.getString(_columnIndexOfEndTimeZone)
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _cursor.getString(_columnIndexOfRegionTimeZone)
                            val _tmpRecurrences: String?
                            if (_cursor.isNull(_columnIndexOfRecurrences)) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _cursor.getString(_columnIndexOfRecurrences)
                            }
                            val _tmpLocationName: String?
                            if (_cursor.isNull(_columnIndexOfLocationName)) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _cursor.getString(_columnIndexOfLocationName)
                            }
                            val _tmpUrl: String?
                            if (_cursor.isNull(_columnIndexOfUrl)) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _cursor.getString(_columnIndexOfUrl)
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_columnIndexOfCreatedAt)
                            val _tmpLocationLat: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLat)) {
                                _tmpLocationLat = null
                            } else {
                                _tmpLocationLat = _cursor.getDouble(_columnIndexOfLocationLat)
                            }
                            val _tmpLocationLon: Double?
                            if (_cursor.isNull(_columnIndexOfLocationLon)) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _cursor.getDouble(_columnIndexOfLocationLon)
                            }
                            // Same constructor order as in flow; a new entity is built for each
                            // row, so the list holds one item per matched row.
                            _item =
                                TortaNorEntity(_tmpId,_tmpTitle,_tmpNote,_tmpLinkUrl,_tmpImages,_tmpStatus,_tmpColor,_tmpCyraNixId,_tmpAllDay,_tmpStartAt,_tmpEndAt,_tmpStartTimeZone,_tmpEndTimeZone,_tmpRegionTimeZone,_tmpRecurrences,_tmpLocationName,_tmpUrl,_tmpUpdatedAt,_tmpCreatedAt,_cursor.getLong(getColumnIndexOrThrow(_cursor, "publishAt")),_tmpLocationLat,_tmpLocationLon,_cursor.getInt(getColumnIndexOrThrow(_cursor, "interestCount")))
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Sets status to 0 for the row with this id through UpdateDeletedStatusStatement. The row
     * stays in the table, so flow and select still return it with status 0, while flowLatestEvents
     * stops listing it. An unknown id changes zero rows and raises no error, as the update count
     * is not checked.
     */
    public override suspend fun updateDeletedStatus(id: String): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            public override fun call() {
                // acquire hands out the shared compiled statement, or a fresh one if it is already
                // in use; the outer finally gives it back.
                val _stmt: SupportSQLiteStatement = preparedStmtOfUpdateDeletedStatus.acquire()
                val _argIndex: Int = 1
                // The id fills the single ? in the WHERE clause of the shared UPDATE.
                _stmt.bindString(_argIndex, id)
                try {
                    // The explicit transaction makes the update one atomic write. Its commit
                    // invalidates TortaNorEntity, so open flows re-query.
                    __db.beginTransaction()
                    try {
                        // The returned count of changed rows is discarded, so zero and one are
                        // treated alike.
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        // If setTransactionSuccessful was not reached, endTransaction rolls back,
                        // so a failing update leaves the row unchanged.
                        __db.endTransaction()
                    }
                } finally {
                    // Released even when the update throws, so the next call can reuse the shared
                    // statement.
                    preparedStmtOfUpdateDeletedStatus.release(_stmt)
                }
            }
        })

    /**
     * Inserts or fully replaces one row in its own transaction; replacement writes every column
     * from the entity, so a row at status 0 takes whatever status the entity carries.
     */
    public override suspend fun upsert(tortaNorEntity: TortaNorEntity): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // insert fills the statement through TortaNorInsertAdapter.bind and executes
                    // it; if it throws, the success mark is skipped and the table is left as
                    // before.
                    insertionAdapterOfTortaNorEntity.insert(tortaNorEntity)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })

    /**
     * Writes all entities in one transaction, so if any insert throws, none of the list is kept.
     * An empty list commits without writing. When two entities conflict on a key, the later one in
     * the list wins because each insert replaces what came before.
     */
    public override suspend fun upsert(tortaNorEntities: List<TortaNorEntity>): Unit = CoroutinesRoom.execute(__db, true,
        object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // The adapter reuses one compiled statement and rebinds it for each element in
                    // list order.
                    insertionAdapterOfTortaNorEntity.insert(tortaNorEntities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })

    /**
     * Emits the rows with these ids, in table order, re-querying on every change to the table.
     */
    public override fun flowEvents(ids: List<String>): Flow<List<TortaNorEntity?>> {
        // The SQL text differs for each list length, so it is built per call rather than held as a
        // constant.
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM TortaNorEntity WHERE id IN (")
        val _inputSize: Int = ids.size
        // One ? per id; a row matches IN only once, so ["a", "a", "b"] yields at most two
        // entities, and ids with no row are simply absent.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        // The argument count given to acquire equals ids.size, the number of placeholders just
        // appended.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize)
        var _argIndex: Int = 1
        // Ids bind to slots from 1 upward in list order.
        for (_item: String in ids) {
            _statement.bindString(_argIndex, _item)
            _argIndex++
        }
        return CoroutinesRoom.createFlow(__db, false, arrayOf("TortaNorEntity"),
            object : Callable<List<TortaNorEntity?>> {
                public override fun call(): List<TortaNorEntity?> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Sized to the row count; the loop below adds only entities it builds, one
                        // per row.
                        val _result: MutableList<TortaNorEntity?> = ArrayList(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            // Here each column index is resolved by name on every row instead of
                            // once before the loop; null handling matches the other readers, with
                            // stringOrNull and the inline let blocks mapping SQL NULL to null.
                            _result.add(
                                TortaNorEntity(
                                    id = _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
                                    title = _cursor.getString(getColumnIndexOrThrow(_cursor, "title")),
                                    note = _cursor.stringOrNull("note"),
                                    linkUrl = _cursor.stringOrNull("linkUrl"),
                                    images = _cursor.stringOrNull("images"),
                                    status = _cursor.getInt(getColumnIndexOrThrow(_cursor, "status")),
                                    color = _cursor.getInt(getColumnIndexOrThrow(_cursor, "color")),
                                    cyraNixId = _cursor.getLong(getColumnIndexOrThrow(_cursor, "cyraNixId")),
                                    allDay = _cursor.getInt(getColumnIndexOrThrow(_cursor, "allDay")) != 0,
                                    startAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "startAt")),
                                    endAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "endAt")),
                                    startTimeZone = _cursor.getString(getColumnIndexOrThrow(_cursor, "startTimeZone")),
                                    endTimeZone = _cursor.getString(getColumnIndexOrThrow(_cursor, "endTimeZone")),
                                    regionTimeZone = _cursor.getString(getColumnIndexOrThrow(_cursor, "regionTimeZone")),
                                    recurrences = _cursor.stringOrNull("recurrences"),
                                    locationName = _cursor.stringOrNull("locationName"),
                                    url = _cursor.stringOrNull("url"),
                                    updatedAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "updatedAt")),
                                    createdAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "createdAt")),
                                    publishAt = _cursor.getLong(getColumnIndexOrThrow(_cursor, "publishAt")),
                                    locationLat = getColumnIndexOrThrow(_cursor, "locationLat").let { if (_cursor.isNull(it)) null else _cursor.getDouble(it) },
                                    locationLon = getColumnIndexOrThrow(_cursor, "locationLon").let { if (_cursor.isNull(it)) null else _cursor.getDouble(it) },
                                    interestCount = _cursor.getInt(getColumnIndexOrThrow(_cursor, "interestCount")),
                                )
                            )
                        }
                        // The SQL has no ORDER BY, so the list comes back in whatever order SQLite
                        // yields, not in the order of ids.
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Resolves the column by name, then returns null for SQL NULL and the string otherwise; it
     * throws when the column is absent.
     */
    private fun Cursor.stringOrNull(column: String): String? =
        getColumnIndexOrThrow(this, column).let { if (isNull(it)) null else getString(it) }

    public companion object {
        /**
         * Reports the type converter classes this DAO relies on; the list is empty because every
         * field is read and bound with plain cursor and statement calls.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
