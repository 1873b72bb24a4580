/*
 * Supplies the INSERT statement and its bindings that the upsert adapter in
 * RecommendCyraNixConversionDaoImpl tries before falling back to an update.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.recommend.RecommendCyraNixConversionEntity

public class RecommendCyraNixConversionInsertAdapter internal constructor() :
    EntityInsertAdapter<RecommendCyraNixConversionEntity>() {
  protected override fun createQuery(): String =
      "INSERT INTO `RecommendCyraNixConversion` (`uuid`,`cyraNixId`,`eventId`,`eventDate`,`id`,`infoId`,`category`,`keyword`,`infoTitle`,`type`,`expiredAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Positions 1 to 11 follow the column list in createQuery one for one; reordering either side
   * alone would write values into the wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement,
      entity: RecommendCyraNixConversionEntity) {
    statement.bindText(1, entity.uuid)
    statement.bindLong(2, entity.cyraNixId)
    statement.bindText(3, entity.eventId)
    statement.bindText(4, entity.eventDate)
    statement.bindLong(5, entity.id)
    statement.bindLong(6, entity.infoId)
    statement.bindText(7, entity.category)
    statement.bindText(8, entity.keyword)
    statement.bindText(9, entity.infoTitle)
    statement.bindText(10, entity.type)
    statement.bindLong(11, entity.expiredAt)
  }
}
