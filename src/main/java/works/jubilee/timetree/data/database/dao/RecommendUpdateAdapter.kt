/*
 * Rewrites an existing Recommend row from an entity, matching it by id; it serves as the update
 * half of the upsert in RecommendDaoImpl.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import app.recommend.RecommendEntity

public class RecommendUpdateAdapter : EntityDeleteOrUpdateAdapter<RecommendEntity>() {
  /**
   * There are twelve placeholders: eleven for SET, in column order, and a last one for WHERE.
   */
  protected override fun createQuery(): String = "UPDATE `Recommend` SET `id` = ?,`category` = ?,`keywords` = ?,`info1IconUrl` = ?,`info1Title` = ?,`info1Service` = ?,`info1ClickUrl` = ?,`info2IconUrl` = ?,`info2Title` = ?,`info2Service` = ?,`info2ClickUrl` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: RecommendEntity) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.category)
    statement.bindText(3, entity.keywords)
    statement.bindText(4, entity.info1IconUrl)
    statement.bindText(5, entity.info1Title)
    statement.bindText(6, entity.info1Service)
    statement.bindText(7, entity.info1ClickUrl)
    statement.bindText(8, entity.info2IconUrl)
    statement.bindText(9, entity.info2Title)
    statement.bindText(10, entity.info2Service)
    statement.bindText(11, entity.info2ClickUrl)
    // The id is bound again as the WHERE argument, so the row is found by the entity's own id and
    // SET id keeps that same value. An id with no matching row updates nothing.
    statement.bindLong(12, entity.id.toLong())
  }
}
