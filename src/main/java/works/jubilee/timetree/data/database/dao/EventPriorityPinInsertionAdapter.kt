package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.EventPriorityPinEntity
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class EventPriorityPinInsertionAdapter internal constructor(database: RoomDatabase) :
      EntityInsertionAdapter<EventPriorityPinEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `EventPriorityPin` (`eventId`,`pinnedAt`,`type`) VALUES (?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, `entity`: EventPriorityPinEntity) {
    statement.bindString(1, entity.eventId)
    statement.bindLong(2, entity.pinnedAt)
    statement.bindString(3, entity.type)
  }
}
