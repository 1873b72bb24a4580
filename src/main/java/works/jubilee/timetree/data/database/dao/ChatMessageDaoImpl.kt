/*
 * Persists chat messages with their optional comment row and image rows in SQLite through Room,
 * and reads them back either as bare ChatMessageEntity rows or as ChatMessage bundles. Writes use
 * insertion adapters and shared prepared statements built once in ChatMessageDaoImpl's init, each
 * executed in its own transaction on Room's coroutine executors. Bundle reads walk the message
 * cursor once to collect ids, fetch the matching comments and images in batches through
 * loadComments and loadImages, then rewind and pair every row with its comment and image list, all
 * inside one transaction. Flow reads re-run their query after each change to the ChatMessage
 * table. Timestamps and the enum-like columns pass through the same converters on the way in and
 * on the way out.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.calendar.entity.ChatMessageCommentEntity
import app.calendar.entity.ChatMessageEntity
import app.calendar.entity.ChatMessageImageEntity
import app.column.MicroTimestampColumn
import app.column.UriColumn
import androidx.sqlite.db.SupportSQLiteStatement



import kotlin.reflect.KClass
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import app.column.OgpListConverter
import content.ChatMessage
import content.MessageTypeConverter
import content.SyncStatusConverter
import content.UserTypeConverter
import app.calendar.entity.ChatMessageEntity.MessageType
import app.calendar.entity.ChatMessageEntity.SyncStatus
import app.calendar.entity.ChatMessageEntity.UserType
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.type.MicroTimestamp
import java.util.concurrent.Callable

/**
 * Upserts one ChatMessageEntity into the ChatMessage table; its SQL and bindings are identical to
 * the message adapter that ChatMessageDaoImpl builds in init, so a change to the table's columns
 * has to be mirrored in both.
 */
public class ChatMessageInsertionAdapter(
  db: RoomDatabase,
) : EntityInsertionAdapter<ChatMessageEntity>(db) {
  /**
   * INSERT OR REPLACE deletes any row that clashes on a unique key and writes the new one instead
   * of failing, and nullif(?, 0) turns an id of 0 into NULL so the database assigns the key: id 0
   * yields a new row, while id 42 overwrites the existing row 42.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessage` (`id`,`timestamp`,`calendarId`,`userId`,`userType`,`type`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  /**
   * Placeholder indexes are 1-based and must follow the column list in createQuery: 1 id, 2
   * timestamp as a long from MicroTimestampColumn, 3 calendarId, 4 userId, then userType, type and
   * syncStatus as strings. Swapping two indexes writes values into the wrong columns without any
   * error.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, MicroTimestampColumn.toColumn(entity.timestamp))
    statement.bindLong(3, entity.calendarId)
    statement.bindLong(4, entity.userId)
    // The enum-like fields are stored as the strings their converters produce, and every read in
    // ChatMessageDaoImpl turns them back with the same converters' toProperty.
    statement.bindString(5, UserTypeConverter.toColumn(entity.userType))
    statement.bindString(6, MessageTypeConverter.toColumn(entity.type))
    statement.bindString(7, SyncStatusConverter.toColumn(entity.syncStatus))
  }
}

// Serializes the OGP list through the owning DAO's converter.
public class ChatMessageCommentInsertionAdapter(
  db: RoomDatabase,
  private val chatMessageDao: ChatMessageDaoImpl,
) : EntityInsertionAdapter<ChatMessageCommentEntity>(db) {
  /**
   * Unlike the message and image statements, messageId is bound unchanged with no nullif, so the
   * comment row is tied to the message id it carries; a clash on a unique key replaces the earlier
   * comment.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessageComment` (`messageId`,`comment`,`ogps`) VALUES (?,?,?)"

  /**
   * Column 3 holds the OGP list as text; when the converter returns null the column is set to SQL
   * NULL, which loadComments later hands back to toProperty as null.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageCommentEntity) {
    statement.bindLong(1, entity.messageId)
    statement.bindString(2, entity.comment)
    val _tmp: String? = chatMessageDao.ogpsConverter.toColumn(entity.ogps)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmp)
    }
  }
}

/**
 * Upserts one ChatMessageImageEntity into ChatMessageImage with the same SQL and bindings as the
 * image adapter built in ChatMessageDaoImpl's init.
 */
public class ChatMessageImageInsertionAdapter(
  db: RoomDatabase,
) : EntityInsertionAdapter<ChatMessageImageEntity>(db) {
  /**
   * The image's own id goes through nullif, so an imageId of 0 lets the database assign it;
   * messageId and position are stored exactly as given.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessageImage` (`id`,`messageId`,`position`,`url`,`width`,`height`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

  /**
   * url and thumbnailUrl become text through UriColumn, and NULL when it returns null. loadImages
   * throws IllegalStateException on a url or thumbnailUrl that converts back to null, so such a
   * row makes every later bundle read that includes its message fail.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageImageEntity) {
    statement.bindLong(1, entity.imageId)
    statement.bindLong(2, entity.messageId)
    statement.bindLong(3, entity.position.toLong())
    val _tmp: String? = UriColumn.toColumn(entity.url)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
    // Int dimensions are widened to long because SupportSQLiteStatement binds integers only as
    // 64-bit values.
    statement.bindLong(5, entity.width.toLong())
    statement.bindLong(6, entity.height.toLong())
    val _tmp_1: String? = UriColumn.toColumn(entity.thumbnailUrl)
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_1)
    }
    statement.bindLong(8, entity.thumbnailWidth.toLong())
    statement.bindLong(9, entity.thumbnailHeight.toLong())
  }
}

/**
 * Removes a single ChatMessage row by id. As a SharedSQLiteStatement it is compiled once and lent
 * out through acquire and release; a caller that asks while it is lent out gets a freshly compiled
 * copy.
 */
public class ChatMessageDeleteQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  /**
   * Only the ChatMessage row is targeted; this statement itself does not touch ChatMessageComment
   * or ChatMessageImage rows that carry the same message id.
   */
  public override fun createQuery(): String = "DELETE FROM ChatMessage WHERE id = ?"
}

public class ChatMessageUpdateSyncStatusQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  /**
   * Sets syncStatus on the matching id whatever its current value; an id with no row changes
   * nothing and raises no error.
   */
  public override fun createQuery(): String = "UPDATE ChatMessage SET syncStatus = ? WHERE id = ?"
}

