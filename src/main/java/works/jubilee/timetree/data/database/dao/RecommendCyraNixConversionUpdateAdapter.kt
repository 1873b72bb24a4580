/*
 * Supplies the UPDATE that the upsert adapter runs for an entity whose insert conflicted, writing
 * every column of the stored row from the entity.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.recommend.RecommendCyraNixConversionEntity

public class RecommendCyraNixConversionUpdateAdapter internal constructor() :
    EntityDeleteOrUpdateAdapter<RecommendCyraNixConversionEntity>() {
  /**
   * Rows are matched by uuid alone. Every other column, cyraNixId included, is
   * overwritten from the entity.
   */
  protected override fun createQuery(): String =
      "UPDATE `RecommendCyraNixConversion` SET `uuid` = ?,`cyraNixId` = ?,`eventId` = ?,`eventDate` = ?,`id` = ?,`infoId` = ?,`category` = ?,`keyword` = ?,`infoTitle` = ?,`type` = ?,`expiredAt` = ? WHERE `uuid` = ?"

  /**
   * Positions 1 to 11 fill SET in the same order as the insert adapter; position 12 binds uuid
   * again for the WHERE clause, so a uuid with no stored row updates nothing.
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
    statement.bindText(12, entity.uuid)
  }
}
