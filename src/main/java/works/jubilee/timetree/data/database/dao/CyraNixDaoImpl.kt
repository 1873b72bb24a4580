/*
 * Serves CyraNixEntity rows to callers through one RoomDatabase. Writes go through an upsert
 * adapter built from the insert and update adapters. Reads prepare SQL, bind arguments, map each
 * result row to an entity and close the statement. select and selectSubscribingCalendars run once,
 * on a suspending or a blocking connection, while the three flow methods rerun their query
 * whenever the table changes. Methods that take a list build their IN clause at call time with one
 * placeholder per item, and replace and upsertWithoutBadge wrap the interface's own default bodies
 * in a transaction.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import enums.converter.MemberRoleConverter
import enums.converter.ValidityConverter
import app.entity.CyraNixEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Reads and writes rows of the CyraNixEntity table. Every read maps all 24 columns by
 * name, so a missing column fails the query instead of filling a field from the wrong column.
 */
public class CyraNixDaoImpl(
  __db: RoomDatabase,
) : CyraNixDao {
  /**
   * Every operation here runs against this database. The same instance goes to the perform and
   * flow helpers, so they share its connections and the table-change tracking that the flows
   * depend on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by both upsert overloads. The insert adapter fills the first
   * constructor slot and the update adapter the second, which matches EntityUpsertAdapter's
   * parameter order.
   */
  private val __upsertAdapterOfCyraNixEntity: EntityUpsertAdapter<CyraNixEntity>

  /**
   * Assigns both fields from the constructor argument. The insert and update adapters declare no
   * fields of their own, so one pair of them serves every call on this DAO.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfCyraNixEntity = EntityUpsertAdapter<CyraNixEntity>(CyraNixEntityInsertAdapter(),
        CyraNixEntityUpdateAdapter())
  }

  /**
   * Writes a single entity. The flags ask for a writable connection (isReadOnly false) inside a
   * transaction, so the insert attempt and any fallback update commit as one unit. The write also
   * counts as a change to the table, so the flow methods below rerun after it commits.
   */
  public override suspend fun upsert(cyraNixEntity: CyraNixEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCyraNixEntity.upsert(_connection, cyraNixEntity)
  }

  /**
   * Any writes the default body makes commit together. If it throws, the transaction rolls back,
   * so none of those writes remain and the exception reaches the caller.
   */
  public override suspend fun upsertWithoutBadge(cyraNixEntity: CyraNixEntity) {
    // Runs the interface's default implementation inside a transaction.
    performInTransactionSuspending(__db) {
      // The qualified super call picks CyraNixDao's default body. An unqualified
      // upsertWithoutBadge call would re-enter this override and recurse without end.
      super@CyraNixDaoImpl.upsertWithoutBadge(cyraNixEntity)
    }
  }

  /**
   * Writes the whole list on one connection inside one transaction. Entities are applied in list
   * order, so if the same id appears twice the later entity's values win, and a failure partway
   * through rolls back the rows written before it.
   */
  public override suspend fun upsert(cyraNixEntities: List<CyraNixEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCyraNixEntity.upsert(_connection, cyraNixEntities)
  }

  /**
   * Overwrites role with the given value on every row whose id is not listed; no row is removed.
   * For example, ids [5, 9] build `UPDATE CyraNixEntity SET role = ? WHERE id NOT IN
   * (?,?)`, binding role at 1, 5 at 2 and 9 at 3.
   */
  public override suspend fun deleteUnfollowed(exceptCyraNixIds: List<Long>,
      role: CyraNixEntity.MemberRole) {
    // The SQL is assembled on each call because the number of NOT IN placeholders depends on the
    // size of the list.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE CyraNixEntity")
    _stringBuilder.append(" SET role = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id NOT IN (")
    // An empty list makes appendPlaceholders add nothing, which leaves NOT IN (). SQLite treats
    // that as true for every row, so every row in the table gets the new role.
    val _inputSize = exceptCyraNixIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Runs on a writable connection inside a transaction. The statement is prepared and closed
    // inside the block, so it never outlives the connection. A list longer than SQLite's
    // host-parameter limit makes prepare fail before anything is bound.
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // role takes index 1 because its single placeholder comes before the list's placeholders
        // in the SQL text.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, MemberRoleConverter.toColumn(role))
        // Set to 2 explicitly, so the id loop always starts right after the single role
        // placeholder.
        _argIndex = 2
        // Ids bind in list order, one per placeholder. A repeated id only fills one more
        // placeholder and does not change which rows match.
        for (_item: Long in exceptCyraNixIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // One step runs the UPDATE to completion. There are no result rows to read, and the number
        // of changed rows is not returned.
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when binding or stepping throws, and the
        // exception still propagates to the caller.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by id on a read-only connection, without a transaction. It returns null when
   * nothing matches. Only the first row that step yields is mapped.
   */
  public override suspend fun select(id: Long): CyraNixEntity? {
    // The SQL is fixed, so unlike the list queries it needs no builder and has a single parameter.
    val _sql: String = "SELECT * FROM CyraNixEntity WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id fills the only placeholder, at index 1.
        _stmt.bindLong(_argIndex, id)
        // Column positions are resolved by name once, after prepare and before step. SELECT *
        // fixes no column order in the code, so the mapping below only ever reads through these
        // indexes.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverThumbnail: Int = getColumnIndexOrThrow(_stmt, "coverThumbnail")
        val _columnIndexOfAliasCode: Int = getColumnIndexOrThrow(_stmt, "aliasCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContactEmail: Int = getColumnIndexOrThrow(_stmt, "contactEmail")
        val _columnIndexOfWeb: Int = getColumnIndexOrThrow(_stmt, "web")
        val _columnIndexOfTwitter: Int = getColumnIndexOrThrow(_stmt, "twitter")
        val _columnIndexOfFacebook: Int = getColumnIndexOrThrow(_stmt, "facebook")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfYoutube: Int = getColumnIndexOrThrow(_stmt, "youtube")
        val _columnIndexOfLine: Int = getColumnIndexOrThrow(_stmt, "line")
        val _columnIndexOfTiktok: Int = getColumnIndexOrThrow(_stmt, "tiktok")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfLatestEventsBadge: Int = getColumnIndexOrThrow(_stmt, "latestEventsBadge")
        val _columnIndexOfLastPostedAt: Int = getColumnIndexOrThrow(_stmt, "lastPostedAt")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSubscriptionCount: Int = getColumnIndexOrThrow(_stmt, "subscriptionCount")
        // Declared as a val with no initializer. Each branch of the if below assigns it exactly
        // once.
        val _result: CyraNixEntity?
        if (_stmt.step()) {
          // id, name, aliasCode, url and the numeric fields are read without an isNull check. The
          // entity declares them non-null, so the code assumes these columns never hold NULL.
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // Each nullable text column is tested with isNull before it is read, so a stored NULL
          // becomes a Kotlin null in the entity.
          val _tmpOverview: String?
          if (_stmt.isNull(_columnIndexOfOverview)) {
            _tmpOverview = null
          } else {
            _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpCoverThumbnail: String?
          if (_stmt.isNull(_columnIndexOfCoverThumbnail)) {
            _tmpCoverThumbnail = null
          } else {
            _tmpCoverThumbnail = _stmt.getText(_columnIndexOfCoverThumbnail)
          }
          val _tmpAliasCode: String
          _tmpAliasCode = _stmt.getText(_columnIndexOfAliasCode)
          // status is stored as an integer. It is read as a Long, narrowed to Int and passed to
          // ValidityConverter to get the CalendarStatus value; the adapters write it through the
          // same converter's toColumn.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpStatus: CyraNixEntity.CalendarStatus
          _tmpStatus = ValidityConverter.toProperty(_tmp)
          // role is stored as text and turned back into a MemberRole by MemberRoleConverter.
          // deleteUnfollowed and the subscribing queries bind roles with the same converter's
          // toColumn, so the two directions must stay in step.
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRole)
          val _tmpRole: CyraNixEntity.MemberRole
          _tmpRole = MemberRoleConverter.toProperty(_tmp_1)
          val _tmpContactEmail: String?
          if (_stmt.isNull(_columnIndexOfContactEmail)) {
            _tmpContactEmail = null
          } else {
            _tmpContactEmail = _stmt.getText(_columnIndexOfContactEmail)
          }
          val _tmpWeb: String?
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb)
          }
          val _tmpTwitter: String?
          if (_stmt.isNull(_columnIndexOfTwitter)) {
            _tmpTwitter = null
          } else {
            _tmpTwitter = _stmt.getText(_columnIndexOfTwitter)
          }
          val _tmpFacebook: String?
          if (_stmt.isNull(_columnIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _stmt.getText(_columnIndexOfFacebook)
          }
          val _tmpInstagram: String?
          if (_stmt.isNull(_columnIndexOfInstagram)) {
            _tmpInstagram = null
          } else {
            _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
          }
          val _tmpYoutube: String?
          if (_stmt.isNull(_columnIndexOfYoutube)) {
            _tmpYoutube = null
          } else {
            _tmpYoutube = _stmt.getText(_columnIndexOfYoutube)
          }
          val _tmpLine: String?
          if (_stmt.isNull(_columnIndexOfLine)) {
            _tmpLine = null
          } else {
            _tmpLine = _stmt.getText(_columnIndexOfLine)
          }
          val _tmpTiktok: String?
          if (_stmt.isNull(_columnIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _stmt.getText(_columnIndexOfTiktok)
          }
          // The flag columns hold integers, and any nonzero value reads as true. For example, 1
          // gives true and 0 gives false, which matches the 1L and 0L the adapters write.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBadge).toInt()
          val _tmpBadge: Boolean
          _tmpBadge = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLatestEventsBadge).toInt()
          val _tmpLatestEventsBadge: Boolean
          _tmpLatestEventsBadge = _tmp_3 != 0
          // lastPostedAt and updatedAt are read as plain Longs with no null check.
          val _tmpLastPostedAt: Long
          _tmpLastPostedAt = _stmt.getLong(_columnIndexOfLastPostedAt)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // createdAt is the only nullable numeric field. getLong on a NULL column would read 0,
          // so this isNull check is what keeps a missing createdAt distinct from a createdAt of 0.
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // subscriptionCount is read as a plain Long, with no null check and no conversion.
          val _tmpSubscriptionCount: Long
          _tmpSubscriptionCount = _stmt.getLong(_columnIndexOfSubscriptionCount)
          // Named arguments tie each value to its field, so reordering the entity's constructor
          // parameters does not move a value into the wrong field.
          _result = CyraNixEntity(
              id = _tmpId,
              name = _tmpName,
              overview = _tmpOverview,
              category = _tmpCategory,
              cover = _tmpCover,
              coverThumbnail = _tmpCoverThumbnail,
              aliasCode = _tmpAliasCode,
              status = _tmpStatus,
              role = _tmpRole,
              contactEmail = _tmpContactEmail,
              web = _tmpWeb,
              twitter = _tmpTwitter,
              facebook = _tmpFacebook,
              instagram = _tmpInstagram,
              youtube = _tmpYoutube,
              line = _tmpLine,
              tiktok = _tmpTiktok,
              badge = _tmpBadge,
              latestEventsBadge = _tmpLatestEventsBadge,
              lastPostedAt = _tmpLastPostedAt,
              url = _tmpUrl,
              updatedAt = _tmpUpdatedAt,
              createdAt = _tmpCreatedAt,
              subscriptionCount = _tmpSubscriptionCount,
          )
        } else {
          // No row has this id, so the method returns null instead of throwing.
          _result = null
        }
        // The value of the try expression becomes the result of the block, which performSuspending
        // returns. The finally clause runs before that value is handed back.
        _result
      } finally {
        // The statement is closed on both the found path and the not-found path, and also when
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the row with this id, or null while none exists, using the same mapping as select. The
   * query reruns and emits again after any write to the CyraNixEntity table, including
   * writes to other rows.
   */
  public override fun flowById(id: Long): Flow<CyraNixEntity?> {
    // Same fixed SQL as select. It is built once when flowById is called and reused each time the
    // flow block reruns.
    val _sql: String = "SELECT * FROM CyraNixEntity WHERE id = ?"
    // Not run in a transaction. The table name array is what ties re-emission to writes on
    // CyraNixEntity.
    return createFlow(__db, false, arrayOf("CyraNixEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The block runs again after every change to the table. Each run prepares its own statement
      // and closes it in finally, so no statement stays open between emissions.
      try {
        var _argIndex: Int = 1
        // The id is captured when flowById is called, so every rerun binds the same value.
        _stmt.bindLong(_argIndex, id)
        // Indexes are resolved again on each run, because each run works on a newly prepared
        // statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverThumbnail: Int = getColumnIndexOrThrow(_stmt, "coverThumbnail")
        val _columnIndexOfAliasCode: Int = getColumnIndexOrThrow(_stmt, "aliasCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContactEmail: Int = getColumnIndexOrThrow(_stmt, "contactEmail")
        val _columnIndexOfWeb: Int = getColumnIndexOrThrow(_stmt, "web")
        val _columnIndexOfTwitter: Int = getColumnIndexOrThrow(_stmt, "twitter")
        val _columnIndexOfFacebook: Int = getColumnIndexOrThrow(_stmt, "facebook")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfYoutube: Int = getColumnIndexOrThrow(_stmt, "youtube")
        val _columnIndexOfLine: Int = getColumnIndexOrThrow(_stmt, "line")
        val _columnIndexOfTiktok: Int = getColumnIndexOrThrow(_stmt, "tiktok")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfLatestEventsBadge: Int = getColumnIndexOrThrow(_stmt, "latestEventsBadge")
        val _columnIndexOfLastPostedAt: Int = getColumnIndexOrThrow(_stmt, "lastPostedAt")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSubscriptionCount: Int = getColumnIndexOrThrow(_stmt, "subscriptionCount")
        // The mapping from here on matches select field for field. A change to one mapping has to
        // be made in every read method of this class.
        val _result: CyraNixEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          // A NULL overview becomes null. The other optional text columns below follow the same
          // pattern.
          val _tmpOverview: String?
          if (_stmt.isNull(_columnIndexOfOverview)) {
            _tmpOverview = null
          } else {
            _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpCoverThumbnail: String?
          if (_stmt.isNull(_columnIndexOfCoverThumbnail)) {
            _tmpCoverThumbnail = null
          } else {
            _tmpCoverThumbnail = _stmt.getText(_columnIndexOfCoverThumbnail)
          }
          val _tmpAliasCode: String
          _tmpAliasCode = _stmt.getText(_columnIndexOfAliasCode)
          // status goes from its stored integer to CalendarStatus through ValidityConverter, as in
          // select.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpStatus: CyraNixEntity.CalendarStatus
          _tmpStatus = ValidityConverter.toProperty(_tmp)
          // role goes from its stored text to MemberRole through MemberRoleConverter.
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRole)
          val _tmpRole: CyraNixEntity.MemberRole
          _tmpRole = MemberRoleConverter.toProperty(_tmp_1)
          val _tmpContactEmail: String?
          if (_stmt.isNull(_columnIndexOfContactEmail)) {
            _tmpContactEmail = null
          } else {
            _tmpContactEmail = _stmt.getText(_columnIndexOfContactEmail)
          }
          val _tmpWeb: String?
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb)
          }
          val _tmpTwitter: String?
          if (_stmt.isNull(_columnIndexOfTwitter)) {
            _tmpTwitter = null
          } else {
            _tmpTwitter = _stmt.getText(_columnIndexOfTwitter)
          }
          val _tmpFacebook: String?
          if (_stmt.isNull(_columnIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _stmt.getText(_columnIndexOfFacebook)
          }
          val _tmpInstagram: String?
          if (_stmt.isNull(_columnIndexOfInstagram)) {
            _tmpInstagram = null
          } else {
            _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
          }
          val _tmpYoutube: String?
          if (_stmt.isNull(_columnIndexOfYoutube)) {
            _tmpYoutube = null
          } else {
            _tmpYoutube = _stmt.getText(_columnIndexOfYoutube)
          }
          val _tmpLine: String?
          if (_stmt.isNull(_columnIndexOfLine)) {
            _tmpLine = null
          } else {
            _tmpLine = _stmt.getText(_columnIndexOfLine)
          }
          val _tmpTiktok: String?
          if (_stmt.isNull(_columnIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _stmt.getText(_columnIndexOfTiktok)
          }
          // A nonzero badge or latestEventsBadge value maps to true.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBadge).toInt()
          val _tmpBadge: Boolean
          _tmpBadge = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLatestEventsBadge).toInt()
          val _tmpLatestEventsBadge: Boolean
          _tmpLatestEventsBadge = _tmp_3 != 0
          val _tmpLastPostedAt: Long
          _tmpLastPostedAt = _stmt.getLong(_columnIndexOfLastPostedAt)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The isNull check keeps a NULL createdAt apart from 0.
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSubscriptionCount: Long
          _tmpSubscriptionCount = _stmt.getLong(_columnIndexOfSubscriptionCount)
          // Builds the entity that this run of the flow emits.
          _result = CyraNixEntity(
              id = _tmpId,
              name = _tmpName,
              overview = _tmpOverview,
              category = _tmpCategory,
              cover = _tmpCover,
              coverThumbnail = _tmpCoverThumbnail,
              aliasCode = _tmpAliasCode,
              status = _tmpStatus,
              role = _tmpRole,
              contactEmail = _tmpContactEmail,
              web = _tmpWeb,
              twitter = _tmpTwitter,
              facebook = _tmpFacebook,
              instagram = _tmpInstagram,
              youtube = _tmpYoutube,
              line = _tmpLine,
              tiktok = _tmpTiktok,
              badge = _tmpBadge,
              latestEventsBadge = _tmpLatestEventsBadge,
              lastPostedAt = _tmpLastPostedAt,
              url = _tmpUrl,
              updatedAt = _tmpUpdatedAt,
              createdAt = _tmpCreatedAt,
              subscriptionCount = _tmpSubscriptionCount,
          )
        } else {
          // While no row has this id, each run emits null. If a row with this id is inserted
          // later, the next run emits that entity.
          _result = null
        }
        // This value is what the flow emits for this run.
        _result
      } finally {
        // Closed before the value is emitted, so the statement never stays open while the
        // collector handles the emission.
        _stmt.close()
      }
    }
  }

  /**
   * Emits every row whose id is in ids and reruns after every write to the table. For example, ids
   * [3, 3, 8] builds WHERE id IN (?,?,?), binds 3, 3 and 8, and emits at most two entities: a
   * repeated id matches its row once, and an id with no row is left out. The query has no ORDER
   * BY, so the emitted list need not follow the order of ids.
   */
  public override fun flowByIds(ids: List<Long>): Flow<List<CyraNixEntity>> {
    // The placeholder count is fixed when flowByIds is called. The SQL text therefore stays the
    // same across reruns, even though it is assembled at run time.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM CyraNixEntity WHERE id IN (")
    // An empty ids list gives IN (), which matches no row, so the flow then emits empty lists. A
    // list longer than SQLite's host-parameter limit makes prepare fail on each run.
    val _inputSize = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Not run in a transaction. The query reruns on any write to CyraNixEntity, including writes
    // to rows that are not in ids.
    return createFlow(__db, false, arrayOf("CyraNixEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding starts at index 1 because no fixed parameter comes before the list.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column positions are resolved once per run, before the loop, and reused for every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverThumbnail: Int = getColumnIndexOrThrow(_stmt, "coverThumbnail")
        val _columnIndexOfAliasCode: Int = getColumnIndexOrThrow(_stmt, "aliasCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContactEmail: Int = getColumnIndexOrThrow(_stmt, "contactEmail")
        val _columnIndexOfWeb: Int = getColumnIndexOrThrow(_stmt, "web")
        val _columnIndexOfTwitter: Int = getColumnIndexOrThrow(_stmt, "twitter")
        val _columnIndexOfFacebook: Int = getColumnIndexOrThrow(_stmt, "facebook")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfYoutube: Int = getColumnIndexOrThrow(_stmt, "youtube")
        val _columnIndexOfLine: Int = getColumnIndexOrThrow(_stmt, "line")
        val _columnIndexOfTiktok: Int = getColumnIndexOrThrow(_stmt, "tiktok")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfLatestEventsBadge: Int = getColumnIndexOrThrow(_stmt, "latestEventsBadge")
        val _columnIndexOfLastPostedAt: Int = getColumnIndexOrThrow(_stmt, "lastPostedAt")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSubscriptionCount: Int = getColumnIndexOrThrow(_stmt, "subscriptionCount")
        // Each run builds a new list, so every emission is a separate list object.
        val _result: MutableList<CyraNixEntity> = mutableListOf()
        // Each matching row is mapped in turn. step returns false after the last row, which ends
        // the loop.
        while (_stmt.step()) {
          // Assigned once per row, after all of its columns have been read.
          val _item_1: CyraNixEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOverview: String?
          if (_stmt.isNull(_columnIndexOfOverview)) {
            _tmpOverview = null
          } else {
            _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpCoverThumbnail: String?
          if (_stmt.isNull(_columnIndexOfCoverThumbnail)) {
            _tmpCoverThumbnail = null
          } else {
            _tmpCoverThumbnail = _stmt.getText(_columnIndexOfCoverThumbnail)
          }
          val _tmpAliasCode: String
          _tmpAliasCode = _stmt.getText(_columnIndexOfAliasCode)
          // status is narrowed to Int and converted with ValidityConverter, as in select.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpStatus: CyraNixEntity.CalendarStatus
          _tmpStatus = ValidityConverter.toProperty(_tmp)
          // role is converted from text with MemberRoleConverter.
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRole)
          val _tmpRole: CyraNixEntity.MemberRole
          _tmpRole = MemberRoleConverter.toProperty(_tmp_1)
          val _tmpContactEmail: String?
          if (_stmt.isNull(_columnIndexOfContactEmail)) {
            _tmpContactEmail = null
          } else {
            _tmpContactEmail = _stmt.getText(_columnIndexOfContactEmail)
          }
          val _tmpWeb: String?
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb)
          }
          val _tmpTwitter: String?
          if (_stmt.isNull(_columnIndexOfTwitter)) {
            _tmpTwitter = null
          } else {
            _tmpTwitter = _stmt.getText(_columnIndexOfTwitter)
          }
          val _tmpFacebook: String?
          if (_stmt.isNull(_columnIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _stmt.getText(_columnIndexOfFacebook)
          }
          val _tmpInstagram: String?
          if (_stmt.isNull(_columnIndexOfInstagram)) {
            _tmpInstagram = null
          } else {
            _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
          }
          val _tmpYoutube: String?
          if (_stmt.isNull(_columnIndexOfYoutube)) {
            _tmpYoutube = null
          } else {
            _tmpYoutube = _stmt.getText(_columnIndexOfYoutube)
          }
          val _tmpLine: String?
          if (_stmt.isNull(_columnIndexOfLine)) {
            _tmpLine = null
          } else {
            _tmpLine = _stmt.getText(_columnIndexOfLine)
          }
          val _tmpTiktok: String?
          if (_stmt.isNull(_columnIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _stmt.getText(_columnIndexOfTiktok)
          }
          // Both flags read as true for any nonzero stored value.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBadge).toInt()
          val _tmpBadge: Boolean
          _tmpBadge = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLatestEventsBadge).toInt()
          val _tmpLatestEventsBadge: Boolean
          _tmpLatestEventsBadge = _tmp_3 != 0
          val _tmpLastPostedAt: Long
          _tmpLastPostedAt = _stmt.getLong(_columnIndexOfLastPostedAt)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // A NULL createdAt stays null and is not read as 0.
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSubscriptionCount: Long
          _tmpSubscriptionCount = _stmt.getLong(_columnIndexOfSubscriptionCount)
          // Every field is passed by name, as in select.
          _item_1 = CyraNixEntity(
              id = _tmpId,
              name = _tmpName,
              overview = _tmpOverview,
              category = _tmpCategory,
              cover = _tmpCover,
              coverThumbnail = _tmpCoverThumbnail,
              aliasCode = _tmpAliasCode,
              status = _tmpStatus,
              role = _tmpRole,
              contactEmail = _tmpContactEmail,
              web = _tmpWeb,
              twitter = _tmpTwitter,
              facebook = _tmpFacebook,
              instagram = _tmpInstagram,
              youtube = _tmpYoutube,
              line = _tmpLine,
              tiktok = _tmpTiktok,
              badge = _tmpBadge,
              latestEventsBadge = _tmpLatestEventsBadge,
              lastPostedAt = _tmpLastPostedAt,
              url = _tmpUrl,
              updatedAt = _tmpUpdatedAt,
              createdAt = _tmpCreatedAt,
              subscriptionCount = _tmpSubscriptionCount,
          )
          // Rows are added in the order that step returns them.
          _result.add(_item_1)
        }
        // The list of this run, emitted by the flow.
        _result
      } finally {
        // Released before the list is emitted, and also when a row fails to map.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the rows with the given status whose role is in roles, with the newest updatedAt first,
   * and reruns after any write to the table. For example, two roles build WHERE status = ? AND
   * role IN (?,?) ORDER BY updatedAt DESC, with status at index 1 and the roles at 2 and 3. Rows
   * with equal updatedAt come back in no fixed order.
   */
  public override fun flowSubscribingCalendars(status: CyraNixEntity.CalendarStatus,
      roles: List<CyraNixEntity.MemberRole>): Flow<List<CyraNixEntity>> {
    // Assembled per call, because the number of role placeholders depends on the size of roles.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM CyraNixEntity WHERE status = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND role IN (")
    // An empty roles list gives IN (), which matches no row, so the flow emits empty lists
    // whatever the status.
    val _inputSize = roles.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // ORDER BY comes after the closing parenthesis of the IN list, so it sorts the rows that pass
    // both conditions.
    _stringBuilder.append(") ORDER BY updatedAt DESC")
    val _sql: String = _stringBuilder.toString()
    // Same table watch as the other flows, with no transaction.
    return createFlow(__db, false, arrayOf("CyraNixEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // status takes index 1 because its placeholder comes first in the SQL text.
        var _argIndex: Int = 1
        // status is bound as the integer that ValidityConverter produces, the same form the
        // adapters store, so the comparison runs on stored values.
        _stmt.bindLong(_argIndex, ValidityConverter.toColumn(status).toLong())
        // Set to 2 so the role placeholders are filled right after status.
        _argIndex = 2
        // Each role is bound as the text that MemberRoleConverter produces, in list order.
        // Repeating a role adds a placeholder but matches no extra rows.
        for (_item: CyraNixEntity.MemberRole in roles) {
          _stmt.bindText(_argIndex, MemberRoleConverter.toColumn(_item))
          _argIndex++
        }
        // Indexes are resolved by name once per run, as in the other read methods.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverThumbnail: Int = getColumnIndexOrThrow(_stmt, "coverThumbnail")
        val _columnIndexOfAliasCode: Int = getColumnIndexOrThrow(_stmt, "aliasCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContactEmail: Int = getColumnIndexOrThrow(_stmt, "contactEmail")
        val _columnIndexOfWeb: Int = getColumnIndexOrThrow(_stmt, "web")
        val _columnIndexOfTwitter: Int = getColumnIndexOrThrow(_stmt, "twitter")
        val _columnIndexOfFacebook: Int = getColumnIndexOrThrow(_stmt, "facebook")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfYoutube: Int = getColumnIndexOrThrow(_stmt, "youtube")
        val _columnIndexOfLine: Int = getColumnIndexOrThrow(_stmt, "line")
        val _columnIndexOfTiktok: Int = getColumnIndexOrThrow(_stmt, "tiktok")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfLatestEventsBadge: Int = getColumnIndexOrThrow(_stmt, "latestEventsBadge")
        val _columnIndexOfLastPostedAt: Int = getColumnIndexOrThrow(_stmt, "lastPostedAt")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSubscriptionCount: Int = getColumnIndexOrThrow(_stmt, "subscriptionCount")
        // A new list for each run. Its order is the ORDER BY order, and the loop keeps that order.
        val _result: MutableList<CyraNixEntity> = mutableListOf()
        // Reads rows until step reports that none are left.
        while (_stmt.step()) {
          val _item_1: CyraNixEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOverview: String?
          if (_stmt.isNull(_columnIndexOfOverview)) {
            _tmpOverview = null
          } else {
            _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpCoverThumbnail: String?
          if (_stmt.isNull(_columnIndexOfCoverThumbnail)) {
            _tmpCoverThumbnail = null
          } else {
            _tmpCoverThumbnail = _stmt.getText(_columnIndexOfCoverThumbnail)
          }
          val _tmpAliasCode: String
          _tmpAliasCode = _stmt.getText(_columnIndexOfAliasCode)
          // status is narrowed to Int and converted with ValidityConverter.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpStatus: CyraNixEntity.CalendarStatus
          _tmpStatus = ValidityConverter.toProperty(_tmp)
          // The stored role text goes back through MemberRoleConverter.
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRole)
          val _tmpRole: CyraNixEntity.MemberRole
          _tmpRole = MemberRoleConverter.toProperty(_tmp_1)
          val _tmpContactEmail: String?
          if (_stmt.isNull(_columnIndexOfContactEmail)) {
            _tmpContactEmail = null
          } else {
            _tmpContactEmail = _stmt.getText(_columnIndexOfContactEmail)
          }
          val _tmpWeb: String?
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb)
          }
          val _tmpTwitter: String?
          if (_stmt.isNull(_columnIndexOfTwitter)) {
            _tmpTwitter = null
          } else {
            _tmpTwitter = _stmt.getText(_columnIndexOfTwitter)
          }
          val _tmpFacebook: String?
          if (_stmt.isNull(_columnIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _stmt.getText(_columnIndexOfFacebook)
          }
          val _tmpInstagram: String?
          if (_stmt.isNull(_columnIndexOfInstagram)) {
            _tmpInstagram = null
          } else {
            _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
          }
          val _tmpYoutube: String?
          if (_stmt.isNull(_columnIndexOfYoutube)) {
            _tmpYoutube = null
          } else {
            _tmpYoutube = _stmt.getText(_columnIndexOfYoutube)
          }
          val _tmpLine: String?
          if (_stmt.isNull(_columnIndexOfLine)) {
            _tmpLine = null
          } else {
            _tmpLine = _stmt.getText(_columnIndexOfLine)
          }
          val _tmpTiktok: String?
          if (_stmt.isNull(_columnIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _stmt.getText(_columnIndexOfTiktok)
          }
          // A nonzero stored value reads as true for both flags.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBadge).toInt()
          val _tmpBadge: Boolean
          _tmpBadge = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLatestEventsBadge).toInt()
          val _tmpLatestEventsBadge: Boolean
          _tmpLatestEventsBadge = _tmp_3 != 0
          val _tmpLastPostedAt: Long
          _tmpLastPostedAt = _stmt.getLong(_columnIndexOfLastPostedAt)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // A NULL createdAt stays null.
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSubscriptionCount: Long
          _tmpSubscriptionCount = _stmt.getLong(_columnIndexOfSubscriptionCount)
          // The entity for this row, built by named arguments.
          _item_1 = CyraNixEntity(
              id = _tmpId,
              name = _tmpName,
              overview = _tmpOverview,
              category = _tmpCategory,
              cover = _tmpCover,
              coverThumbnail = _tmpCoverThumbnail,
              aliasCode = _tmpAliasCode,
              status = _tmpStatus,
              role = _tmpRole,
              contactEmail = _tmpContactEmail,
              web = _tmpWeb,
              twitter = _tmpTwitter,
              facebook = _tmpFacebook,
              instagram = _tmpInstagram,
              youtube = _tmpYoutube,
              line = _tmpLine,
              tiktok = _tmpTiktok,
              badge = _tmpBadge,
              latestEventsBadge = _tmpLatestEventsBadge,
              lastPostedAt = _tmpLastPostedAt,
              url = _tmpUrl,
              updatedAt = _tmpUpdatedAt,
              createdAt = _tmpCreatedAt,
              subscriptionCount = _tmpSubscriptionCount,
          )
          // Appended in step order, which is newest updatedAt first.
          _result.add(_item_1)
        }
        // This run's list, returned to createFlow for emission.
        _result
      } finally {
        // Closed in finally so that a failed mapping does not leave the statement open.
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and mapping as flowSubscribingCalendars, but returns one snapshot and is
   * not a suspend function, so performBlocking holds the calling thread until every row has been
   * read. It does not react to later changes.
   */
  public override fun selectSubscribingCalendars(status: CyraNixEntity.CalendarStatus,
      roles: List<CyraNixEntity.MemberRole>): List<CyraNixEntity> {
    // Assembled per call for the same reason as in the flow version: the role count decides the
    // placeholder count.
    val _stringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM CyraNixEntity WHERE status = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND role IN (")
    // An empty roles list returns an empty list.
    val _inputSize = roles.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY updatedAt DESC")
    val _sql: String = _stringBuilder.toString()
    // Read-only connection, no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, whether the rows are read or an exception is thrown.
      try {
        var _argIndex: Int = 1
        // status binds at index 1, in its stored integer form.
        _stmt.bindLong(_argIndex, ValidityConverter.toColumn(status).toLong())
        // The role placeholders start at index 2.
        _argIndex = 2
        // Roles are bound as text, in list order.
        for (_item: CyraNixEntity.MemberRole in roles) {
          _stmt.bindText(_argIndex, MemberRoleConverter.toColumn(_item))
          _argIndex++
        }
        // Columns are looked up by name once, before the first step.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfOverview: Int = getColumnIndexOrThrow(_stmt, "overview")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfCover: Int = getColumnIndexOrThrow(_stmt, "cover")
        val _columnIndexOfCoverThumbnail: Int = getColumnIndexOrThrow(_stmt, "coverThumbnail")
        val _columnIndexOfAliasCode: Int = getColumnIndexOrThrow(_stmt, "aliasCode")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfContactEmail: Int = getColumnIndexOrThrow(_stmt, "contactEmail")
        val _columnIndexOfWeb: Int = getColumnIndexOrThrow(_stmt, "web")
        val _columnIndexOfTwitter: Int = getColumnIndexOrThrow(_stmt, "twitter")
        val _columnIndexOfFacebook: Int = getColumnIndexOrThrow(_stmt, "facebook")
        val _columnIndexOfInstagram: Int = getColumnIndexOrThrow(_stmt, "instagram")
        val _columnIndexOfYoutube: Int = getColumnIndexOrThrow(_stmt, "youtube")
        val _columnIndexOfLine: Int = getColumnIndexOrThrow(_stmt, "line")
        val _columnIndexOfTiktok: Int = getColumnIndexOrThrow(_stmt, "tiktok")
        val _columnIndexOfBadge: Int = getColumnIndexOrThrow(_stmt, "badge")
        val _columnIndexOfLatestEventsBadge: Int = getColumnIndexOrThrow(_stmt, "latestEventsBadge")
        val _columnIndexOfLastPostedAt: Int = getColumnIndexOrThrow(_stmt, "lastPostedAt")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfSubscriptionCount: Int = getColumnIndexOrThrow(_stmt, "subscriptionCount")
        // Filled in ORDER BY order, newest updatedAt first.
        val _result: MutableList<CyraNixEntity> = mutableListOf()
        // One entity is mapped for each row that step returns.
        while (_stmt.step()) {
          val _item_1: CyraNixEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpOverview: String?
          if (_stmt.isNull(_columnIndexOfOverview)) {
            _tmpOverview = null
          } else {
            _tmpOverview = _stmt.getText(_columnIndexOfOverview)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCover: String?
          if (_stmt.isNull(_columnIndexOfCover)) {
            _tmpCover = null
          } else {
            _tmpCover = _stmt.getText(_columnIndexOfCover)
          }
          val _tmpCoverThumbnail: String?
          if (_stmt.isNull(_columnIndexOfCoverThumbnail)) {
            _tmpCoverThumbnail = null
          } else {
            _tmpCoverThumbnail = _stmt.getText(_columnIndexOfCoverThumbnail)
          }
          val _tmpAliasCode: String
          _tmpAliasCode = _stmt.getText(_columnIndexOfAliasCode)
          // status goes back to CalendarStatus through ValidityConverter.
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpStatus: CyraNixEntity.CalendarStatus
          _tmpStatus = ValidityConverter.toProperty(_tmp)
          // role goes back to MemberRole through MemberRoleConverter.
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfRole)
          val _tmpRole: CyraNixEntity.MemberRole
          _tmpRole = MemberRoleConverter.toProperty(_tmp_1)
          val _tmpContactEmail: String?
          if (_stmt.isNull(_columnIndexOfContactEmail)) {
            _tmpContactEmail = null
          } else {
            _tmpContactEmail = _stmt.getText(_columnIndexOfContactEmail)
          }
          val _tmpWeb: String?
          if (_stmt.isNull(_columnIndexOfWeb)) {
            _tmpWeb = null
          } else {
            _tmpWeb = _stmt.getText(_columnIndexOfWeb)
          }
          val _tmpTwitter: String?
          if (_stmt.isNull(_columnIndexOfTwitter)) {
            _tmpTwitter = null
          } else {
            _tmpTwitter = _stmt.getText(_columnIndexOfTwitter)
          }
          val _tmpFacebook: String?
          if (_stmt.isNull(_columnIndexOfFacebook)) {
            _tmpFacebook = null
          } else {
            _tmpFacebook = _stmt.getText(_columnIndexOfFacebook)
          }
          val _tmpInstagram: String?
          if (_stmt.isNull(_columnIndexOfInstagram)) {
            _tmpInstagram = null
          } else {
            _tmpInstagram = _stmt.getText(_columnIndexOfInstagram)
          }
          val _tmpYoutube: String?
          if (_stmt.isNull(_columnIndexOfYoutube)) {
            _tmpYoutube = null
          } else {
            _tmpYoutube = _stmt.getText(_columnIndexOfYoutube)
          }
          val _tmpLine: String?
          if (_stmt.isNull(_columnIndexOfLine)) {
            _tmpLine = null
          } else {
            _tmpLine = _stmt.getText(_columnIndexOfLine)
          }
          val _tmpTiktok: String?
          if (_stmt.isNull(_columnIndexOfTiktok)) {
            _tmpTiktok = null
          } else {
            _tmpTiktok = _stmt.getText(_columnIndexOfTiktok)
          }
          // 1 reads as true and 0 as false, for both flags.
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBadge).toInt()
          val _tmpBadge: Boolean
          _tmpBadge = _tmp_2 != 0
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfLatestEventsBadge).toInt()
          val _tmpLatestEventsBadge: Boolean
          _tmpLatestEventsBadge = _tmp_3 != 0
          val _tmpLastPostedAt: Long
          _tmpLastPostedAt = _stmt.getLong(_columnIndexOfLastPostedAt)
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // A NULL createdAt becomes null rather than 0.
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpSubscriptionCount: Long
          _tmpSubscriptionCount = _stmt.getLong(_columnIndexOfSubscriptionCount)
          // Named arguments keep each column value on its own field.
          _item_1 = CyraNixEntity(
              id = _tmpId,
              name = _tmpName,
              overview = _tmpOverview,
              category = _tmpCategory,
              cover = _tmpCover,
              coverThumbnail = _tmpCoverThumbnail,
              aliasCode = _tmpAliasCode,
              status = _tmpStatus,
              role = _tmpRole,
              contactEmail = _tmpContactEmail,
              web = _tmpWeb,
              twitter = _tmpTwitter,
              facebook = _tmpFacebook,
              instagram = _tmpInstagram,
              youtube = _tmpYoutube,
              line = _tmpLine,
              tiktok = _tmpTiktok,
              badge = _tmpBadge,
              latestEventsBadge = _tmpLatestEventsBadge,
              lastPostedAt = _tmpLastPostedAt,
              url = _tmpUrl,
              updatedAt = _tmpUpdatedAt,
              createdAt = _tmpCreatedAt,
              subscriptionCount = _tmpSubscriptionCount,
          )
          // Kept in step order.
          _result.add(_item_1)
        }
        // Returned through performBlocking to the caller.
        _result
      } finally {
        // Closed before the list is returned.
        _stmt.close()
      }
    }
  }

  /**
   * All writes the default body makes commit together. If it throws, the transaction rolls back,
   * so none of them remain.
   */
  public override suspend fun replace(cyraNixEntities: List<CyraNixEntity>) {
    // Runs the interface's default implementation inside a transaction.
    performInTransactionSuspending(__db) {
      // The qualified super call selects the interface's body. An unqualified replace call would
      // re-enter this override and recurse without end.
      super@CyraNixDaoImpl.replace(cyraNixEntities)
    }
  }

  public companion object {
    /**
     * Empty because both converters used here are called through their type names, so the database
     * has no converter instances to supply to this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
