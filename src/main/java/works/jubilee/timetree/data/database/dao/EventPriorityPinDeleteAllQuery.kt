package works.jubilee.timetree.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import javax.`annotation`.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class EventPriorityPinDeleteAllQuery internal constructor(database: RoomDatabase) : SharedSQLiteStatement(database)
      {
  public override fun createQuery(): String = "DELETE FROM EventPriorityPin"
}
