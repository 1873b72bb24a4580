/*
 * Supplies the SQL and argument binding used to write one LocationPredictionEntity, binding each
 * nullable field either as NULL or as its value.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import app.entity.LocationPredictionEntity

public class LocationPredictionInsertAdapter : EntityInsertAdapter<LocationPredictionEntity>() {
  /**
   * nullif turns an id of 0 into NULL, so the database generates the key. With id 5, the row
   * holding key 5 is replaced instead.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `LocationPredictionEntity` (`id`,`placeId`,`lat`,`lon`,`name`,`address`,`lastSelectedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: LocationPredictionEntity) {
    statement.bindLong(1, entity.id)
    // Placeholder numbers follow the order of the column list. A null field is bound explicitly as
    // NULL rather than skipped.
    if (entity.placeId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, entity.placeId!!)
    }
    if (entity.lat == null) {
      statement.bindNull(3)
    } else {
      statement.bindDouble(3, entity.lat!!)
    }
    if (entity.lon == null) {
      statement.bindNull(4)
    } else {
      statement.bindDouble(4, entity.lon!!)
    }
    statement.bindText(5, entity.name)
    if (entity.address == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, entity.address!!)
    }
    if (entity.lastSelectedAt == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, entity.lastSelectedAt!!)
    }
  }
}