public class ChatMessageUpdateSyncStatusIfChangedQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  /**
   * The third argument is the status to leave alone. With set = B and ignore = A, a row at A stays
   * A and a row at C becomes B. Because != yields NULL against a NULL column, a row whose
   * syncStatus is NULL is not updated either.
   */
  public override fun createQuery(): String =
      "UPDATE ChatMessage SET syncStatus = ? WHERE id = ? AND syncStatus != ?"
}

/**
 * Implements MessageContentDao over one RoomDatabase. Every adapter and shared statement is built
 * once in init and reused across calls, and the suspend and Flow methods hand their database work
 * to Room's coroutine executors instead of running it on the caller's thread.
 */
public class ChatMessageDaoImpl(
  db: RoomDatabase,
) : MessageContentDao {
  /**
   * Target of every statement, transaction and flow in this class; the anonymous adapters and
   * statements built in init are bound to it.
   */
  private val db: RoomDatabase

  /**
   * Single OGP list converter for this DAO. It is read by the inner comment adapter on each bind,
   * by loadComments on each row, and, being internal, by ChatMessageCommentInsertionAdapter.
   */
  internal val ogpsConverter: OgpListConverter

  /**
   * Backs _insert(message) and supplies the row id that method returns.
   */
  private val __insertionAdapterOfChatMessageEntity: EntityInsertionAdapter<ChatMessageEntity>

  /**
   * Backs _insert(comment); writes the ogps column through ogpsConverter.
   */
  private val __insertionAdapterOfChatMessageCommentEntity: EntityInsertionAdapter<ChatMessageCommentEntity>

  /**
   * Backs _insert(images), which writes one image row per call.
   */
  private val __insertionAdapterOfChatMessageImageEntity: EntityInsertionAdapter<ChatMessageImageEntity>

  /**
   * Lent out by deleteByMessageId and handed back in its finally block.
   */
  private val __preparedStmtOfDeleteByMessageId: SharedSQLiteStatement

  /**
   * Used by the two-argument _updateStatus, which overwrites syncStatus unconditionally.
   */
  private val __preparedStmtOf_updateStatus: SharedSQLiteStatement

  /**
   * Used by the three-argument _updateStatus, whose SQL skips rows already at the ignored status.
   */
  private val __preparedStmtOf_updateStatus_1: SharedSQLiteStatement
  /**
   * The vals are assigned here rather than at declaration. The anonymous objects capture this DAO,
   * and the comment adapter reads ogpsConverter only when bind runs, after init has finished.
   */
  init {
    this.db = db
    this.ogpsConverter = OgpListConverter()
    // Same statement and bindings as ChatMessageInsertionAdapter: an id of 0 becomes NULL via
    // nullif, any other id replaces the row that already has it.
    this.__insertionAdapterOfChatMessageEntity = object : EntityInsertionAdapter<ChatMessageEntity>(db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatMessage` (`id`,`timestamp`,`calendarId`,`userId`,`userType`,`type`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Bindings 1 to 7 follow the column list left to right; timestamp is stored through
      // MicroTimestampColumn as a long, the three enum-like fields as converter strings.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, MicroTimestampColumn.toColumn(entity.timestamp))
        statement.bindLong(3, entity.calendarId)
        statement.bindLong(4, entity.userId)
        statement.bindString(5, UserTypeConverter.toColumn(entity.userType))
        statement.bindString(6, MessageTypeConverter.toColumn(entity.type))
        statement.bindString(7, SyncStatusConverter.toColumn(entity.syncStatus))
      }
    }
    // Comment upsert keyed by messageId; the OGP list is stored as text, or as NULL when
    // ogpsConverter yields null.
    this.__insertionAdapterOfChatMessageCommentEntity = object : EntityInsertionAdapter<ChatMessageCommentEntity>(db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatMessageComment` (`messageId`,`comment`,`ogps`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageCommentEntity) {
        statement.bindLong(1, entity.messageId)
        statement.bindString(2, entity.comment)
        val _tmp: String? = ogpsConverter.toColumn(entity.ogps)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp)
        }
      }
    }
    // Image upsert; an imageId of 0 is replaced by NULL so the database assigns the image id.
    this.__insertionAdapterOfChatMessageImageEntity = object : EntityInsertionAdapter<ChatMessageImageEntity>(db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatMessageImage` (`id`,`messageId`,`position`,`url`,`width`,`height`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageImageEntity) {
        statement.bindLong(1, entity.imageId)
        statement.bindLong(2, entity.messageId)
        statement.bindLong(3, entity.position.toLong())
        // A url that UriColumn maps to null is stored as NULL, but loadImages throws when it reads
        // such a row back.
        val _tmp: String? = UriColumn.toColumn(entity.url)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        statement.bindLong(5, entity.width.toLong())
        statement.bindLong(6, entity.height.toLong())
        val _tmp_1: String? = UriColumn.toColumn(entity.thumbnailUrl)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_1)
        }
        statement.bindLong(8, entity.thumbnailWidth.toLong())
        statement.bindLong(9, entity.thumbnailHeight.toLong())
      }
    }
    // Deletes the message row only; related comment and image rows are not removed by this
    // statement.
    this.__preparedStmtOfDeleteByMessageId = object : SharedSQLiteStatement(db) {
      protected override fun createQuery(): String = "DELETE FROM ChatMessage WHERE id = ?"
    }
    // Unconditional status write used by _updateStatus(messageId, syncStatus).
    this.__preparedStmtOf_updateStatus = object : SharedSQLiteStatement(db) {
      protected override fun createQuery(): String = "UPDATE ChatMessage SET syncStatus = ? WHERE id = ?"
    }
    // Conditional status write: the third placeholder is the status that must not be overwritten.
    this.__preparedStmtOf_updateStatus_1 = object : SharedSQLiteStatement(db) {
      protected override fun createQuery(): String = "UPDATE ChatMessage SET syncStatus = ? WHERE id = ? AND syncStatus != ?"
    }
  }

  /**
   * Fills a map from message id to comment: callers put each id with a null value, and after the
   * call each id that has a ChatMessageCommentEntity row holds it while the rest stay null. It
   * runs on the caller's thread and inside the caller's transaction, so the comments match the
   * message rows just read. An empty map returns at once without querying.
   */
  private fun loadComments(_map: LongSparseArray<ChatMessageCommentEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    // Keeps each IN list within 999 bound parameters: recursiveFetchLongSparseArray splits the
    // keys into chunks, e.g. 2,500 ids into 999, 999 and 502, calls back here for each, and, since
    // the flag is false, copies each chunk's filled values back into _map.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) {
        loadComments(it)
      }
      return
    }
    // Builds an IN list with one placeholder per key, e.g. three ids give IN (?,?,?), and acquire
    // takes a pooled query sized for exactly that many arguments.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `messageId`,`comment`,`ogps` FROM `ChatMessageComment` WHERE `messageId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    // Arguments are bound in the map's key order starting at index 1, matching the placeholder
    // count.
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    // No copy and no cancellation signal: the cursor is read once, straight through.
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      // Looked up by name because rows are matched to keys by messageId; if the cursor has no such
      // column the method returns and every comment stays null.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Only ids the caller asked for are filled.
        if (_map.containsKey(_tmpKey)) {
          val _item: ChatMessageCommentEntity?
          val _tmpMessageId: Long
          // Fields are read by fixed position 0, 1, 2, the order of the SELECT list above, so that
          // list and these indexes have to change together.
          _tmpMessageId = _cursor.getLong(0)
          val _tmpComment: String
          _tmpComment = _cursor.getString(1)
          val _tmp: String?
          if (_cursor.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(2)
          }
          // A NULL ogps column reaches toProperty as null; what that yields is decided by
          // OgpListConverter.
          val _tmpOgps: List<Ogp>?
          _tmpOgps = ogpsConverter.toProperty(_tmp)
          _item = ChatMessageCommentEntity(_tmpMessageId,_tmpComment,_tmpOgps)
          // Replaces the null placeholder; if two comment rows carried the same messageId, the one
          // read last would be kept.
          _map.put(_tmpKey, _item)
        }
      }
    } finally {
      // Closes the cursor on every exit, including the early return and any exception thrown by a
      // converter.
      _cursor.close()
    }
  }

  /**
   * Appends each image row to the list already stored under its message id; callers pre-create an
   * empty list per id, so a message with no images keeps an empty list. List order is the order
   * rows come back from the query, which has no ORDER BY and does not sort by position.
   */
  private fun loadImages(_map: LongSparseArray<ArrayList<ChatMessageImageEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    // Same 999-key chunking as loadComments, but with the flag true the chunk maps hold the very
    // ArrayList objects of _map, so appends land in place and nothing has to be copied back.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) {
        loadImages(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The nine columns are read below by position 0 to 8 in exactly this order.
    _stringBuilder.append("SELECT `id`,`messageId`,`position`,`url`,`width`,`height`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight` FROM `ChatMessageImage` WHERE `messageId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: RoomSQLiteQuery = acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      _stmt.bindLong(_argIndex, _map.keyAt(i))
      _argIndex++
    }
    val _cursor: Cursor = query(db, _stmt, false, null)
    try {
      // Without a messageId column the method returns and every list stays empty.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "messageId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // A null lookup means the row belongs to an id that was not requested, and it is skipped.
        val _tmpRelation: ArrayList<ChatMessageImageEntity>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: ChatMessageImageEntity
          val _tmpId: Long
          _tmpId = _cursor.getLong(0)
          val _tmpMessageId_1: Long
          _tmpMessageId_1 = _cursor.getLong(1)
          val _tmpPosition: Int
          _tmpPosition = _cursor.getInt(2)
          // A NULL url column is passed to UriColumn.toProperty as null.
          val _tmp_1: String?
          if (_cursor.isNull(3)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getString(3)
          }
          val __url_1: Any?
          __url_1 =
              UriColumn.toProperty(_tmp_1)
          val _tmpUrl: Uri
          // A url that converts to null throws IllegalStateException through error(), which aborts
          // the caller's whole read and rolls back its transaction because
          // setTransactionSuccessful is never reached.
          if (__url_1 != null) {
            _tmpUrl = __url_1 as Uri
          } else {
            error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          }
          val _tmpWidth: Int
          _tmpWidth = _cursor.getInt(4)
          val _tmpHeight: Int
          _tmpHeight = _cursor.getInt(5)
          val _tmp_2: String?
          if (_cursor.isNull(6)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(6)
          }
          val __thumbnailUrl_2: Any?
          __thumbnailUrl_2 =
              UriColumn.toProperty(_tmp_2)
          val _tmpThumbnailUrl: Uri
          // thumbnailUrl follows the same rule as url: a value that converts to null ends the read
          // with IllegalStateException.
          if (__thumbnailUrl_2 != null) {
            _tmpThumbnailUrl = __thumbnailUrl_2 as Uri
          } else {
            error("Expected NON-NULL 'android.net.Uri', but it was NULL.")
          }
          val _tmpThumbnailWidth: Int
          _tmpThumbnailWidth = _cursor.getInt(7)
          val _tmpThumbnailHeight: Int
          _tmpThumbnailHeight = _cursor.getInt(8)
          _item_1 = ChatMessageImageEntity(_tmpId,_tmpMessageId_1,_tmpPosition,_tmpUrl,_tmpWidth,_tmpHeight,_tmpThumbnailUrl,_tmpThumbnailWidth,_tmpThumbnailHeight)
          // Appending mutates the list object the caller later attaches to its ChatMessage, so no
          // second lookup is needed.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Upserts one message in its own transaction on Room's transaction executor and returns the row
   * id from insertAndReturnId; an entity with id 0 gets a database-chosen id, e.g. 0 goes in and
   * the next free row id, such as 57, comes back.
   */
  public override suspend fun _insert(message: ChatMessageEntity): Long {
    return CoroutinesRoom.execute(db, true, object : Callable<Long> {
      public override fun call(): Long {
        db.beginTransaction()
        try {
          val _result: Long = __insertionAdapterOfChatMessageEntity.insertAndReturnId(message)
          // Marking success before endTransaction makes the insert commit; an exception skips this
          // line, so endTransaction rolls back and the exception reaches the caller.
          db.setTransactionSuccessful()
          return _result
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Upserts one comment row in its own transaction; unlike the message insert, nothing is
   * returned.
   */
  public override suspend fun _insert(comment: ChatMessageCommentEntity) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          __insertionAdapterOfChatMessageCommentEntity.insert(comment)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Writes exactly one image row per call despite the plural parameter name; nothing here loops
   * over several images.
   */
  public override suspend fun _insert(images: ChatMessageImageEntity) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        db.beginTransaction()
        try {
          __insertionAdapterOfChatMessageImageEntity.insert(images)
          db.setTransactionSuccessful()
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Returns the message with this id only if its stored syncStatus equals the argument, bundled
   * with its comment or null and its image list; otherwise null. The message, comment and image
   * reads share one transaction so the bundle reflects a single state of the database.
   */
  public override suspend fun _selectByMessageIdAndSyncStatus(messageId: Long,
      syncStatus: SyncStatus): ChatMessage? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE id = ? AND syncStatus = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, messageId)
    _argIndex = 2
    // The status is bound as the string SyncStatusConverter writes, so the equality test compares
    // stored form with stored form.
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
    // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing true runs the callable on Room's transaction executor, matching the explicit
    // transaction it opens.
    return CoroutinesRoom.execute(db, true,_cancellationSignal, object : Callable<ChatMessage?> {
      public override fun call(): ChatMessage? {
        db.beginTransaction()
        try {
          // maybeCopy is true: the rows are walked twice, and Room may copy the cursor into memory
          // when it is too large for one window so the rewind and second pass see the same rows.
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            // getColumnIndexOrThrow raises IllegalArgumentException when the result lacks a
            // column, instead of returning -1 as the lookup in loadComments does.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            // Keyed by message id: comment values start null and are filled by loadComments, image
            // lists start empty and are filled by loadImages.
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            // The first pass only gathers ids; no entity is built yet.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              // The check keeps one list per id even if an id appears twice, so later appends are
              // not split across lists.
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds to before the first row so the next read starts again at row 0.
            _cursor.moveToPosition(-1)
            // Both child fetches run before any bundle is built, one batched query each rather
            // than one per message.
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            val _result: ChatMessage?
            if (_cursor.moveToFirst()) {
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              // The stored long is turned back into a MicroTimestamp by the converter that wrote
              // it.
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              // A null here means the message has no comment row.
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              // The first pass put a list under every id, so this lookup finds one; error() would
              // throw IllegalStateException otherwise.
              if (_tmpImageList == null) {
                error("Required value was null.")
              }
              _result = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
            } else {
              _result = null
            }
            // Reached only when building succeeded; endTransaction in the outer finally then
            // commits.
            db.setTransactionSuccessful()
            return _result
          } finally {
            // The cursor is closed and the pooled query released on every exit, before the
            // transaction ends; _statement must not be used after release.
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Oldest message of a calendar with the given syncStatus, or null if there is none; with
   * timestamps 30, 10 and 20 the row at 10 comes back, and rows with equal timestamps come back in
   * an unspecified order. It runs outside a transaction on Room's query executor.
   */
  public override suspend fun _selectFirst(calendarId: Long, syncStatus: SyncStatus):
      ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND syncStatus = ? ORDER BY timestamp ASC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        // maybeCopy is false: a single forward read needs no copy.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The statement serves one run, so it is released here, unlike the Flow variants, which
          // keep theirs.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest message of a calendar with the given syncStatus, or null; with timestamps 30, 10 and 20
   * the row at 30 comes back.
   */
  public override suspend fun _selectLast(calendarId: Long, syncStatus: SyncStatus):
      ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND syncStatus = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Flow of the newest message for the calendar and status. It emits once on collection and again
   * after each change to the ChatMessage table, including changes in other calendars since
   * invalidation is per table, so a value can repeat or turn null.
   */
  public override fun _selectLastFlow(calendarId: Long, syncStatus: SyncStatus):
      Flow<ChatMessageEntity?> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND syncStatus = ? ORDER BY timestamp DESC LIMIT 1"
    // The statement is bound once here and shared by every run of call() below.
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
    // inTransaction is false: each emission runs a plain read.
    return CoroutinesRoom.createFlow(db, false, arrayOf("ChatMessage"), object :
        Callable<ChatMessageEntity?> {
      // Because call() runs again on each invalidation, the pooled statement cannot be released
      // after one run; it goes back to the pool only when this callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): ChatMessageEntity? {
        // Each run opens and closes its own cursor over the same bound statement.
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            // Converted with the same MicroTimestampColumn used by the adapters, so the ordering
            // by the stored long matches timestamp order only as far as that converter preserves
            // it.
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Overwrites syncStatus for one message id. The shared statement is acquired and bound before
   * the transaction opens, and released in the outer finally so it returns to the DAO even when
   * the update throws. No matching row means no change and no error.
   */
  public override suspend fun _updateStatus(messageId: Long, syncStatus: SyncStatus) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOf_updateStatus.acquire()
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        try {
          db.beginTransaction()
          try {
            // The affected-row count from executeUpdateDelete is discarded, so the caller cannot
            // tell whether a row changed.
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          // Releasing lets the next caller reuse the compiled statement instead of compiling a new
          // one.
          __preparedStmtOf_updateStatus.release(_stmt)
        }
      }
    })
  }

  /**
   * Sets syncStatus to setSyncStatus unless the row already has ignoreSyncStatus. With set = B and
   * ignore = A, a row at A is left alone, a row at C becomes B, and a row already at B is
   * rewritten to B.
   */
  public override suspend fun _updateStatus(
    messageId: Long,
    setSyncStatus: SyncStatus,
    ignoreSyncStatus: SyncStatus,
  ) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOf_updateStatus_1.acquire()
        var _argIndex: Int = 1
        // Bind order mirrors the SQL: 1 new status, 2 id, 3 status to skip.
        _stmt.bindString(_argIndex, SyncStatusConverter.toColumn(setSyncStatus))
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        _argIndex = 3
        _stmt.bindString(_argIndex, SyncStatusConverter.toColumn(ignoreSyncStatus))
        try {
          db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          __preparedStmtOf_updateStatus_1.release(_stmt)
        }
      }
    })
  }

  /**
   * Deletes the message row with this id inside a transaction; deleting an id that has no row
   * changes nothing.
   */
  public override suspend fun deleteByMessageId(messageId: Long) {
    return CoroutinesRoom.execute(db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByMessageId.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        try {
          db.beginTransaction()
          try {
            // The number of deleted rows is not returned to the caller.
            _stmt.executeUpdateDelete()
            db.setTransactionSuccessful()
          } finally {
            db.endTransaction()
          }
        } finally {
          // Returned to the DAO on success and on failure alike.
          __preparedStmtOfDeleteByMessageId.release(_stmt)
        }
      }
    })
  }

  /**
   * Runs MessageContentDao's default insert for the whole list inside one Room transaction, so
   * whatever database work it does commits together or, if it throws, rolls back together.
   */
  public override suspend fun insert(contents: List<ChatMessage>): Unit = db.withTransaction {
      super@ChatMessageDaoImpl.insert(contents)}

  /**
   * Same wrapping for one ChatMessage, passing through the Long that the default implementation
   * returns.
   */
  public override suspend fun insert(content: ChatMessage): Long = db.withTransaction {
      super@ChatMessageDaoImpl.insert(content)}

  /**
   * Returns the message of a calendar at exactly this timestamp, or null. With no ORDER BY, if
   * several messages share the timestamp, which of them comes back is not defined.
   */
  public override suspend fun selectByCalendarIdAndTimestamp(calendarId: Long, timestamp: MicroTimestamp): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    // The timestamp is compared as the long MicroTimestampColumn stores, so only an exact match on
    // that value hits.
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(timestamp))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * All messages of one type and syncStatus across every calendar, oldest first, each bundled with
   * its comment and images. The parameter order (type, syncStatus) is the reverse of the bind
   * order below.
   */
  public override suspend fun selectBySyncStatus(type: MessageType, syncStatus: SyncStatus):
      List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE syncStatus = ? AND type = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // Placeholder 1 is syncStatus and 2 is type, following the WHERE clause rather than the
    // parameter list.
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(syncStatus))
    _argIndex = 2
    _statement.bindString(_argIndex, MessageTypeConverter.toColumn(type))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // One transaction spans the message query and both child fetches.
    return CoroutinesRoom.execute(db, true, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        db.beginTransaction()
        try {
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            // The first pass collects ids only.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds so the building loop starts again at row 0.
            _cursor.moveToPosition(-1)
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            // Capacity comes from the row count so the list does not grow during the loop.
            val _result: MutableList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatMessage
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              // The first pass put a list under every id; error() would throw
              // IllegalStateException if none were found.
              if (_tmpImageList == null) {
                error("Required value was null.")
              }
              _item = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
              _result.add(_item)
            }
            db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Messages of a calendar with the given status whose timestamps lie in the closed range from
   * start to end, oldest first. For timestamps 10, 20 and 30 and the range 20 to 30, both 20 and
   * 30 are returned; a start after the end returns an empty list.
   */
  public override suspend fun selectByTimestampRange(
    calendarId: Long,
    startTimestamp: MicroTimestamp,
    endTimestamp: MicroTimestamp,
    status: SyncStatus,
  ): List<ChatMessageEntity> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp >= ? AND timestamp <= ? AND syncStatus = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(startTimestamp))
    _argIndex = 3
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(endTimestamp))
    _argIndex = 4
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(status))
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // A plain read with no transaction: only ChatMessage rows are returned, so no child tables are
    // queried.
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<List<ChatMessageEntity>> {
      public override fun call(): List<ChatMessageEntity> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          // An empty range yields an empty list, never null.
          val _result: MutableList<ChatMessageEntity> = ArrayList<ChatMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessageEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _item = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Oldest message of a calendar regardless of type or syncStatus, or null for a calendar without
   * messages.
   */
  public override suspend fun selectFirst(calendarId: Long): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? ORDER BY timestamp ASC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest message of a calendar regardless of syncStatus, or null.
   */
  public override suspend fun selectLast(calendarId: Long): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Up to limit newest messages of a calendar, newest first. With timestamps 1 to 5 and limit 3 it
   * returns 5, 4, 3; limit 0 returns an empty list, and since SQLite treats a negative LIMIT as no
   * limit, limit -1 returns every message.
   */
  public override suspend fun selectLast(calendarId: Long, limit: Int): List<ChatMessageEntity> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    // limit is bound as an integer parameter, widened to long.
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<List<ChatMessageEntity>> {
      public override fun call(): List<ChatMessageEntity> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: MutableList<ChatMessageEntity> = ArrayList<ChatMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessageEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _item = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest message a given user posted in a calendar, in any status, or null if the user posted
   * none there.
   */
  public override suspend fun selectLast(calendarId: Long, userId: Long): ChatMessageEntity? {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND userId = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, userId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, false,
        _cancellationSignal, object : Callable<ChatMessageEntity?> {
      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Up to limit messages of one type and status at or after timestamp, oldest first, as bundles.
   * With timestamps 10, 20, 30 and 40, timestamp 20 and limit 2, the result is 20 then 30; the
   * message at exactly timestamp is included.
   */
  public override suspend fun selectLatest(
    calendarId: Long,
    timestamp: MicroTimestamp,
    limit: Int,
    type: MessageType,
    status: SyncStatus,
  ): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp >= ? AND type = ? AND syncStatus = ? ORDER BY timestamp ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 5)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(timestamp))
    _argIndex = 3
    _statement.bindString(_argIndex, MessageTypeConverter.toColumn(type))
    _argIndex = 4
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(status))
    _argIndex = 5
    // The last placeholder takes limit, after the four filter values.
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, true, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        // One transaction spans the message query and the comment and image fetches.
        db.beginTransaction()
        try {
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds after the id pass so the bundles are built from row 0.
            _cursor.moveToPosition(-1)
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            val _result: MutableList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatMessage
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              // Null when the message has no comment row.
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              // The first pass put a list under every id; error() would throw
              // IllegalStateException if none were found.
              if (_tmpImageList == null) {
                error("Required value was null.")
              }
              _item = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
              _result.add(_item)
            }
            // Marked successful only after every bundle was built; a converter exception skips
            // this and rolls back.
            db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Like the five-argument selectLatest but with no type or status filter: up to limit messages at
   * or after timestamp, oldest first, with their comments and images.
   */
  public override suspend fun selectLatest(
    calendarId: Long,
    timestamp: MicroTimestamp,
    limit: Int,
  ): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp >= ? ORDER BY timestamp ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(timestamp))
    _argIndex = 3
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, true, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        db.beginTransaction()
        try {
          // maybeCopy is true because the cursor is read in two passes.
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds so the building loop starts again at row 0.
            _cursor.moveToPosition(-1)
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            val _result: MutableList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatMessage
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              if (_tmpImageList == null) {
                // The first pass put a list under every id; error() would throw
                // IllegalStateException if none were found.
                error("Required value was null.")
              }
              _item = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
              _result.add(_item)
            }
            db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Flow of every message in a calendar, oldest first, re-queried whole after any change to the
   * ChatMessage table. It emits bare entities, so comments and images are not included, and
   * changes to their tables do not trigger a new emission.
   */
  public override fun selectLatestFlow(calendarId: Long): Flow<List<ChatMessageEntity>> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    return CoroutinesRoom.createFlow(db, false, arrayOf("ChatMessage"), object :
        Callable<List<ChatMessageEntity>> {
      // The statement is reused by every emission and goes back to the pool only when this
      // callable is garbage-collected.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<ChatMessageEntity> {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          // Capacity is the row count; an empty calendar emits an empty list, not null.
          val _result: MutableList<ChatMessageEntity> = ArrayList<ChatMessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ChatMessageEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _item = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Flow of a user's newest message in a calendar; emits null while the user has none and
   * re-queries after every ChatMessage change.
   */
  public override fun selectLatestFlowByUserId(calendarId: Long, userId: Long):
      Flow<ChatMessageEntity?> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND userId = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, userId)
    return CoroutinesRoom.createFlow(db, false, arrayOf("ChatMessage"), object :
        Callable<ChatMessageEntity?> {
      // Released only on garbage collection because each invalidation runs call() again on this
      // statement.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): ChatMessageEntity? {
        val _cursor: Cursor = query(db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
          val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
          val _result: ChatMessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpTimestamp: MicroTimestamp
            val _columnTimestamp: Long
            _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
            val _tmpCalendarId: Long
            _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfUserType)
            val _tmpUserType: UserType
            _tmpUserType = UserTypeConverter.toProperty(_tmp)
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_cursorIndexOfType)
            val _tmpType: MessageType
            _tmpType = MessageTypeConverter.toProperty(_tmp_1)
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
            val _tmpSyncStatus: SyncStatus
            _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
            _result = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Up to limit messages of one type and status at or before timestamp, newest first. With
   * timestamps 10, 20, 30 and 40, timestamp 30 and limit 2, the result is 30 then 20, the reverse
   * of selectLatest's ordering.
   */
  public override suspend fun selectOldest(
    calendarId: Long,
    timestamp: MicroTimestamp,
    limit: Int,
    type: MessageType,
    status: SyncStatus,
  ): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp <= ? AND type = ? AND syncStatus = ? ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 5)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(timestamp))
    _argIndex = 3
    _statement.bindString(_argIndex, MessageTypeConverter.toColumn(type))
    _argIndex = 4
    _statement.bindString(_argIndex, SyncStatusConverter.toColumn(status))
    _argIndex = 5
    // limit binds to the fifth placeholder; SQLite treats a negative value as no limit.
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, true, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        db.beginTransaction()
        try {
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds so the building loop starts again at row 0.
            _cursor.moveToPosition(-1)
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            val _result: MutableList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatMessage
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              // Each id got a list in the first pass, possibly still empty.
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              if (_tmpImageList == null) {
                error("Required value was null.")
              }
              _item = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
              _result.add(_item)
            }
            db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * Unfiltered form of selectOldest: up to limit messages at or before timestamp in any type or
   * status, newest first, each with its comment and images.
   */
  public override suspend fun selectOldest(
    calendarId: Long,
    timestamp: MicroTimestamp,
    limit: Int,
  ): List<ChatMessage> {
    val _sql: String = "SELECT * FROM ChatMessage WHERE calendarId = ? AND timestamp <= ? ORDER BY timestamp DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, calendarId)
    _argIndex = 2
    _statement.bindLong(_argIndex, MicroTimestampColumn.toColumn(timestamp))
    _argIndex = 3
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(db, true, _cancellationSignal, object : Callable<List<ChatMessage>> {
      public override fun call(): List<ChatMessage> {
        db.beginTransaction()
        try {
          val _cursor: Cursor = query(db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfCalendarId: Int = getColumnIndexOrThrow(_cursor, "calendarId")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userId")
            val _cursorIndexOfUserType: Int = getColumnIndexOrThrow(_cursor, "userType")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfSyncStatus: Int = getColumnIndexOrThrow(_cursor, "syncStatus")
            val _collectionComment: LongSparseArray<ChatMessageCommentEntity?> =
                LongSparseArray<ChatMessageCommentEntity?>()
            val _collectionImages: LongSparseArray<ArrayList<ChatMessageImageEntity>> =
                LongSparseArray<ArrayList<ChatMessageImageEntity>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              _collectionComment.put(_tmpKey, null)
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionImages.containsKey(_tmpKey_1)) {
                _collectionImages.put(_tmpKey_1, ArrayList())
              }
            }
            // Rewinds so the building loop starts again at row 0.
            _cursor.moveToPosition(-1)
            loadComments(_collectionComment)
            loadImages(_collectionImages)
            val _result: MutableList<ChatMessage> = ArrayList<ChatMessage>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ChatMessage
              val _tmpMessage: ChatMessageEntity
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpTimestamp: MicroTimestamp
              val _columnTimestamp: Long
              _columnTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              _tmpTimestamp = MicroTimestampColumn.toProperty(_columnTimestamp)
              val _tmpCalendarId: Long
              _tmpCalendarId = _cursor.getLong(_cursorIndexOfCalendarId)
              val _tmpUserId: Long
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfUserType)
              val _tmpUserType: UserType
              _tmpUserType = UserTypeConverter.toProperty(_tmp)
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfType)
              val _tmpType: MessageType
              _tmpType = MessageTypeConverter.toProperty(_tmp_1)
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfSyncStatus)
              val _tmpSyncStatus: SyncStatus
              _tmpSyncStatus = SyncStatusConverter.toProperty(_tmp_2)
              _tmpMessage = ChatMessageEntity(_tmpId,_tmpTimestamp,_tmpCalendarId,_tmpUserId,_tmpUserType,_tmpType,_tmpSyncStatus)
              val _tmpCommentEntity: ChatMessageCommentEntity?
              val _tmpKey_2: Long
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId)
              _tmpCommentEntity = _collectionComment.get(_tmpKey_2)
              val _tmpImageList: ArrayList<ChatMessageImageEntity>?
              val _tmpKey_3: Long
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId)
              _tmpImageList = _collectionImages.get(_tmpKey_3)
              if (_tmpImageList == null) {
                error("Required value was null.")
              }
              _item = ChatMessage(_tmpMessage,_tmpCommentEntity,_tmpImageList)
              _result.add(_item)
            }
            // Marked successful only after every bundle was built; a converter exception skips
            // this and rolls back.
            db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            _statement.release()
          }
        } finally {
          db.endTransaction()
        }
      }
    })
  }

  /**
   * getRequiredConverters returns an empty list: each converter this DAO uses is either referenced
   * by name or, like ogpsConverter, created in init, so none has to be supplied by the database.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
