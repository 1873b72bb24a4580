/*
 * Binds monthly diff entities into a prepared Room insert statement, one entity per bind call.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.TortaNorMonthlyDiffEntity

class TortaNorMonthlyDiffInsertionAdapter internal constructor(db: RoomDatabase) : EntityInsertionAdapter<TortaNorMonthlyDiffEntity>(db) {
    /**
     * INSERT OR REPLACE overwrites a row whose key already exists instead of failing.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `TortaNorMonthlyDiffEntity` (`cyraNixId`,`epochMonth`,`requestFrom`,`requestOffset`,`tortaNorCount`,`tortaNorLatestUpdatedAt`) VALUES (?,?,?,?,?,?)"

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: TortaNorMonthlyDiffEntity
    ) {
        // Indexes are 1-based and follow the column order in createQuery.
        statement.bindLong(1, entity.cyraNixId)
        statement.bindLong(2, entity.epochMonth)
        statement.bindLong(3, entity.requestFrom)
        // Widened with toLong since the statement binds integers as Long.
        statement.bindLong(4, entity.requestOffset.toLong())
        statement.bindLong(5, entity.tortaNorCount.toLong())
        statement.bindLong(6, entity.tortaNorLatestUpdatedAt)
    }
}
