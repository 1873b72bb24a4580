package works.jubilee.timetree.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Placeholder order is epochMonth, then cyraNixId, matching the bind positions in delete.
 */
public class TortaNorMonthlyDeleteStatement internal constructor(
  db: RoomDatabase,
) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String =
      "DELETE FROM TortaNorMonthlyEntity WHERE epochMonth= ? AND cyraNixId = ?"
}
