/*
 * Runs the Recommend queries against a Room database. replaceAll wraps the interface's deleteAll
 * and upsert in a single transaction. selectAll maps rows by fixed column position. upsert goes
 * through an adapter that pairs an insert with an update.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import app.recommend.RecommendEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class RecommendDaoImpl(
  __db: RoomDatabase,
) : RecommendDao {
  private val __db: RoomDatabase

  private val __upsertAdapterOfRecommendEntity: EntityUpsertAdapter<RecommendEntity>

  init {
    this.__db = __db
    // Room's upsert adapter tries the insert first. If the insert hits a unique constraint on an
    // existing row, it runs the update with the same entity instead.
    this.__upsertAdapterOfRecommendEntity = EntityUpsertAdapter(
      RecommendInsertAdapter(),
      RecommendUpdateAdapter(),
    )
  }

  // Runs the interface's delete-then-upsert inside one transaction.
  override suspend fun replaceAll(recommendEntities: List<RecommendEntity>): Unit = performInTransactionSuspending(__db) {
    super.replaceAll(recommendEntities)
  }

  /**
   * Read-only with no transaction, returning a single snapshot.
   */
  override suspend fun selectAll(): List<RecommendEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `Recommend`.`id` AS `id`, `Recommend`.`category` AS `category`, `Recommend`.`keywords` AS `keywords`, `Recommend`.`info1IconUrl` AS `info1IconUrl`, `Recommend`.`info1Title` AS `info1Title`, `Recommend`.`info1Service` AS `info1Service`, `Recommend`.`info1ClickUrl` AS `info1ClickUrl`, `Recommend`.`info2IconUrl` AS `info2IconUrl`, `Recommend`.`info2Title` AS `info2Title`, `Recommend`.`info2Service` AS `info2Service`, `Recommend`.`info2ClickUrl` AS `info2ClickUrl` FROM Recommend"
    val _stmt = _connection.prepare(_sql)
    try {
      // Positions are fixed at 0 to 10 because the SELECT names its columns in this order. Adding
      // or reordering a column in the SQL needs the same change here and in the constructor call.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfCategory: Int = 1
      val _columnIndexOfKeywords: Int = 2
      val _columnIndexOfInfo1IconUrl: Int = 3
      val _columnIndexOfInfo1Title: Int = 4
      val _columnIndexOfInfo1Service: Int = 5
      val _columnIndexOfInfo1ClickUrl: Int = 6
      val _columnIndexOfInfo2IconUrl: Int = 7
      val _columnIndexOfInfo2Title: Int = 8
      val _columnIndexOfInfo2Service: Int = 9
      val _columnIndexOfInfo2ClickUrl: Int = 10
      val _result: MutableList<RecommendEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: RecommendEntity
        val _tmpId: Long
        // Every column is read with no NULL check, so all of them must be non-null in the table.
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpCategory: String
        _tmpCategory = _stmt.getText(_columnIndexOfCategory)
        val _tmpKeywords: String
        _tmpKeywords = _stmt.getText(_columnIndexOfKeywords)
        val _tmpInfo1IconUrl: String
        _tmpInfo1IconUrl = _stmt.getText(_columnIndexOfInfo1IconUrl)
        val _tmpInfo1Title: String
        _tmpInfo1Title = _stmt.getText(_columnIndexOfInfo1Title)
        val _tmpInfo1Service: String
        _tmpInfo1Service = _stmt.getText(_columnIndexOfInfo1Service)
        val _tmpInfo1ClickUrl: String
        _tmpInfo1ClickUrl = _stmt.getText(_columnIndexOfInfo1ClickUrl)
        val _tmpInfo2IconUrl: String
        _tmpInfo2IconUrl = _stmt.getText(_columnIndexOfInfo2IconUrl)
        val _tmpInfo2Title: String
        _tmpInfo2Title = _stmt.getText(_columnIndexOfInfo2Title)
        val _tmpInfo2Service: String
        _tmpInfo2Service = _stmt.getText(_columnIndexOfInfo2Service)
        val _tmpInfo2ClickUrl: String
        _tmpInfo2ClickUrl = _stmt.getText(_columnIndexOfInfo2ClickUrl)
        _item = RecommendEntity(_tmpId,_tmpCategory,_tmpKeywords,_tmpInfo1IconUrl,_tmpInfo1Title,_tmpInfo1Service,_tmpInfo1ClickUrl,_tmpInfo2IconUrl,_tmpInfo2Title,_tmpInfo2Service,_tmpInfo2ClickUrl)
        _result.add(_item)
      }
      // An empty table gives an empty list.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes inside a transaction. Each entity is inserted, or updated if its id already exists; an
   * empty list writes nothing.
   */
  override suspend fun upsert(recommendEntities: List<RecommendEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfRecommendEntity.upsert(_connection, recommendEntities)
  }

  override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Recommend"
    val _stmt = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to a Long or a String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
