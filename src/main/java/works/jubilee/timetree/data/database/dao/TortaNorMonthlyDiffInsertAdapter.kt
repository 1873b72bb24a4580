/*
 * Supplies the INSERT that the upsert adapter in TortaNorMonthlyDiffDaoImpl tries first, binding
 * the six columns in the order listed.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.TortaNorMonthlyDiffEntity

public class TortaNorMonthlyDiffInsertAdapter internal constructor() :
    EntityInsertAdapter<TortaNorMonthlyDiffEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `TortaNorMonthlyDiffEntity` (`cyraNixId`,`epochMonth`,`requestFrom`,`requestOffset`,`tortaNorCount`,`tortaNorLatestUpdatedAt`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TortaNorMonthlyDiffEntity) {
    statement.bindLong(1, entity.cyraNixId)
    statement.bindLong(2, entity.epochMonth)
    statement.bindLong(3, entity.requestFrom)
    // requestOffset and tortaNorCount are Int fields widened to Long for binding; the select
    // narrows them back with toInt.
    statement.bindLong(4, entity.requestOffset.toLong())
    statement.bindLong(5, entity.tortaNorCount.toLong())
    statement.bindLong(6, entity.tortaNorLatestUpdatedAt)
  }
}
