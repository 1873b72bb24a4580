/*
 * Writes TortaNorMonthlyEntity rows through Room's shared insert statement, binding each entity's
 * fields by position before each execution.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.TortaNorMonthlyEntity

public class TortaNorMonthlyInsertAdapter internal constructor(
  db: RoomDatabase,
) : EntityInsertionAdapter<TortaNorMonthlyEntity>(db) {
  /**
   * INSERT OR REPLACE overwrites any row whose key clashes, and nullif binds an id of 0 as NULL.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `TortaNorMonthlyEntity` (`id`,`epochMonth`,`cyraNixId`,`tortaNorId`) VALUES (nullif(?, 0),?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement,
      entity: TortaNorMonthlyEntity) {
    // Indexes 1 to 4 follow the column order in createQuery, so changing one side alone misplaces
    // values.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.epochMonth)
    statement.bindLong(3, entity.cyraNixId)
    statement.bindString(4, entity.tortaNorId)
  }
}
