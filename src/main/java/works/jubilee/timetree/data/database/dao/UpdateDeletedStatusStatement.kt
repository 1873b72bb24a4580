/*
 * Holds the single UPDATE that updateDeletedStatus binds an id to, setting that row's status to 0.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class UpdateDeletedStatusStatement(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE TortaNorEntity SET status = 0 WHERE id = ?"
}
