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
import content.ChatMessageTypeColumn
import content.SyncStatusColumn
import content.UserTypeColumn

public class ChatMessageInsertionAdapter(
  db: RoomDatabase,
) : EntityInsertionAdapter<ChatMessageEntity>(db) {
  /**
   * nullif(?, 0) stores an entity id of 0 as NULL rather than 0. A nonzero id is written as given
   * and replaces any row with the same key.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessage` (`id`,`timestamp`,`calendarId`,`userId`,`userType`,`type`,`syncStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageEntity) {
    statement.bindLong(1, entity.id)
    // The timestamp and the type fields are stored through their column converters rather than as
    // raw values.
    statement.bindLong(2, MicroTimestampColumn.toColumn(entity.timestamp))
    statement.bindLong(3, entity.calendarId)
    statement.bindLong(4, entity.userId)
    statement.bindString(5, UserTypeColumn.toColumn(entity.userType))
    statement.bindString(6, ChatMessageTypeColumn.toColumn(entity.type))
    statement.bindString(7, SyncStatusColumn.toColumn(entity.syncStatus))
  }
}

// Serializes the OGP list through the owning DAO's converter.
public class ChatMessageCommentInsertionAdapter(
  db: RoomDatabase,
  private val chatMessageDao: ChatMessageDaoImpl,
) : EntityInsertionAdapter<ChatMessageCommentEntity>(db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessageComment` (`messageId`,`comment`,`ogps`) VALUES (?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageCommentEntity) {
    statement.bindLong(1, entity.messageId)
    statement.bindString(2, entity.comment)
    // The converter may return null, and that is stored as SQL NULL.
    val _tmp: String? = chatMessageDao.__ogpsConverter.toColumn(entity.ogps)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmp)
    }
  }
}

public class ChatMessageImageInsertionAdapter(
  db: RoomDatabase,
) : EntityInsertionAdapter<ChatMessageImageEntity>(db) {
  /**
   * As with ChatMessage, an imageId of 0 is bound as NULL through nullif.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ChatMessageImage` (`id`,`messageId`,`position`,`url`,`width`,`height`,`thumbnailUrl`,`thumbnailWidth`,`thumbnailHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageImageEntity) {
    statement.bindLong(1, entity.imageId)
    statement.bindLong(2, entity.messageId)
    statement.bindLong(3, entity.position)
    // Both URLs may convert to null, and such columns are bound as NULL.
    val _tmp: String? = UriColumn.toColumn(entity.url)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
    statement.bindLong(5, entity.width)
    statement.bindLong(6, entity.height)
    val _tmp_1: String? = UriColumn.toColumn(entity.thumbnailUrl)
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_1)
    }
    statement.bindLong(8, entity.thumbnailWidth)
    statement.bindLong(9, entity.thumbnailHeight)
  }
}

public class ChatMessageDeleteQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String = "DELETE FROM ChatMessage WHERE id = ?"
}

public class ChatMessageUpdateSyncStatusQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String = "UPDATE ChatMessage SET syncStatus = ? WHERE id = ?"
}

/**
 * The new status must be bound both at position 1 and at position 3. A row that already has that
 * status is left untouched, so the update reports zero changed rows.
 */
public class ChatMessageUpdateSyncStatusIfChangedQuery(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String =
      "UPDATE ChatMessage SET syncStatus = ? WHERE id = ? AND syncStatus != ?"
}
