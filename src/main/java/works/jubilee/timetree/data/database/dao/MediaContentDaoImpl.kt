/*
 * Stores and reads media rows of the MediaContent table through Room's SQLite driver API. Every
 * write of a whole entity goes through one insert adapter, which binds each property to an INSERT
 * OR REPLACE statement. Entity reads prepare a statement, bind arguments from index 1, look up
 * columns by name and rebuild MediaContentEntity objects with the same converters the adapter
 * used, so each converter's toColumn and toProperty must stay inverse. Suspend methods run through
 * performSuspending, Flow methods through createFlow, which reruns the query when MediaContent
 * changes, and the paging query feeds the inner LimitOffsetPagingSource. Selects and counts skip
 * rows whose deactivatedAt is set, while deletes and status updates do not.
 */
package works.jubilee.timetree.data.database.dao

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.calendar4.UploadStatus
import app.db.converter.InstantConverter
import app.db.converter.UriConverter
import app.db.converter.UuidConverter
import app.convert2.StringEnumConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import app.media.MediaContentEntity

/**
 * Implements MediaContentDao over a single RoomDatabase. The class has only two fields, both
 * assigned once in init and never reassigned, and every query method works from them.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class MediaContentDaoImpl(
  __db: RoomDatabase,
) : MediaContentDao {
  /**
   * The database every method opens connections on. The inner paging source's convertRows also
   * uses it.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by both upsert overloads. It owns the INSERT SQL and the mapping
   * from entity properties to parameter positions.
   */
  private val __insertAdapterOfMediaContentEntity: EntityInsertAdapter<MediaContentEntity>

  /**
   * The database must be assigned before the adapter is built. The adapter is an anonymous object
   * whose createQuery and bind have to agree on all 17 parameter positions.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMediaContentEntity = object : EntityInsertAdapter<MediaContentEntity>() {
      // On a key conflict, INSERT OR REPLACE deletes the existing row and inserts the new one, so
      // an upsert overwrites every column instead of merging. The first parameter is wrapped in
      // nullif(?, 0), so an entity with id 0 is inserted with a NULL id, which lets SQLite assign
      // a fresh key for an integer primary key. Any other id targets the row with that id.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MediaContent` (`id`,`uuid`,`calendarId`,`userId`,`mediaType`,`mediaId`,`originalUrl`,`originalWidth`,`originalHeight`,`thumbnailUrl`,`takenAt`,`locationLat`,`locationLon`,`uploadStatus`,`createdAt`,`updatedAt`,`deactivatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the entity to parameters 1 to 17 in the column order listed in createQuery. Adding
      // or moving a column means changing both that list and every index here. Nullable values are
      // checked first and bound as SQL NULL, because bindText, bindLong and bindDouble take
      // non-null values.
      override fun bind(statement: SQLiteStatement, entity: MediaContentEntity) {
        // Bound as the raw id, and nullif in the SQL turns 0 into NULL. For example, id 0 gets a
        // new key, while id 42 replaces row 42.
        statement.bindLong(1, entity.id)
        // Uses UuidConverter.toColumn, the same call that selectByUUID, deleteByUUID and the uuid
        // form of updateUploadStatus bind with, so stored and queried text line up.
        statement.bindText(2, UuidConverter.toColumn(entity.uuid))
        statement.bindLong(3, entity.calendarId)
        statement.bindLong(4, entity.userId)
        // mediaType is non-null on the entity and is bound as plain text with no converter.
        statement.bindText(5, entity.mediaType)
        // mediaId is optional and stored as NULL when absent. selectByMediaId compares with
        // mediaId = ?, which never matches such rows.
        val _tmpmediaId: String? = entity.mediaId
        if (_tmpmediaId == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpmediaId)
        }
        // The converter may return null, which is stored as NULL. Every entity read treats a NULL
        // originalUrl as an error, so such a row would make any select that returns it throw.
        val _tmporiginalUrl: String? = UriConverter.toColumn(entity.originalUrl)
        if (_tmporiginalUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmporiginalUrl)
        }
        // Width and height are Int on the entity and are widened to Long for the INTEGER binding.
        // Reads narrow them back with toInt.
        statement.bindLong(8, entity.originalWidth.toLong())
        statement.bindLong(9, entity.originalHeight.toLong())
        // thumbnailUrl follows the same rule as originalUrl: NULL may be written here, but reads
        // require a value.
        val _tmpthumbnailUrl: String? = UriConverter.toColumn(entity.thumbnailUrl)
        if (_tmpthumbnailUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpthumbnailUrl)
        }
        // takenAt is the column the paging query sorts by. A NULL here binds fine but fails when
        // the row is read back.
        val _tmptakenAt: Long? = InstantConverter.toColumn(entity.takenAt)
        if (_tmptakenAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmptakenAt)
        }
        // Latitude and longitude are doubles, each independently nullable on both the write and
        // the read side, with no converter involved.
        val _tmplocationLat: Double? = entity.locationLat
        if (_tmplocationLat == null) {
          statement.bindNull(12)
        } else {
          statement.bindDouble(12, _tmplocationLat)
        }
        val _tmplocationLon: Double? = entity.locationLon
        if (_tmplocationLon == null) {
          statement.bindNull(13)
        } else {
          statement.bindDouble(13, _tmplocationLon)
        }
        // Every status filter in this class compares against this text, so the filter argument
        // must go through the same StringEnumConverter.toColumn for a match.
        val _tmpuploadStatus: String? = StringEnumConverter.toColumn(entity.uploadStatus)
        if (_tmpuploadStatus == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpuploadStatus)
        }
        // createdAt and updatedAt both go through InstantConverter.toColumn and are read back as
        // required timestamps.
        val _tmpcreatedAt: Long? = InstantConverter.toColumn(entity.createdAt)
        if (_tmpcreatedAt == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpcreatedAt)
        }
        val _tmpupdatedAt: Long? = InstantConverter.toColumn(entity.updatedAt)
        if (_tmpupdatedAt == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmpupdatedAt)
        }
        // A NULL deactivatedAt marks an active row. Any non-null value hides the row from every
        // select and count here, but upsert itself still writes it.
        val _tmpdeactivatedAt: Long? = InstantConverter.toColumn(entity.deactivatedAt)
        if (_tmpdeactivatedAt == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpdeactivatedAt)
        }
      }
    }
  }

  /**
   * LimitOffsetPagingSource counts the rows and builds the LIMIT/OFFSET page queries itself, and
   * this subclass only turns page rows into entities. The tables vararg names the tables whose
   * changes invalidate the source, which makes the pager create a new one after writes to
   * MediaContent.
   */
  private inner class MediaContentPagingSource(query: RoomRawQuery, db: RoomDatabase, vararg
      tables: String) :
      LimitOffsetPagingSource<MediaContentEntity>(query, db, *tables) {
    /**
     * The base class calls this with the page query it built; itemCount is not read here. It runs
     * on a read-only connection outside a transaction, prepares the page SQL and then applies the
     * base query's binding function.
     */
    protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
        List<MediaContentEntity> = performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
      // This puts calendarId and the excluded status on parameters 1 and 2. Without this call both
      // placeholders stay unbound, SQLite treats them as NULL, and every page comes back empty.
      limitOffsetQuery.getBindingFunction().invoke(_stmt)
      // The finally block closes the statement even when decoding a row throws, so a failed page
      // load does not leave it open.
      try {
        // Column positions are resolved by name once per page instead of assumed from SELECT *
        // order. getColumnIndexOrThrow throws if a column is missing, for example after a schema
        // change drops it.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        // Entities are collected in step order, which the page query fixes as takenAt DESC, then
        // id DESC.
        val _result: MutableList<MediaContentEntity> = mutableListOf()
        // Each step advances to the next row of the page. The loop ends when step returns false,
        // so a page past the last row yields an empty list.
        while (_stmt.step()) {
          val _item: MediaContentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          val _tmp: String
          // uuid is read with getText and no isNull check, so every row is expected to hold uuid
          // text.
          _tmp = _stmt.getText(_columnIndexOfUuid)
          _tmpUuid = UuidConverter.toProperty(_tmp)
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          // mediaId is the only nullable text column read without a converter. The value passes
          // through as null or as the stored text.
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          // Required converted properties follow one pattern: read into a nullable temporary,
          // convert it, and call error if the converter gives null. error throws
          // IllegalStateException and aborts the whole page load.
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_1) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          // Stored as INTEGER and narrowed with toInt, which keeps only the low 32 bits. A stored
          // 4000 comes back as 4000, while a value above Int.MAX_VALUE would wrap to a different
          // number.
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          // takenAt is required even though the adapter may write NULL, so a NULL here ends in
          // error like the URLs.
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_3) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          // Coordinates are nullable on the entity, so a NULL column simply becomes null with no
          // error branch.
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          // StringEnumConverter.toProperty gives a nullable status. A null result, including one
          // from a NULL column, ends in error.
          val _tmpUploadStatus: UploadStatus
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_4)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          // createdAt and updatedAt use the same required-Instant rule as takenAt.
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_5) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          // deactivatedAt is the only timestamp without an error fallback. Because the page query
          // keeps only rows where it IS NULL, it is null for every entity produced here.
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
          _item =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
          _result.add(_item)
        }
        // Returns the decoded page. A page past the end gives an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction. insertAndReturnId returns the rowid SQLite
   * reports for the insert, which for id 0 is the newly assigned key.
   */
  public override suspend fun upsert(mediaContent: MediaContentEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfMediaContentEntity.insertAndReturnId(_connection, mediaContent)
    _result
  }

  /**
   * Inserts the entities in list order inside one transaction, so an exception on any row rolls
   * back the whole batch. The returned ids follow the input order, one per entity. If two entities
   * share an id, the later one replaces the earlier one.
   */
  public override suspend fun upsert(mediaContents: List<MediaContentEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfMediaContentEntity.insertAndReturnIdsList(_connection, mediaContents)
    _result
  }

  /**
   * Returns the row with this id only while it is active. A deactivated row gives null, just like
   * a missing one.
   */
  public override suspend fun selectById(id: Long): MediaContentEntity? {
    val _sql: String = "SELECT * FROM MediaContent WHERE id = ? AND deactivatedAt IS NULL"
    // Runs as a read-only query with no transaction. The lambda's result becomes the return value
    // of this suspend function.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder takes index 1, because SQLite parameter indexes start at 1 while
        // column indexes start at 0.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        val _result: MediaContentEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfUuid)
          _tmpUuid = UuidConverter.toProperty(_tmp)
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          // A NULL required column throws out of this suspend call instead of producing null, so
          // callers can tell a broken row from a missing one.
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_1) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_3) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          val _tmpUploadStatus: UploadStatus
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_4)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_5) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          // deactivatedAt is always null here because of the filter in the SQL, but it is still
          // decoded so the entity carries every column.
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
          _result =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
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
   * The SQL is built on each call, because the number of placeholders in the IN list depends on
   * ids.size.
   */
  public override suspend fun selectByIds(ids: List<Long>): List<MediaContentEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM MediaContent WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one ? per id, separated by commas. For example, ids [5, 9, 12]
    // give "id IN (?,?,?) AND deactivatedAt IS NULL", bound at indexes 1, 2 and 3. An empty list
    // gives IN (), which SQLite accepts and which matches nothing.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND deactivatedAt IS NULL")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows list order and starts at 1 to line up with the placeholders. Every id
        // counts toward SQLite's limit on host parameters, so a long enough list makes prepare
        // fail.
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        // Rows arrive in whatever order SQLite scans them, not in the order of ids. An id listed
        // twice still yields its row once, and missing or deactivated ids are simply absent from
        // the result.
        val _result: MutableList<MediaContentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: MediaContentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfUuid)
          _tmpUuid = UuidConverter.toProperty(_tmp)
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          // A row with a NULL originalUrl makes the whole batch throw, not just that entry,
          // because decoding happens inside the same loop.
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_1) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_3) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          val _tmpUploadStatus: UploadStatus
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_4)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_5) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
          _item_1 =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up an active row by uuid and returns null when none is active. If several active rows
   * shared a uuid, only the first one stepped would be returned.
   */
  public override suspend fun selectByUUID(uuid: java.util.UUID): MediaContentEntity? {
    val _sql: String = "SELECT * FROM MediaContent WHERE uuid = ? AND deactivatedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The UUID is bound as text through UuidConverter.toColumn, the same conversion the
        // adapter's bind uses, so lookups compare like with like.
        _stmt.bindText(_argIndex, UuidConverter.toColumn(uuid))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        val _result: MediaContentEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          // Converted inline with no temporary, which gives the same value as the temporary-based
          // reads elsewhere.
          _tmpUuid = UuidConverter.toProperty(_stmt.getText(_columnIndexOfUuid))
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_3) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_4) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          val _tmpUploadStatus: UploadStatus
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_5)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_8: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_8) as org.threeten.bp.Instant?
          _result =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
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
   * Matches calendarId and mediaId together. Rows whose mediaId is NULL never match, because NULL
   * = ? is not true. If more than one active row matches, the first row SQLite steps to is
   * returned, with no ordering guarantee.
   */
  public override suspend fun selectByMediaId(calendarId: Long, mediaId: String):
      MediaContentEntity? {
    val _sql: String =
        "SELECT * FROM MediaContent WHERE calendarId = ? AND mediaId = ? AND deactivatedAt IS NULL"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        // mediaId takes the second placeholder, after calendarId, in the order they appear in the
        // WHERE clause.
        _argIndex = 2
        _stmt.bindText(_argIndex, mediaId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        val _result: MediaContentEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfUuid)
          _tmpUuid = UuidConverter.toProperty(_tmp)
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_1) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_3) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          val _tmpUploadStatus: UploadStatus
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_4)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_5) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
          _result =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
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
   * createFlow runs the query when the flow is collected and again each time Room reports
   * MediaContent as changed, emitting the full list every time. Any write to the table triggers a
   * rerun, even one in another calendar.
   */
  public override fun getFlowByCalendarId(calendarId: Long, uploadStatus: UploadStatus):
      Flow<List<MediaContentEntity>> {
    val _sql: String =
        "SELECT * FROM MediaContent WHERE calendarId = ? AND uploadStatus = ? AND deactivatedAt IS NULL"
    // The false argument means the query runs without a transaction. The table array names what
    // Room watches to decide when to rerun.
    return createFlow(__db, false, arrayOf("MediaContent")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        _argIndex = 2
        // If the converter returns null, the parameter is bound as NULL. uploadStatus = NULL
        // matches no row, so the flow would emit only empty lists.
        val _tmp: String? = StringEnumConverter.toColumn(uploadStatus)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "mediaType")
        val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfOriginalUrl: Int = getColumnIndexOrThrow(_stmt, "originalUrl")
        val _columnIndexOfOriginalWidth: Int = getColumnIndexOrThrow(_stmt, "originalWidth")
        val _columnIndexOfOriginalHeight: Int = getColumnIndexOrThrow(_stmt, "originalHeight")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _columnIndexOfTakenAt: Int = getColumnIndexOrThrow(_stmt, "takenAt")
        val _columnIndexOfLocationLat: Int = getColumnIndexOrThrow(_stmt, "locationLat")
        val _columnIndexOfLocationLon: Int = getColumnIndexOrThrow(_stmt, "locationLon")
        val _columnIndexOfUploadStatus: Int = getColumnIndexOrThrow(_stmt, "uploadStatus")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfDeactivatedAt: Int = getColumnIndexOrThrow(_stmt, "deactivatedAt")
        // Each run builds a new list. The SQL has no ORDER BY, so row order is up to SQLite and
        // may differ between emissions.
        val _result: MutableList<MediaContentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MediaContentEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpUuid: java.util.UUID
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfUuid)
          _tmpUuid = UuidConverter.toProperty(_tmp_1)
          val _tmpCalendarId: Long
          _tmpCalendarId = _stmt.getLong(_columnIndexOfCalendarId)
          val _tmpUserId: Long
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId)
          val _tmpMediaType: String
          _tmpMediaType = _stmt.getText(_columnIndexOfMediaType)
          val _tmpMediaId: String?
          if (_stmt.isNull(_columnIndexOfMediaId)) {
            _tmpMediaId = null
          } else {
            _tmpMediaId = _stmt.getText(_columnIndexOfMediaId)
          }
          val _tmpOriginalUrl: android.net.Uri
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfOriginalUrl)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfOriginalUrl)
          }
          _tmpOriginalUrl = UriConverter.toProperty(_tmp_2) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpOriginalWidth: Int
          _tmpOriginalWidth = _stmt.getLong(_columnIndexOfOriginalWidth).toInt()
          val _tmpOriginalHeight: Int
          _tmpOriginalHeight = _stmt.getLong(_columnIndexOfOriginalHeight).toInt()
          val _tmpThumbnailUrl: android.net.Uri
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfThumbnailUrl)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfThumbnailUrl)
          }
          _tmpThumbnailUrl = UriConverter.toProperty(_tmp_3) as android.net.Uri?
              ?: error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          val _tmpTakenAt: org.threeten.bp.Instant
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfTakenAt)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfTakenAt)
          }
          _tmpTakenAt = InstantConverter.toProperty(_tmp_4) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpLocationLat: Double?
          if (_stmt.isNull(_columnIndexOfLocationLat)) {
            _tmpLocationLat = null
          } else {
            _tmpLocationLat = _stmt.getDouble(_columnIndexOfLocationLat)
          }
          val _tmpLocationLon: Double?
          if (_stmt.isNull(_columnIndexOfLocationLon)) {
            _tmpLocationLon = null
          } else {
            _tmpLocationLon = _stmt.getDouble(_columnIndexOfLocationLon)
          }
          val _tmpUploadStatus: UploadStatus
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfUploadStatus)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfUploadStatus)
          }
          // A NULL uploadStatus cannot reach this branch for matched rows, since the WHERE clause
          // already required the column to equal the bound status.
          _tmpUploadStatus = StringEnumConverter.toProperty(_tmp_5)
              ?: error("Expected NON-NULL 'works.jubilee.timetree.constant.UploadStatus', but it was NULL.")
          val _tmpCreatedAt: org.threeten.bp.Instant
          val _tmp_6: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          _tmpCreatedAt = InstantConverter.toProperty(_tmp_6) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpUpdatedAt: org.threeten.bp.Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpUpdatedAt = InstantConverter.toProperty(_tmp_7) as org.threeten.bp.Instant?
              ?: error("Expected NON-NULL 'org.threeten.bp.Instant', but it was NULL.")
          val _tmpDeactivatedAt: org.threeten.bp.Instant?
          val _tmp_8: Long?
          if (_stmt.isNull(_columnIndexOfDeactivatedAt)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfDeactivatedAt)
          }
          _tmpDeactivatedAt = InstantConverter.toProperty(_tmp_8) as org.threeten.bp.Instant?
          _item =
              MediaContentEntity(_tmpId,_tmpUuid,_tmpCalendarId,_tmpUserId,_tmpMediaType,_tmpMediaId,_tmpOriginalUrl,_tmpOriginalWidth,_tmpOriginalHeight,_tmpThumbnailUrl,_tmpTakenAt,_tmpLocationLat,_tmpLocationLon,_tmpUploadStatus,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeactivatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a new paging source each call. The query's onBindStatement is stored, not run here,
   * and convertRows applies it to every page statement it prepares.
   */
  public override fun _getPagingSourceOrderByTakenAt(calendarId: Long, excludeUploadStatus:
      UploadStatus): PagingSource<Int, MediaContentEntity> {
    // ORDER BY takenAt DESC, id DESC gives newest first, with id as a tie-breaker. Rows sharing a
    // takenAt therefore keep a fixed order across pages, and offset paging neither repeats nor
    // skips them. uploadStatus != ? also drops rows whose uploadStatus is NULL, since a comparison
    // with NULL is not true.
    val _rawQuery: RoomRawQuery =
        RoomRawQuery(
        sql = "SELECT * FROM MediaContent WHERE calendarId = ? AND deactivatedAt IS NULL AND uploadStatus != ? ORDER BY takenAt DESC, id DESC",
        onBindStatement = fun SQLiteStatement.() {
            var _argIndex: Int = 1
            bindLong(_argIndex, calendarId)
            _argIndex = 2
            // A null converter result binds NULL, and != NULL is never true, so the source would
            // load no rows.
            val _tmp: String? = StringEnumConverter.toColumn(excludeUploadStatus)
            if (_tmp == null) {
              bindNull(_argIndex)
            } else {
              bindText(_argIndex, _tmp)
            }
          }
        )
    // Passes MediaContent as the observed table, so writes there invalidate this source and the
    // pager asks for a new one.
    return MediaContentPagingSource(_rawQuery, __db, "MediaContent")
  }

  /**
   * Removes the row outright, whether active or deactivated, on a writable connection inside a
   * transaction. A uuid that matches nothing deletes nothing and raises no error.
   */
  public override suspend fun deleteByUUID(uuid: java.util.UUID) {
    val _sql: String = "DELETE FROM MediaContent WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, UuidConverter.toColumn(uuid))
        // A single step executes the DELETE. It produces no rows, and the number of deleted rows
        // is not returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row of the calendar regardless of deactivatedAt or uploadStatus. Flows and
   * paging sources watching MediaContent rerun or invalidate afterwards.
   */
  public override suspend fun deleteByCalendarId(calendarId: Long) {
    val _sql: String = "DELETE FROM MediaContent WHERE calendarId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Narrows the calendar delete to one upload status. Rows with a NULL uploadStatus are never
   * removed by this overload, even when the bound status is NULL.
   */
  public override suspend fun deleteByCalendarId(calendarId: Long, uploadStatus: UploadStatus) {
    val _sql: String = "DELETE FROM MediaContent WHERE calendarId = ? AND uploadStatus = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        _argIndex = 2
        // Converted with the same StringEnumConverter.toColumn as the adapter, so the comparison
        // matches stored text. A null result binds NULL and deletes nothing.
        val _tmp: String? = StringEnumConverter.toColumn(uploadStatus)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the status column of the row with this uuid, deactivated or not. Parameter 1 is
   * the new status and parameter 2 is the uuid, in the order the ? marks appear in SET and then
   * WHERE.
   */
  public override suspend fun updateUploadStatus(mediaContentUUID: java.util.UUID,
      uploadStatus: UploadStatus) {
    val _sql: String = "UPDATE MediaContent SET uploadStatus = ? WHERE uuid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // If the converter yields null, the column is set to NULL. Any entity read that later
        // returns that row throws in its uploadStatus error branch.
        val _tmp: String? = StringEnumConverter.toColumn(uploadStatus)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, UuidConverter.toColumn(mediaContentUUID))
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets one status on every listed row in a single UPDATE. The status takes parameter 1, so the
   * id placeholders start at 2. For example, ids [7, 8] give "SET uploadStatus = ? WHERE id IN
   * (?,?)", with 7 at index 2 and 8 at index 3.
   */
  public override suspend fun updateUploadStatus(ids: List<Long>, uploadStatus: UploadStatus) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE MediaContent SET uploadStatus = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE id IN (")
    val _inputSize: Int = ids.size
    // An empty ids list gives IN (), so the update touches no rows. Long lists are bounded by
    // SQLite's host-parameter limit, counting the status parameter as one.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String? = StringEnumConverter.toColumn(uploadStatus)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        // Resets the index to 2 after the status binding, so the loop below starts right after it
        // and advances once per id.
        _argIndex = 2
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the UPDATE. The number of changed rows is not returned, and ids that
        // match nothing are ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A Flow of the number of active rows in the calendar, recomputed and emitted again after every
   * change to MediaContent.
   */
  public override fun countByCalendarId(calendarId: Long): Flow<Int> {
    val _sql: String =
        "SELECT COUNT(*) FROM MediaContent WHERE calendarId = ? AND deactivatedAt IS NULL"
    return createFlow(__db, false, arrayOf("MediaContent")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, calendarId)
        val _result: Int
        // COUNT(*) always yields one row, so the 0 fallback only covers a step that returns false.
        // The count is read from column 0 and narrowed to Int with toInt.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts active rows by userId across all calendars. It follows the same rerun and narrowing
   * rules as countByCalendarId.
   */
  public override fun countByUserId(userId: Long): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM MediaContent WHERE userId = ? AND deactivatedAt IS NULL"
    return createFlow(__db, false, arrayOf("MediaContent")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The list is empty because the four converters used here are called by type name. The database
   * therefore needs no converter instances supplied for this DAO.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
