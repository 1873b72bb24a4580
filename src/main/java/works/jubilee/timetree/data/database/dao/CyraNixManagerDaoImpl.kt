/*
 * Reads and writes CyraNixManagerEntity rows through Room. The three reads each build a
 * RoomSQLiteQuery with one or two bind arguments and bind their keys. Each runs its cursor on
 * Room's query executor with a cancellation signal, maps at most the first row field by field into
 * an entity, and then closes the cursor and releases the query. The writes go through three
 * helpers that are built once per DAO and shared by all calls. The insertion adapter serves both
 * upserts, the deletion adapter serves delete(entity), and a shared prepared DELETE serves
 * delete(cyraNixId, userId); that statement must be acquired and released around each use.
 */
package works.jubilee.timetree.data.database.dao

import kotlin.reflect.KClass

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.CyraNixManagerEntity
import java.util.concurrent.Callable

/**
 * Room DAO for CyraNixManagerEntity. Every method runs its SQL through
 * CoroutinesRoom.execute, so callers suspend rather than block. Every write is wrapped in a
 * transaction.
 */
public class CyraNixManagerDaoImpl(
    private val __db: RoomDatabase
) : CyraNixManagerDao {
    /**
     * Turns each entity into an INSERT OR REPLACE, so both upsert overloads replace a row whose
     * key conflicts instead of failing.
     */
    private val insertionAdapterOfCyraNixManagerEntity: EntityInsertionAdapter<CyraNixManagerEntity> =
        CyraNixManagerInsertionAdapter(__db)

    /**
     * Deletes by userId alone: delete(entity) passes the whole entity here, but only its userId is
     * bound.
     */
    private val deletionAdapterOfCyraNixManagerEntity: EntityDeletionOrUpdateAdapter<CyraNixManagerEntity> =
        CyraNixManagerDeletionAdapter(__db)

    /**
     * Holds the compiled two-placeholder DELETE used by delete(cyraNixId, userId). Each use must
     * acquire it and give it back with release, which that method does in its outer finally.
     */
    private val preparedStmtOfDelete: SharedSQLiteStatement = CyraNixManagerDeleteStatement(__db)

    /**
     * Removes rows whose userId equals the entity's userId, whatever their cyraNixId. If
     * no row matches, nothing changes and no error is raised.
     */
    public override suspend fun delete(cyraNixManagerEntities: CyraNixManagerEntity) {
        // The second argument, true, marks the work as a transaction, so Room runs the Callable on
        // its transaction executor and the suspend call resumes when it finishes.
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The steps run as begin, mark successful, end. If handle throws,
                // setTransactionSuccessful is skipped, and endTransaction in the finally rolls the
                // delete back before the exception reaches the caller.
                __db.beginTransaction()
                try {
                    deletionAdapterOfCyraNixManagerEntity.handle(cyraNixManagerEntities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Looks up the row for one userId. If several rows share that userId, only the first one the
     * cursor returns is mapped, and the SQL fixes no order.
     */
    public override suspend fun select(userId: Long): CyraNixManagerEntity? {
        val _sql: String = "SELECT * FROM CyraNixManagerEntity WHERE userId= ?"
        // Takes a pooled query object sized for one bind argument. It must be released after use,
        // which the finally below does.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        // Bind indexes start at 1, matching the single ? in the SQL.
        _statement.bindLong(_argIndex, userId)
        // The signal ties the query to the calling coroutine, so cancelling the coroutine can
        // abort a read that is still running.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The false argument means no transaction, so the read runs on Room's query executor with
        // the statement bound above.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CyraNixManagerEntity?> {
            public override fun call(): CyraNixManagerEntity? {
                // The false argument asks Room not to copy the cursor, so rows are read directly
                // from it and it must be closed in the finally.
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    // Column indexes are looked up by name rather than assumed.
                    // getColumnIndexOrThrow fails fast if the result lacks a column, for example
                    // after a schema change that drops one.
                    val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
                    val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfBadgeType: Int = getColumnIndexOrThrow(_cursor, "badgeType")
                    val _cursorIndexOfBadge: Int = getColumnIndexOrThrow(_cursor, "badge")
                    val _cursorIndexOfBirthDay: Int = getColumnIndexOrThrow(_cursor, "birthDay")
                    // The stored column is showsBirthday while the entity field is showBirthday.
                    // The name here must match the table and the insertion adapter, not the Kotlin
                    // property.
                    val _cursorIndexOfShowBirthday: Int = getColumnIndexOrThrow(_cursor, "showsBirthday")
                    val _cursorIndexOfOneWord: Int = getColumnIndexOrThrow(_cursor, "oneWord")
                    val _cursorIndexOfDeprecatedAt: Int = getColumnIndexOrThrow(_cursor, "deprecatedAt")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor, "cyraNixId")
                    val _result: CyraNixManagerEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpUserId: Long
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                        val _tmpUuid: String
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpBadgeType: Int
                        _tmpBadgeType = _cursor.getInt(_cursorIndexOfBadgeType)
                        val _tmpBadge: String?
                        if (_cursor.isNull(_cursorIndexOfBadge)) {
                            _tmpBadge = null
                        } else {
                            _tmpBadge = _cursor.getString(_cursorIndexOfBadge)
                        }
                        val _tmpBirthDay: Long?
                        if (_cursor.isNull(_cursorIndexOfBirthDay)) {
                            _tmpBirthDay = null
                        } else {
                            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay)
                        }
                        val _tmpShowBirthday: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfShowBirthday)
                        // The flag is stored as an integer and any nonzero value maps to true. So
                        // 1 and 2 both read as true and only 0 reads as false, which mirrors the
                        // 1L or 0L the insertion adapter writes.
                        _tmpShowBirthday = _tmp != 0
                        val _tmpOneWord: String?
                        if (_cursor.isNull(_cursorIndexOfOneWord)) {
                            _tmpOneWord = null
                        } else {
                            _tmpOneWord = _cursor.getString(_cursorIndexOfOneWord)
                        }
                        val _tmpDeprecatedAt: Long?
                        if (_cursor.isNull(_cursorIndexOfDeprecatedAt)) {
                            _tmpDeprecatedAt = null
                        } else {
                            _tmpDeprecatedAt = _cursor.getLong(_cursorIndexOfDeprecatedAt)
                        }
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpCyraNixId: Long
                        _tmpCyraNixId = _cursor.getLong(_cursorIndexOfCyraNixId)
                        // Arguments are passed by name, so reordering the entity's constructor
                        // does not shift values between fields. A new field needs its own column
                        // index and read above.
                        _result = CyraNixManagerEntity(
                            userId = _tmpUserId,
                            uuid = _tmpUuid,
                            type = _tmpType,
                            name = _tmpName,
                            badgeType = _tmpBadgeType,
                            badge = _tmpBadge,
                            birthDay = _tmpBirthDay,
                            showBirthday = _tmpShowBirthday,
                            oneWord = _tmpOneWord,
                            deprecatedAt = _tmpDeprecatedAt,
                            updatedAt = _tmpUpdatedAt,
                            createdAt = _tmpCreatedAt,
                            cyraNixId = _tmpCyraNixId
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing the cursor and then releasing the statement back to the pool happens
                    // on every path, including a throw from getColumnIndexOrThrow. The statement
                    // must not be used after release.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Same row mapping as select(userId), but filtered by cyraNixId. It returns the first
     * match or null, in unspecified order when several rows share the id.
     */
    public override suspend fun selectByCyraNixId(cyraNixId: Long): CyraNixManagerEntity? {
        val _sql: String = "SELECT * FROM CyraNixManagerEntity WHERE cyraNixId= ?"
        // One bind slot for the single cyraNixId placeholder.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, cyraNixId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // As in select(userId), the read runs outside a transaction on the query executor and can
        // be cancelled through the signal.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CyraNixManagerEntity?> {
            public override fun call(): CyraNixManagerEntity? {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    // The column lookups and field reads below repeat select(userId) line for
                    // line. A column added to the table has to be added to all three reads and to
                    // the insertion adapter.
                    val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
                    val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfBadgeType: Int = getColumnIndexOrThrow(_cursor, "badgeType")
                    val _cursorIndexOfBadge: Int = getColumnIndexOrThrow(_cursor, "badge")
                    val _cursorIndexOfBirthDay: Int = getColumnIndexOrThrow(_cursor, "birthDay")
                    val _cursorIndexOfShowBirthday: Int = getColumnIndexOrThrow(_cursor, "showsBirthday")
                    val _cursorIndexOfOneWord: Int = getColumnIndexOrThrow(_cursor, "oneWord")
                    val _cursorIndexOfDeprecatedAt: Int = getColumnIndexOrThrow(_cursor, "deprecatedAt")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor, "cyraNixId")
                    val _result: CyraNixManagerEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpUserId: Long
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                        val _tmpUuid: String
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpBadgeType: Int
                        _tmpBadgeType = _cursor.getInt(_cursorIndexOfBadgeType)
                        val _tmpBadge: String?
                        if (_cursor.isNull(_cursorIndexOfBadge)) {
                            _tmpBadge = null
                        } else {
                            _tmpBadge = _cursor.getString(_cursorIndexOfBadge)
                        }
                        val _tmpBirthDay: Long?
                        if (_cursor.isNull(_cursorIndexOfBirthDay)) {
                            _tmpBirthDay = null
                        } else {
                            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay)
                        }
                        val _tmpShowBirthday: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfShowBirthday)
                        _tmpShowBirthday = _tmp != 0
                        val _tmpOneWord: String?
                        if (_cursor.isNull(_cursorIndexOfOneWord)) {
                            _tmpOneWord = null
                        } else {
                            _tmpOneWord = _cursor.getString(_cursorIndexOfOneWord)
                        }
                        val _tmpDeprecatedAt: Long?
                        if (_cursor.isNull(_cursorIndexOfDeprecatedAt)) {
                            _tmpDeprecatedAt = null
                        } else {
                            _tmpDeprecatedAt = _cursor.getLong(_cursorIndexOfDeprecatedAt)
                        }
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpCyraNixId: Long
                        _tmpCyraNixId = _cursor.getLong(_cursorIndexOfCyraNixId)
                        _result = CyraNixManagerEntity(
                            userId = _tmpUserId,
                            uuid = _tmpUuid,
                            type = _tmpType,
                            name = _tmpName,
                            badgeType = _tmpBadgeType,
                            badge = _tmpBadge,
                            birthDay = _tmpBirthDay,
                            showBirthday = _tmpShowBirthday,
                            oneWord = _tmpOneWord,
                            deprecatedAt = _tmpDeprecatedAt,
                            updatedAt = _tmpUpdatedAt,
                            createdAt = _tmpCreatedAt,
                            cyraNixId = _tmpCyraNixId
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Runs even when mapping throws, so the cursor and the pooled query are
                    // released on failure too.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Writes one entity with INSERT OR REPLACE. If it conflicts with an existing key, the old row
     * is removed and this one is stored whole, so fields that are null in the entity become NULL
     * in the table.
     */
    public override suspend fun upsert(cyraNixManagerEntity: CyraNixManagerEntity) {
        // Runs as a transaction on Room's transaction executor, like delete(entity).
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // insert binds all thirteen columns and executes once. If it throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back.
                    insertionAdapterOfCyraNixManagerEntity.insert(cyraNixManagerEntity)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes only rows that match both ids, whereas delete(entity) matches userId alone. Zero
     * matches is not an error.
     */
    public override suspend fun delete(cyraNixId: Long, userId: Long) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // acquire hands out the shared compiled statement, or a fresh one if another call
                // is using it, so it must be paired with release.
                val _stmt: SupportSQLiteStatement = preparedStmtOfDelete.acquire()
                var _argIndex: Int = 1
                // Bind order must follow the SQL: cyraNixId is placeholder 1 and userId
                // is placeholder 2.
                _stmt.bindLong(_argIndex, cyraNixId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, userId)
                // The outer try releases the statement even when the transaction throws. The inner
                // try rolls back if executeUpdateDelete fails.
                try {
                    __db.beginTransaction()
                    try {
                        // The returned count of deleted rows is discarded, so callers cannot tell
                        // a hit from a miss.
                        _stmt.executeUpdateDelete()
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                } finally {
                    preparedStmtOfDelete.release(_stmt)
                }
            }
        })
    }

    /**
     * Inserts all entities inside one transaction: if any row fails, endTransaction rolls back the
     * rows before it, so either all are written or none. An empty list opens and commits a
     * transaction that changes nothing.
     */
    public override suspend fun upsert(cyraNixManagerEntities: List<CyraNixManagerEntity>) {
        return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Each element is bound and executed in list order with the same INSERT OR
                    // REPLACE. If two elements share a key, the later one wins: for [A, B] with
                    // the same key, B is what remains.
                    insertionAdapterOfCyraNixManagerEntity.insert(cyraNixManagerEntities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Both keys must match. For cyraNixId 5 and userId 7, a row with cyraNixId 5 and userId 8 is
     * not returned.
     */
    public override suspend fun select(cyraNixId: Long, userId: Long): CyraNixManagerEntity? {
        val _sql: String = "SELECT * FROM CyraNixManagerEntity WHERE cyraNixId= ? AND userId= ?"
        // Two placeholders, so the argument count is 2. Binding follows the SQL order,
        // cyraNixId first and userId second.
        val _statement: RoomSQLiteQuery = acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, cyraNixId)
        _argIndex = 2
        _statement.bindLong(_argIndex, userId)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // This is the same cancellable, non-transactional read as the single-key selects, and the
        // mapping below is identical.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<CyraNixManagerEntity?> {
            public override fun call(): CyraNixManagerEntity? {
                val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
                try {
                    val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
                    val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfBadgeType: Int = getColumnIndexOrThrow(_cursor, "badgeType")
                    val _cursorIndexOfBadge: Int = getColumnIndexOrThrow(_cursor, "badge")
                    val _cursorIndexOfBirthDay: Int = getColumnIndexOrThrow(_cursor, "birthDay")
                    val _cursorIndexOfShowBirthday: Int = getColumnIndexOrThrow(_cursor, "showsBirthday")
                    val _cursorIndexOfOneWord: Int = getColumnIndexOrThrow(_cursor, "oneWord")
                    val _cursorIndexOfDeprecatedAt: Int = getColumnIndexOrThrow(_cursor, "deprecatedAt")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfCyraNixId: Int = getColumnIndexOrThrow(_cursor, "cyraNixId")
                    val _result: CyraNixManagerEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpUserId: Long
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                        val _tmpUuid: String
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpBadgeType: Int
                        _tmpBadgeType = _cursor.getInt(_cursorIndexOfBadgeType)
                        val _tmpBadge: String?
                        if (_cursor.isNull(_cursorIndexOfBadge)) {
                            _tmpBadge = null
                        } else {
                            _tmpBadge = _cursor.getString(_cursorIndexOfBadge)
                        }
                        val _tmpBirthDay: Long?
                        if (_cursor.isNull(_cursorIndexOfBirthDay)) {
                            _tmpBirthDay = null
                        } else {
                            _tmpBirthDay = _cursor.getLong(_cursorIndexOfBirthDay)
                        }
                        val _tmpShowBirthday: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfShowBirthday)
                        _tmpShowBirthday = _tmp != 0
                        val _tmpOneWord: String?
                        if (_cursor.isNull(_cursorIndexOfOneWord)) {
                            _tmpOneWord = null
                        } else {
                            _tmpOneWord = _cursor.getString(_cursorIndexOfOneWord)
                        }
                        val _tmpDeprecatedAt: Long?
                        if (_cursor.isNull(_cursorIndexOfDeprecatedAt)) {
                            _tmpDeprecatedAt = null
                        } else {
                            _tmpDeprecatedAt = _cursor.getLong(_cursorIndexOfDeprecatedAt)
                        }
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpCyraNixId: Long
                        _tmpCyraNixId = _cursor.getLong(_cursorIndexOfCyraNixId)
                        _result = CyraNixManagerEntity(
                            userId = _tmpUserId,
                            uuid = _tmpUuid,
                            type = _tmpType,
                            name = _tmpName,
                            badgeType = _tmpBadgeType,
                            badge = _tmpBadge,
                            birthDay = _tmpBirthDay,
                            showBirthday = _tmpShowBirthday,
                            oneWord = _tmpOneWord,
                            deprecatedAt = _tmpDeprecatedAt,
                            updatedAt = _tmpUpdatedAt,
                            createdAt = _tmpCreatedAt,
                            cyraNixId = _tmpCyraNixId
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The cursor and the pooled query are released here on every path, as in the
                    // other reads.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * getRequiredConverters returns an empty list, because every column is bound and read as Long,
     * Int, String or Boolean without a TypeConverter.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
