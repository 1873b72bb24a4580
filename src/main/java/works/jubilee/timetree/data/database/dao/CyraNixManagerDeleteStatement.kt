package works.jubilee.timetree.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class CyraNixManagerDeleteStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
    /**
     * Placeholder order is cyraNixId first, then userId. Callers must bind in that order.
     */
    public override fun createQuery(): String = "DELETE FROM CyraNixManagerEntity WHERE cyraNixId= ? AND userId= ?"
}
