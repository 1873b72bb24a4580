/*
 * Writes one RecommendEntity into Recommend with a plain INSERT, binding all eleven columns in the
 * order of the column list.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import app.recommend.RecommendEntity

public class RecommendInsertAdapter : EntityInsertAdapter<RecommendEntity>() {
  /**
   * There is no conflict clause, so an existing id makes this insert fail. The upsert adapter in
   * RecommendDaoImpl relies on that failure to switch to RecommendUpdateAdapter.
   */
  protected override fun createQuery(): String = "INSERT INTO `Recommend` (`id`,`category`,`keywords`,`info1IconUrl`,`info1Title`,`info1Service`,`info1ClickUrl`,`info2IconUrl`,`info2Title`,`info2Service`,`info2ClickUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: RecommendEntity) {
    // id is converted to Long for bindLong. Fields are bound by position 1 to 11 and never as
    // NULL.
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
  }
}
