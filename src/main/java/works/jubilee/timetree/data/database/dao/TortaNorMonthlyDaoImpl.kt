/*
 * Maps the TortaNorMonthlyDao calls onto a RoomDatabase, writing TortaNorMonthlyEntity rows
 * through one shared upsert adapter and reading them joined to TortaNorEntity. Writes are
 * suspending calls that take a writable connection from __db with a transaction open, and replace
 * runs the interface's default body inside a single transaction. Reads prepare a SELECT * join and
 * resolve the column names the two tables share. Each row becomes a key entity and a value entity,
 * and the pairs go into an insertion-ordered map. The two flow overloads run their query again
 * whenever Room reports a change to either joined table, while selectByCyraNixIds runs once and
 * blocks its caller.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import app.entity.TortaNorEntity
import app.entity.TortaNorMonthlyEntity
import androidx.room.AmbiguousColumnResolver
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import androidx.room.coroutines.createFlow
import kotlin.reflect.KClass

/**
 * Implementation for TortaNorMonthlyDao.
 */
class TortaNorMonthlyDaoImpl(
    private val __db: RoomDatabase,
) : TortaNorMonthlyDao {
    
    /**
     * Built once per DAO and shared by both upsert overloads. For each entity, Room's upsert
     * adapter first runs the insert below. When that insert fails on a unique-key conflict, it
     * runs the update below for that entity instead, so an existing row is overwritten in place
     * and not deleted and re-added.
     */
    private val upsertAdapterOfTortaNorMonthlyEntity = EntityUpsertAdapter(
        object : EntityInsertAdapter<TortaNorMonthlyEntity>() {
            // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0 is
            // inserted with a NULL id and not with 0. Any other id is inserted as given and can
            // conflict with an existing row, which sends the upsert to the update path.
            override fun createQuery(): String =
                "INSERT INTO `TortaNorMonthlyEntity` (`id`,`epochMonth`,`cyraNixId`,`tortaNorId`) VALUES (nullif(?, 0),?,?,?)"
            // Bind positions follow the insert's column list: 1 id, 2 epochMonth, 3
            // cyraNixId, 4 tortaNorId. Reordering the columns in the query means
            // reordering these binds too.
            override fun bind(statement: SQLiteStatement, entity: TortaNorMonthlyEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.epochMonth)
                statement.bindLong(3, entity.cyraNixId)
                statement.bindText(4, entity.tortaNorId)
            }
        },
        object : EntityDeleteOrUpdateAdapter<TortaNorMonthlyEntity>() {
            // Every column, id included, is overwritten with the entity's values, and the row is
            // found by that same id. The update therefore cannot move a row to a new id. With an
            // id that matches no row, it changes nothing.
            override fun createQuery(): String =
                "UPDATE `TortaNorMonthlyEntity` SET `id` = ?,`epochMonth` = ?,`cyraNixId` = ?,`tortaNorId` = ? WHERE `id` = ?"
            override fun bind(statement: SQLiteStatement, entity: TortaNorMonthlyEntity) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.epochMonth)
                statement.bindLong(3, entity.cyraNixId)
                statement.bindText(4, entity.tortaNorId)
                // Position 5 fills the WHERE id = ?, so id is bound twice: once as the new value
                // and once to pick the row. An unbound placeholder is NULL in SQLite, and WHERE id
                // = NULL matches no row, so dropping this bind would make every update a no-op.
                statement.bindLong(5, entity.id)
            }
        },
    )

    /**
     * Wraps the interface's default replace in one suspending transaction on __db. Every database
     * call that the default body makes through this DAO then commits together or, if one throws,
     * is rolled back together. Calling super.replace outside this wrapper would lose that
     * grouping.
     */
    override suspend fun replace(epochMonth: Long, cyraNixId: Long, tortaNorMonthlyEntities: List<TortaNorMonthlyEntity>) {
        return performInTransactionSuspending(__db) {
            super.replace(epochMonth, cyraNixId, tortaNorMonthlyEntities)
        }
    }

    override suspend fun upsert(tortaNorMonthlyEntities: List<TortaNorMonthlyEntity>) {
        // The false, true arguments ask Room for a writable connection with a transaction open
        // around the block. All entities in the list are upserted inside that one transaction, in
        // list order. An exception on any of them ends the transaction without committing, so none
        // of the list is kept.
        return performSuspending(__db, false, true) { _connection ->
            upsertAllInTransaction(tortaNorMonthlyEntities, _connection)
        }
    }

    /**
     * Same connection and transaction setup as the list overload, for a single entity. Whether it
     * is inserted or updated is decided by the shared adapter.
     */
    override suspend fun upsert(tortaNorMonthlyEntity: TortaNorMonthlyEntity) {
        return performSuspending(__db, false, true) { _connection ->
            upsertOneInTransaction(tortaNorMonthlyEntity, _connection)
        }
    }

    /**
     * Watches the join for one epochMonth and one cyraNixId. createFlow is given both table names,
     * so a write to either table makes Room run the block again and emit a freshly built map. The
     * false argument means the block runs without a surrounding transaction.
     */
    override fun flow(
        epochMonth: Long,
        cyraNixId: Long
    ): Flow<Map<TortaNorMonthlyEntity, TortaNorEntity>> {
        return createFlow(
            __db,
            false,
            arrayOf("TortaNorMonthlyEntity", "TortaNorEntity")
        ) { _connection: SQLiteConnection ->
            val _sql: String =
                "SELECT * FROM TortaNorMonthlyEntity AS A INNER JOIN TortaNorEntity as B ON A.tortaNorId = B.id WHERE A.epochMonth= ? AND A.cyraNixId = ? AND B.status = 1"
            // Only events whose status is 1 are returned. The INNER JOIN also leaves out any
            // monthly row whose tortaNorId matches no event id.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The statement is prepared anew on every run of the flow and closed in the finally
            // below, so nothing carries over from one run to the next except the two captured
            // parameters.
            try {
                var _argIndex: Int = 1
                // Placeholders are numbered from 1. Position 1 is epochMonth and position 2 is
                // cyraNixId, matching their order in the WHERE clause.
                _stmt.bindLong(_argIndex, epochMonth)
                _argIndex = 2
                _stmt.bindLong(_argIndex, cyraNixId)
                // The names come back in result order and include both copies of id and
                // cyraNixId.
                val _stmtCookies = _stmt.getColumnNames()
                // Both joined tables have columns named id and cyraNixId, so SELECT *
                // yields duplicate names. The resolver maps each name list to its own column
                // positions: row [0] holds the TortaNorMonthlyEntity columns and row [1] the
                // TortaNorEntity columns, each in the order listed here. The reads below
                // index by that order, so the lists and the reads must change together.
                val _columnIndexOfCookies: Array<IntArray> = AmbiguousColumnResolver.resolve(
                    _stmtCookies,
                    arrayOf(
                            arrayOf<String>(
                                "id",
                                "epochMonth",
                                "cyraNixId",
                                "tortaNorId"
                            ),
                            arrayOf<String>(
                                "id",
                                "cyraNixId",
                                "title",
                                "note",
                                "linkUrl",
                                "images",
                                "status",
                                "color",
                                "allDay",
                                "startAt",
                                "endAt",
                                "startTimeZone",
                                "endTimeZone",
                                "regionTimeZone",
                                "recurrences",
                                "locationName",
                                "url",
                                "updatedAt",
                                "createdAt",
                                "publishAt",
                                "locationLat",
                                "locationLon",
                                "interestCount"
                            )
                        )
                )
                // A LinkedHashMap keeps entries in the order the rows arrive. No ORDER BY is
                // given, so that order is whatever SQLite produces. With no matching rows the map
                // is returned empty, never null.
                val _result: MutableMap<TortaNorMonthlyEntity, TortaNorEntity> =
                    LinkedHashMap()
                // step() moves to the next row and returns false once the rows run out. Every read
                // inside the loop refers only to the current row.
                while (_stmt.step()) {
                    val _key: TortaNorMonthlyEntity?
                    val _tmpId: Long
                    // Key columns come from row [0] of the resolver. For example, if SELECT *
                    // lists A's four columns first and then B's twenty-three, row [0] holds
                    // positions 0 to 3 and row [1] holds 4 to 26. This id read then takes position
                    // 0, and B's id is read from position 4.
                    _tmpId = _stmt.getLong(_columnIndexOfCookies[0][0])
                    val _tmpEpochMonth: Long
                    _tmpEpochMonth = _stmt.getLong(_columnIndexOfCookies[0][1])
                    val _tmpCyraNixId: Long
                    _tmpCyraNixId = _stmt.getLong(_columnIndexOfCookies[0][2])
                    val _tmpTortaNorId: String
                    // tortaNorId is read as text, the same value the join matched against B.id.
                    // B's id is also read with getText below.
                    _tmpTortaNorId = _stmt.getText(_columnIndexOfCookies[0][3])
                    _key =
                        TortaNorMonthlyEntity(_tmpId, _tmpEpochMonth, _tmpCyraNixId, _tmpTortaNorId)
                    val _value: TortaNorEntity
                    _value = run {
                        // Throws only when all 23 TortaNorEntity columns are NULL, the one case in
                        // which no value object can be formed for the non-null map value. If at
                        // least one of these columns holds a value, the else branch builds the
                        // entity.
                        if (_stmt.isNull(_columnIndexOfCookies[1][0]) && _stmt.isNull(
                                _columnIndexOfCookies[1][1]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][2]) && _stmt.isNull(
                                _columnIndexOfCookies[1][3]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][4]) && _stmt.isNull(
                                _columnIndexOfCookies[1][5]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][6]) && _stmt.isNull(
                                _columnIndexOfCookies[1][7]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][8]) && _stmt.isNull(
                                _columnIndexOfCookies[1][9]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][10]) && _stmt.isNull(
                                _columnIndexOfCookies[1][11]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][12]) && _stmt.isNull(
                                _columnIndexOfCookies[1][13]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][14]) && _stmt.isNull(
                                _columnIndexOfCookies[1][15]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][16]) && _stmt.isNull(
                                _columnIndexOfCookies[1][17]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][18]) && _stmt.isNull(
                                _columnIndexOfCookies[1][19]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][20]) && _stmt.isNull(
                                _columnIndexOfCookies[1][21]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][22])
                        ) {
                            // The exception leaves the loop and the flow block. The finally still
                            // closes the statement, and the collector receives the error in place
                            // of a map.
                            throw IllegalStateException("The column(s) of the map value object of type 'TortaNorEntity' are NULL but the map's value type argument expect it to be NON-NULL")
                        } else {
                            val _tmpId_1: String
                            // B's id is kept apart from the key's numeric id by the _1 suffix. The
                            // two id columns have different types here: text for TortaNorEntity
                            // and Long for TortaNorMonthlyEntity.
                            _tmpId_1 = _stmt.getText(_columnIndexOfCookies[1][0])
                            val _tmpCyraNixId_1: Long
                            _tmpCyraNixId_1 = _stmt.getLong(_columnIndexOfCookies[1][1])
                            val _tmpTitle: String
                            _tmpTitle = _stmt.getText(_columnIndexOfCookies[1][2])
                            // Nullable fields check isNull before reading, so a NULL column
                            // becomes a Kotlin null. The same pattern covers linkUrl, images,
                            // recurrences, locationName, url and the two coordinates.
                            val _tmpNote: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][3])) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _stmt.getText(_columnIndexOfCookies[1][3])
                            }
                            val _tmpLinkUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][4])) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _stmt.getText(_columnIndexOfCookies[1][4])
                            }
                            val _tmpImages: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][5])) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _stmt.getText(_columnIndexOfCookies[1][5])
                            }
                            val _tmpStatus: Int
                            // status and color are read as Long and narrowed to Int with toInt(),
                            // which keeps only the low 32 bits. Because the WHERE clause keeps
                            // only rows with B.status = 1, the status read here is that matched
                            // value.
                            _tmpStatus = _stmt.getLong(_columnIndexOfCookies[1][6]).toInt()
                            val _tmpColor: Int
                            _tmpColor = _stmt.getLong(_columnIndexOfCookies[1][7]).toInt()
                            val _tmpAllDay: Boolean
                            // SQLite has no boolean column type, so allDay is read as an integer
                            // and compared with 0. A stored 0 gives false, and 1 gives true.
                            _tmpAllDay = _stmt.getLong(_columnIndexOfCookies[1][8]).toInt() != 0
                            val _tmpStartAt: Long
                            // Timestamps are passed through as the stored Long with no unit
                            // conversion. startAt, endAt, updatedAt, createdAt and publishAt all
                            // follow this rule.
                            _tmpStartAt = _stmt.getLong(_columnIndexOfCookies[1][9])
                            val _tmpEndAt: Long
                            _tmpEndAt = _stmt.getLong(_columnIndexOfCookies[1][10])
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _stmt.getText(_columnIndexOfCookies[1][11])
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _stmt.getText(_columnIndexOfCookies[1][12])
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _stmt.getText(_columnIndexOfCookies[1][13])
                            val _tmpRecurrences: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][14])) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _stmt.getText(_columnIndexOfCookies[1][14])
                            }
                            val _tmpLocationName: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][15])) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _stmt.getText(_columnIndexOfCookies[1][15])
                            }
                            val _tmpUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][16])) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _stmt.getText(_columnIndexOfCookies[1][16])
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfCookies[1][17])
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCookies[1][18])
                            val _tmpPublishAt: Long
                            _tmpPublishAt = _stmt.getLong(_columnIndexOfCookies[1][19])
                            val _tmpLocationLat: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][20])) {
                                _tmpLocationLat = null
                            } else {
                                // Latitude and longitude are the only floating-point columns and
                                // are read with getDouble. Each one may be NULL independently of
                                // the other.
                                _tmpLocationLat = _stmt.getDouble(_columnIndexOfCookies[1][20])
                            }
                            val _tmpLocationLon: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][21])) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _stmt.getDouble(_columnIndexOfCookies[1][21])
                            }
                            val _tmpInterestCount: Int
                            // interestCount is narrowed from Long to Int in the same way as status
                            // and color.
                            _tmpInterestCount = _stmt.getLong(_columnIndexOfCookies[1][22]).toInt()
                            // The constructor's parameter order differs from the column order.
                            // cyraNixId is read second but passed eighth, so when the
                            // entity changes, arguments must be matched by name, not by position.
                            TortaNorEntity(
                                _tmpId_1,
                                _tmpTitle,
                                _tmpNote,
                                _tmpLinkUrl,
                                _tmpImages,
                                _tmpStatus,
                                _tmpColor,
                                _tmpCyraNixId_1,
                                _tmpAllDay,
                                _tmpStartAt,
                                _tmpEndAt,
                                _tmpStartTimeZone,
                                _tmpEndTimeZone,
                                _tmpRegionTimeZone,
                                _tmpRecurrences,
                                _tmpLocationName,
                                _tmpUrl,
                                _tmpUpdatedAt,
                                _tmpCreatedAt,
                                _tmpPublishAt,
                                _tmpLocationLat,
                                _tmpLocationLon,
                                _tmpInterestCount
                            )
                        }
                    }
                    // When two rows produce equal keys, the first row's value stays and later ones
                    // are dropped, because put runs only for a key not yet present. Key equality
                    // is whatever TortaNorMonthlyEntity defines.
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value)
                    }
                }
                // This map is what the flow emits for this run. A later change to either watched
                // table produces a new map; this one is not updated.
                return@createFlow _result
            } finally {
                // Closing in finally releases the prepared statement whether the loop finishes or
                // the null check throws.
                _stmt.close()
            }
        }
    }

    override suspend fun delete(epochMonth: Long, cyraNixId: Long) {
        // This deletes every monthly row for this month and calendar. It touches only
        // TortaNorMonthlyEntity, so the TortaNorEntity rows stay in place.
        return performSuspending(__db, false, true) { _connection ->
            val _sql: String =
                "DELETE FROM TortaNorMonthlyEntity WHERE epochMonth= ? AND cyraNixId = ?"
            // Runs on a writable connection inside a transaction, with the same false, true
            // arguments as the upserts.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, epochMonth)
                _argIndex = 2
                _stmt.bindLong(_argIndex, cyraNixId)
                // One step executes the DELETE, which returns no rows. When nothing matches, zero
                // rows are removed and no error is raised.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * A blocking, one-shot read of the same join as the flows, for one epochMonth and a list of
     * cyraNixId values. The SQL is built before any connection is taken because the number of
     * placeholders depends on the list size.
     */
    override fun selectByCyraNixIds(
        epochMonth: Long,
        cyraNixIds: List<Long>
    ): Map<TortaNorMonthlyEntity, TortaNorEntity> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM TortaNorMonthlyEntity AS A INNER JOIN TortaNorEntity as B ON A.tortaNorId = B.id WHERE A.epochMonth= ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND A.cyraNixId IN (")
        // The whole list goes into one statement, so its size plus one must stay within SQLite's
        // limit on bound parameters.
        val _inputSize: Int = cyraNixIds.size
        // appendPlaceholders adds one ? per list element, separated by commas. For cyraNixIds =
        // [7, 9] the SQL ends in A.cyraNixId IN (?,?) AND B.status = 1, with epochMonth at
        // position 1 and 7 and 9 at positions 2 and 3. An empty list adds no placeholder, which
        // leaves an empty IN list.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND B.status = 1")
        val _sql: String = _stringBuilder.toString()
        // The true, false arguments ask for a read-only connection without a transaction. The call
        // blocks the calling thread until the map is built, unlike the suspending and flow
        // methods.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, epochMonth)
                _argIndex = 2
                // List values are bound in list order starting at position 2, right after
                // epochMonth, so the loop must run exactly as many times as placeholders were
                // appended. A repeated value is bound twice but only repeats an IN entry, so no
                // row is returned twice because of it.
                for (_item: Long in cyraNixIds) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                // Names are resolved the same way as in the single-id flow, with row [0] for
                // TortaNorMonthlyEntity and row [1] for TortaNorEntity. The reads below depend on
                // that order.
                val _stmtCookies = _stmt.getColumnNames()
                val _columnIndexOfCookies: Array<IntArray> = AmbiguousColumnResolver.resolve(
                    _stmtCookies,
                    arrayOf(
                            arrayOf<String>(
                                "id",
                                "epochMonth",
                                "cyraNixId",
                                "tortaNorId"
                            ),
                            arrayOf<String>(
                                "id",
                                "cyraNixId",
                                "title",
                                "note",
                                "linkUrl",
                                "images",
                                "status",
                                "color",
                                "allDay",
                                "startAt",
                                "endAt",
                                "startTimeZone",
                                "endTimeZone",
                                "regionTimeZone",
                                "recurrences",
                                "locationName",
                                "url",
                                "updatedAt",
                                "createdAt",
                                "publishAt",
                                "locationLat",
                                "locationLon",
                                "interestCount"
                            )
                        )
                )
                val _result: MutableMap<TortaNorMonthlyEntity, TortaNorEntity> =
                    LinkedHashMap()
                // Rows for different cyraNixId values are collected into one map. Each key carries
                // its own cyraNixId, read from A's column, so callers can tell them apart.
                while (_stmt.step()) {
                    val _key: TortaNorMonthlyEntity?
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfCookies[0][0])
                    val _tmpEpochMonth: Long
                    _tmpEpochMonth = _stmt.getLong(_columnIndexOfCookies[0][1])
                    val _tmpCyraNixId: Long
                    _tmpCyraNixId = _stmt.getLong(_columnIndexOfCookies[0][2])
                    val _tmpTortaNorId: String
                    _tmpTortaNorId = _stmt.getText(_columnIndexOfCookies[0][3])
                    _key =
                        TortaNorMonthlyEntity(_tmpId, _tmpEpochMonth, _tmpCyraNixId, _tmpTortaNorId)
                    val _value: TortaNorEntity
                    _value = run {
                        if (_stmt.isNull(_columnIndexOfCookies[1][0]) && _stmt.isNull(
                                _columnIndexOfCookies[1][1]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][2]) && _stmt.isNull(
                                _columnIndexOfCookies[1][3]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][4]) && _stmt.isNull(
                                _columnIndexOfCookies[1][5]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][6]) && _stmt.isNull(
                                _columnIndexOfCookies[1][7]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][8]) && _stmt.isNull(
                                _columnIndexOfCookies[1][9]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][10]) && _stmt.isNull(
                                _columnIndexOfCookies[1][11]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][12]) && _stmt.isNull(
                                _columnIndexOfCookies[1][13]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][14]) && _stmt.isNull(
                                _columnIndexOfCookies[1][15]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][16]) && _stmt.isNull(
                                _columnIndexOfCookies[1][17]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][18]) && _stmt.isNull(
                                _columnIndexOfCookies[1][19]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][20]) && _stmt.isNull(
                                _columnIndexOfCookies[1][21]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][22])
                        ) {
                            throw IllegalStateException("The column(s) of the map value object of type 'TortaNorEntity' are NULL but the map's value type argument expect it to be NON-NULL")
                        } else {
                            val _tmpId_1: String
                            _tmpId_1 = _stmt.getText(_columnIndexOfCookies[1][0])
                            val _tmpCyraNixId_1: Long
                            _tmpCyraNixId_1 = _stmt.getLong(_columnIndexOfCookies[1][1])
                            val _tmpTitle: String
                            _tmpTitle = _stmt.getText(_columnIndexOfCookies[1][2])
                            val _tmpNote: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][3])) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _stmt.getText(_columnIndexOfCookies[1][3])
                            }
                            val _tmpLinkUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][4])) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _stmt.getText(_columnIndexOfCookies[1][4])
                            }
                            val _tmpImages: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][5])) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _stmt.getText(_columnIndexOfCookies[1][5])
                            }
                            val _tmpStatus: Int
                            _tmpStatus = _stmt.getLong(_columnIndexOfCookies[1][6]).toInt()
                            val _tmpColor: Int
                            _tmpColor = _stmt.getLong(_columnIndexOfCookies[1][7]).toInt()
                            val _tmpAllDay: Boolean
                            _tmpAllDay = _stmt.getLong(_columnIndexOfCookies[1][8]).toInt() != 0
                            val _tmpStartAt: Long
                            _tmpStartAt = _stmt.getLong(_columnIndexOfCookies[1][9])
                            val _tmpEndAt: Long
                            _tmpEndAt = _stmt.getLong(_columnIndexOfCookies[1][10])
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _stmt.getText(_columnIndexOfCookies[1][11])
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _stmt.getText(_columnIndexOfCookies[1][12])
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _stmt.getText(_columnIndexOfCookies[1][13])
                            val _tmpRecurrences: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][14])) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _stmt.getText(_columnIndexOfCookies[1][14])
                            }
                            val _tmpLocationName: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][15])) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _stmt.getText(_columnIndexOfCookies[1][15])
                            }
                            val _tmpUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][16])) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _stmt.getText(_columnIndexOfCookies[1][16])
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfCookies[1][17])
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCookies[1][18])
                            val _tmpPublishAt: Long
                            _tmpPublishAt = _stmt.getLong(_columnIndexOfCookies[1][19])
                            val _tmpLocationLat: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][20])) {
                                _tmpLocationLat = null
                            } else {
                                _tmpLocationLat = _stmt.getDouble(_columnIndexOfCookies[1][20])
                            }
                            val _tmpLocationLon: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][21])) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _stmt.getDouble(_columnIndexOfCookies[1][21])
                            }
                            val _tmpInterestCount: Int
                            _tmpInterestCount = _stmt.getLong(_columnIndexOfCookies[1][22]).toInt()
                            // The argument order matches the first read, with cyraNixId passed
                            // eighth. The row-to-entity code is repeated in all three reads, so
                            // any change to TortaNorEntity's columns or constructor must be made
                            // in every copy.
                            TortaNorEntity(
                                _tmpId_1,
                                _tmpTitle,
                                _tmpNote,
                                _tmpLinkUrl,
                                _tmpImages,
                                _tmpStatus,
                                _tmpColor,
                                _tmpCyraNixId_1,
                                _tmpAllDay,
                                _tmpStartAt,
                                _tmpEndAt,
                                _tmpStartTimeZone,
                                _tmpEndTimeZone,
                                _tmpRegionTimeZone,
                                _tmpRecurrences,
                                _tmpLocationName,
                                _tmpUrl,
                                _tmpUpdatedAt,
                                _tmpCreatedAt,
                                _tmpPublishAt,
                                _tmpLocationLat,
                                _tmpLocationLon,
                                _tmpInterestCount
                            )
                        }
                    }
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value)
                    }
                }
                // The map is returned directly from performBlocking. An empty map means no row
                // matched for that month, those ids and status 1.
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun flow(
        epochMonth: Long,
        cyraNixIds: List<Long>
    ): Flow<Map<TortaNorMonthlyEntity, TortaNorEntity>> {
        // The placeholder count is fixed from cyraNixIds.size when the flow is created.
        // The binds below read the list again on each re-run, so the list has to keep that size
        // for as long as the flow is collected.
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM TortaNorMonthlyEntity AS A INNER JOIN TortaNorEntity as B ON A.tortaNorId = B.id WHERE A.epochMonth= ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND A.cyraNixId IN (")
        val _inputSize: Int = cyraNixIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND B.status = 1")
        val _sql: String = _stringBuilder.toString()
        // Like the single-id flow, this one runs again on any change to either table, but across
        // the whole set of cyraNixId values. The SQL string built above is captured once and
        // reused on every run.
        return createFlow(
            __db,
            false,
            arrayOf("TortaNorMonthlyEntity", "TortaNorEntity")
        ) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, epochMonth)
                _argIndex = 2
                for (_item: Long in cyraNixIds) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                val _stmtCookies = _stmt.getColumnNames()
                val _columnIndexOfCookies: Array<IntArray> = AmbiguousColumnResolver.resolve(
                    _stmtCookies,
                    arrayOf(
                            arrayOf<String>(
                                "id",
                                "epochMonth",
                                "cyraNixId",
                                "tortaNorId"
                            ),
                            arrayOf<String>(
                                "id",
                                "cyraNixId",
                                "title",
                                "note",
                                "linkUrl",
                                "images",
                                "status",
                                "color",
                                "allDay",
                                "startAt",
                                "endAt",
                                "startTimeZone",
                                "endTimeZone",
                                "regionTimeZone",
                                "recurrences",
                                "locationName",
                                "url",
                                "updatedAt",
                                "createdAt",
                                "publishAt",
                                "locationLat",
                                "locationLon",
                                "interestCount"
                            )
                        )
                )
                val _result: MutableMap<TortaNorMonthlyEntity, TortaNorEntity> =
                    LinkedHashMap()
                // Each row's key and value are built exactly as in the other two reads, and
                // duplicate keys are skipped by the same containsKey check below.
                while (_stmt.step()) {
                    val _key: TortaNorMonthlyEntity?
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfCookies[0][0])
                    val _tmpEpochMonth: Long
                    _tmpEpochMonth = _stmt.getLong(_columnIndexOfCookies[0][1])
                    val _tmpCyraNixId: Long
                    _tmpCyraNixId = _stmt.getLong(_columnIndexOfCookies[0][2])
                    val _tmpTortaNorId: String
                    _tmpTortaNorId = _stmt.getText(_columnIndexOfCookies[0][3])
                    _key =
                        TortaNorMonthlyEntity(_tmpId, _tmpEpochMonth, _tmpCyraNixId, _tmpTortaNorId)
                    val _value: TortaNorEntity
                    _value = run {
                        if (_stmt.isNull(_columnIndexOfCookies[1][0]) && _stmt.isNull(
                                _columnIndexOfCookies[1][1]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][2]) && _stmt.isNull(
                                _columnIndexOfCookies[1][3]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][4]) && _stmt.isNull(
                                _columnIndexOfCookies[1][5]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][6]) && _stmt.isNull(
                                _columnIndexOfCookies[1][7]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][8]) && _stmt.isNull(
                                _columnIndexOfCookies[1][9]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][10]) && _stmt.isNull(
                                _columnIndexOfCookies[1][11]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][12]) && _stmt.isNull(
                                _columnIndexOfCookies[1][13]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][14]) && _stmt.isNull(
                                _columnIndexOfCookies[1][15]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][16]) && _stmt.isNull(
                                _columnIndexOfCookies[1][17]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][18]) && _stmt.isNull(
                                _columnIndexOfCookies[1][19]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][20]) && _stmt.isNull(
                                _columnIndexOfCookies[1][21]
                            ) && _stmt.isNull(_columnIndexOfCookies[1][22])
                        ) {
                            throw IllegalStateException("The column(s) of the map value object of type 'TortaNorEntity' are NULL but the map's value type argument expect it to be NON-NULL")
                        } else {
                            val _tmpId_1: String
                            _tmpId_1 = _stmt.getText(_columnIndexOfCookies[1][0])
                            val _tmpCyraNixId_1: Long
                            _tmpCyraNixId_1 = _stmt.getLong(_columnIndexOfCookies[1][1])
                            val _tmpTitle: String
                            _tmpTitle = _stmt.getText(_columnIndexOfCookies[1][2])
                            val _tmpNote: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][3])) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _stmt.getText(_columnIndexOfCookies[1][3])
                            }
                            val _tmpLinkUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][4])) {
                                _tmpLinkUrl = null
                            } else {
                                _tmpLinkUrl = _stmt.getText(_columnIndexOfCookies[1][4])
                            }
                            val _tmpImages: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][5])) {
                                _tmpImages = null
                            } else {
                                _tmpImages = _stmt.getText(_columnIndexOfCookies[1][5])
                            }
                            val _tmpStatus: Int
                            _tmpStatus = _stmt.getLong(_columnIndexOfCookies[1][6]).toInt()
                            val _tmpColor: Int
                            _tmpColor = _stmt.getLong(_columnIndexOfCookies[1][7]).toInt()
                            val _tmpAllDay: Boolean
                            _tmpAllDay = _stmt.getLong(_columnIndexOfCookies[1][8]).toInt() != 0
                            val _tmpStartAt: Long
                            _tmpStartAt = _stmt.getLong(_columnIndexOfCookies[1][9])
                            val _tmpEndAt: Long
                            _tmpEndAt = _stmt.getLong(_columnIndexOfCookies[1][10])
                            val _tmpStartTimeZone: String
                            _tmpStartTimeZone = _stmt.getText(_columnIndexOfCookies[1][11])
                            val _tmpEndTimeZone: String
                            _tmpEndTimeZone = _stmt.getText(_columnIndexOfCookies[1][12])
                            val _tmpRegionTimeZone: String
                            _tmpRegionTimeZone = _stmt.getText(_columnIndexOfCookies[1][13])
                            val _tmpRecurrences: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][14])) {
                                _tmpRecurrences = null
                            } else {
                                _tmpRecurrences = _stmt.getText(_columnIndexOfCookies[1][14])
                            }
                            val _tmpLocationName: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][15])) {
                                _tmpLocationName = null
                            } else {
                                _tmpLocationName = _stmt.getText(_columnIndexOfCookies[1][15])
                            }
                            val _tmpUrl: String?
                            if (_stmt.isNull(_columnIndexOfCookies[1][16])) {
                                _tmpUrl = null
                            } else {
                                _tmpUrl = _stmt.getText(_columnIndexOfCookies[1][16])
                            }
                            val _tmpUpdatedAt: Long
                            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfCookies[1][17])
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCookies[1][18])
                            val _tmpPublishAt: Long
                            _tmpPublishAt = _stmt.getLong(_columnIndexOfCookies[1][19])
                            val _tmpLocationLat: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][20])) {
                                _tmpLocationLat = null
                            } else {
                                _tmpLocationLat = _stmt.getDouble(_columnIndexOfCookies[1][20])
                            }
                            val _tmpLocationLon: Double?
                            if (_stmt.isNull(_columnIndexOfCookies[1][21])) {
                                _tmpLocationLon = null
                            } else {
                                _tmpLocationLon = _stmt.getDouble(_columnIndexOfCookies[1][21])
                            }
                            val _tmpInterestCount: Int
                            _tmpInterestCount = _stmt.getLong(_columnIndexOfCookies[1][22]).toInt()
                            TortaNorEntity(
                                _tmpId_1,
                                _tmpTitle,
                                _tmpNote,
                                _tmpLinkUrl,
                                _tmpImages,
                                _tmpStatus,
                                _tmpColor,
                                _tmpCyraNixId_1,
                                _tmpAllDay,
                                _tmpStartAt,
                                _tmpEndAt,
                                _tmpStartTimeZone,
                                _tmpEndTimeZone,
                                _tmpRegionTimeZone,
                                _tmpRecurrences,
                                _tmpLocationName,
                                _tmpUrl,
                                _tmpUpdatedAt,
                                _tmpCreatedAt,
                                _tmpPublishAt,
                                _tmpLocationLat,
                                _tmpLocationLon,
                                _tmpInterestCount
                            )
                        }
                    }
                    if (!_result.containsKey(_key)) {
                        _result.put(_key, _value)
                    }
                }
                // Each run emits a map built from the current rows of both tables. The statement
                // is closed in the finally after every run.
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Expects a connection that already holds the transaction opened by upsert(list); it opens
     * none itself. The adapter handles the list's elements one after another on that connection.
     */
    private fun upsertAllInTransaction(
        value: List<TortaNorMonthlyEntity>,
        connection: SQLiteConnection
    ): Unit =
        upsertAdapterOfTortaNorMonthlyEntity.upsert(connection, value)

    /**
     * Same as the list helper, for one entity. It relies on the transaction opened by
     * upsert(entity).
     */
    private fun upsertOneInTransaction(
        value: TortaNorMonthlyEntity,
        connection: SQLiteConnection
    ): Unit =
        upsertAdapterOfTortaNorMonthlyEntity.upsert(connection, value)

    companion object {
        // No type converters are needed, because every field is bound and read through the
        // statement's own long, double and text methods, and allDay is mapped from an integer by
        // hand.
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
