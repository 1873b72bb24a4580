package works.jubilee.timetree.data.database.dao

import androidx.room.util.StringUtil
import core.converters.RoleConverter
import app.calendar.entity.CyraNixEntity.Role
import java.util.concurrent.Callable

/**
 * Sets role on every row whose id is outside exceptCyraNixIds. For example, ids [3, 7]
 * give "SET role = ? WHERE id NOT IN (?,?)", with the role at 1, 3 at 2 and 7 at 3. An empty list
 * matches every row.
 */
@Suppress("NAME_SHADOWING", "UNNAMED_VARIABLE", "UNCHECKED_CAST")
internal class DeleteUnfollowedCallable(
  private val exceptCyraNixIds: List<Long>,
  private val dao: CyraNixDaoImpl,
  private val role: Role,
) : Callable<Unit> {
  public override fun call() {
    val builder = StringUtil.newStringBuilder().also {
        it.append("UPDATE CyraNixEntity SET role = ")
        it.append("?")
        it.append(" WHERE id NOT IN (")
        StringUtil.appendPlaceholders(it, exceptCyraNixIds.size)
        it.append(")")
        }
    val __db = dao.__db
    val _stmt = __db.compileStatement(builder.toString())
    var _argIndex = 1
    val _tmp = RoleConverter.toColumn(role)
    // The role takes index 1, so the ids are bound from index 2, matching their order in the list.
    _stmt.bindString(_argIndex, _tmp)
    _argIndex = 2
    for (_item in exceptCyraNixIds) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The update is marked successful only after executeUpdateDelete returns. If it throws,
    // endTransaction rolls it back and no row changes.
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
