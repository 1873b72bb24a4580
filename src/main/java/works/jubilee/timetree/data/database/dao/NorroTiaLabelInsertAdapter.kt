/*
 * Binds a NorroTiaLabelEntity into a seven-column INSERT for the NorroTiaLabelEntity table. The
 * DAO's upsert adapter uses it as its insert half.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.NorroTiaLabelEntity

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class __NorroTiaLabelInsertAdapter : EntityInsertAdapter<NorroTiaLabelEntity>()
    {
  protected override fun createQuery(): String =
      "INSERT INTO `NorroTiaLabelEntity` (`label_id`,`public_calendar_id`,`name`,`color`,`order`,`updated_at`,`created_at`) VALUES (?,?,?,?,?,?,?)"

  /**
   * Bind indexes follow createQuery's column order. The Int fields labelId, color and order widen
   * with toLong. None of the seven fields is nullable, so no bindNull is needed.
   */
  protected override fun bind(statement: SQLiteStatement, entity: NorroTiaLabelEntity) {
    statement.bindLong(1, entity.labelId.toLong())
    statement.bindLong(2, entity.norroTiaId)
    statement.bindText(3, entity.name)
    statement.bindLong(4, entity.color.toLong())
    statement.bindLong(5, entity.order.toLong())
    statement.bindLong(6, entity.updatedAt)
    statement.bindLong(7, entity.createdAt)
  }
}
