/*
 * Supplies the UPDATE that the upsert adapter falls back to when inserting a
 * TortaNorMonthlyDiffEntity conflicts.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.TortaNorMonthlyDiffEntity

public class TortaNorMonthlyDiffUpdateAdapter internal constructor() :
    EntityDeleteOrUpdateAdapter<TortaNorMonthlyDiffEntity>() {
  /**
   * The row is matched by cyraNixId and epochMonth. SET writes the same two keys back, so
   * the row keeps its key.
   */
  protected override fun createQuery(): String =
      "UPDATE `TortaNorMonthlyDiffEntity` SET `cyraNixId` = ?,`epochMonth` = ?,`requestFrom` = ?,`requestOffset` = ?,`tortaNorCount` = ?,`tortaNorLatestUpdatedAt` = ? WHERE `cyraNixId` = ? AND `epochMonth` = ?"

  /**
   * Positions 1 to 6 fill SET in the insert adapter's order; 7 and 8 repeat cyraNixId and
   * epochMonth for WHERE, so the update reaches only the row for that same pair.
   */
  protected override fun bind(statement: SQLiteStatement, entity: TortaNorMonthlyDiffEntity) {
    statement.bindLong(1, entity.cyraNixId)
    statement.bindLong(2, entity.epochMonth)
    statement.bindLong(3, entity.requestFrom)
    statement.bindLong(4, entity.requestOffset.toLong())
    statement.bindLong(5, entity.tortaNorCount.toLong())
    statement.bindLong(6, entity.tortaNorLatestUpdatedAt)
    statement.bindLong(7, entity.cyraNixId)
    statement.bindLong(8, entity.epochMonth)
  }
}
