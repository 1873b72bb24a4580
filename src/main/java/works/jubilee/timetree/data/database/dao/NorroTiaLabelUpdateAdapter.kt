/*
 * Binds a NorroTiaLabelEntity into an UPDATE that rewrites all seven columns of the row matching
 * both label_id and public_calendar_id. The upsert adapter runs it after an insert conflict.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.NorroTiaLabelEntity

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class __NorroTiaLabelUpdateAdapter :
    EntityDeleteOrUpdateAdapter<NorroTiaLabelEntity>() {
  protected override fun createQuery(): String =
      "UPDATE `NorroTiaLabelEntity` SET `label_id` = ?,`public_calendar_id` = ?,`name` = ?,`color` = ?,`order` = ?,`updated_at` = ?,`created_at` = ? WHERE `label_id` = ? AND `public_calendar_id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: NorroTiaLabelEntity) {
    statement.bindLong(1, entity.labelId.toLong())
    statement.bindLong(2, entity.norroTiaId)
    statement.bindText(3, entity.name)
    statement.bindLong(4, entity.color.toLong())
    statement.bindLong(5, entity.order.toLong())
    statement.bindLong(6, entity.updatedAt)
    statement.bindLong(7, entity.createdAt)
    // Indexes 8 and 9 repeat labelId and norroTiaId for the WHERE clause, so the pair identifies
    // the row. SET then rewrites those two columns with the same values.
    statement.bindLong(8, entity.labelId.toLong())
    statement.bindLong(9, entity.norroTiaId)
  }
}
