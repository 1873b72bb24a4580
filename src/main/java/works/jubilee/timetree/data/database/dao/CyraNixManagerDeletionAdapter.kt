/*
 * Builds the DELETE that delete(entity) runs. It matches rows on userId only and binds
 * entity.userId as its single placeholder, so the entity's other fields are ignored.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.CyraNixManagerEntity

internal class CyraNixManagerDeletionAdapter(
    db: RoomDatabase
) : EntityDeletionOrUpdateAdapter<CyraNixManagerEntity>(db) {
    protected override fun createQuery(): String = "DELETE FROM `CyraNixManagerEntity` WHERE `userId` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: CyraNixManagerEntity) {
        statement.bindLong(1, entity.userId)
    }
}
