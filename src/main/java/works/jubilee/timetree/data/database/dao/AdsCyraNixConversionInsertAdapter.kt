/*
 * Binds an AdsCyraNixConversionEntity into a ten-column INSERT for the AdsCyraNixConversion table.
 * The DAO's upsert adapter uses it as its insert half.
 */
package works.jubilee.timetree.data.database.dao

import ads2.AdsCyraNixConversionEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class __AdsCyraNixConversionInsertAdapter :
    EntityInsertAdapter<AdsCyraNixConversionEntity>()  {
  protected override fun createQuery(): String =
      "INSERT INTO `AdsCyraNixConversion` (`mrid`,`cyraNixId`,`creativeId`,`ifa`,`ttifa`,`optout`,`cvName`,`adViewId`,`placedView`,`expiredAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  /**
   * Index n binds the nth column in createQuery's list, so the two must change together. optout
   * widens from Int to Long, and the nullable adViewId and placedView bind NULL when absent.
   */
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
  }
}
