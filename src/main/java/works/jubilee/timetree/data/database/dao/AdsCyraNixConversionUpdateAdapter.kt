/*
 * Binds an AdsCyraNixConversionEntity into an UPDATE that rewrites all ten columns of the row with
 * the same mrid. The DAO's upsert adapter runs it when its insert attempt conflicts.
 */
package works.jubilee.timetree.data.database.dao

import ads2.AdsCyraNixConversionEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class __AdsCyraNixConversionUpdateAdapter :
    EntityDeleteOrUpdateAdapter<AdsCyraNixConversionEntity>()  {
  protected override fun createQuery(): String =
      "UPDATE `AdsCyraNixConversion` SET `mrid` = ?,`cyraNixId` = ?,`creativeId` = ?,`ifa` = ?,`ttifa` = ?,`optout` = ?,`cvName` = ?,`adViewId` = ?,`placedView` = ?,`expiredAt` = ? WHERE `mrid` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: AdsCyraNixConversionEntity) {
    statement.bindText(1, entity.mrid)
    statement.bindLong(2, entity.cyraNixId)
    statement.bindText(3, entity.creativeId)
    statement.bindText(4, entity.ifa)
    statement.bindText(5, entity.ttifa)
    statement.bindLong(6, entity.optout.toLong())
    statement.bindText(7, entity.cvName)
    val _tmpAdViewId: String? = entity.adViewId
    if (_tmpAdViewId == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpAdViewId)
    }
    val _tmpPlacedView: String? = entity.placedView
    if (_tmpPlacedView == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpPlacedView)
    }
    statement.bindLong(10, entity.expiredAt)
    // Index 11 fills the WHERE clause with mrid again, so the row is found by its mrid. Because
    // SET writes the same value back, this update never changes a row's mrid.
    statement.bindText(11, entity.mrid)
  }
}
