/*
 * Room data access for the Sticker table. Writes go through an upsert adapter that pairs an INSERT
 * with an UPDATE keyed on id. Reads stream through a Flow that runs the query again whenever
 * Sticker changes, and deletes clear the whole table. Enum-like and map-valued fields are stored
 * as text through static converter objects on both the write and read paths, so the binding in the
 * two adapters and the parsing in flowStickers must keep the same column order. replaceStickers
 * runs the interface's default body inside one transaction.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.room.converter.ContentTypeConverter
import app.room.converter.JsonMapConverter
import app.room.converter.BirthdayTypeConverter
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import calendar.sticker.MediaType
import calendar.sticker.StickerEntity
import calendar.sticker.StickerType

@Suppress(names = ["WRONG_MODIFIER_TARGET", "RemoveRedundantQualifierName",
    "RedundantVisibilityModifier"])
public class StickerDaoImpl(
  __db: RoomDatabase,
) : StickerDao {
  /**
   * Database that every operation in this class opens its connections on.
   */
  private val __db: RoomDatabase

  /**
   * For each entity it tries the INSERT, and if that fails on a primary-key or unique conflict it
   * runs the UPDATE instead; for example, an existing id 5 becomes an UPDATE ending in WHERE id =
   * 5.
   */
  private val __upsertAdapterOfStickerEntity: EntityUpsertAdapter<StickerEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfStickerEntity = EntityUpsertAdapter(StickerInsertAdapter(),
        StickerUpdateAdapter())
  }

  public override suspend fun upsert(stickerEntities: List<StickerEntity>) {
    // The arguments request write access inside a transaction, so a batch upsert commits all
    // entities or none.
    return performSuspending(__db, false, true) { _connection ->
      __upsertAdapterOfStickerEntity.upsert(_connection, stickerEntities)
    }
  }

  public override suspend fun replaceStickers(stickerEntities: List<StickerEntity>) {
    // Runs the interface's default replaceStickers body in one transaction, so its steps are
    // committed or rolled back together.
    return performInTransactionSuspending(__db) {
      super@StickerDaoImpl.replaceStickers(stickerEntities)
    }
  }

  public override fun flowStickers(): Flow<List<StickerEntity>> {
    val _sql: String =
        "SELECT `Sticker`.`id` AS `id`, `Sticker`.`type` AS `type`, `Sticker`.`category` AS `category`, `Sticker`.`categoryName` AS `categoryName`, `Sticker`.`dailyMediaType` AS `dailyMediaType`, `Sticker`.`dailyUrl` AS `dailyUrl`, `Sticker`.`monthlyMediaType` AS `monthlyMediaType`, `Sticker`.`monthlyUrl` AS `monthlyUrl`, `Sticker`.`thumbnailMediaType` AS `thumbnailMediaType`, `Sticker`.`thumbnailUrl` AS `thumbnailUrl`, `Sticker`.`order` AS `order` FROM Sticker"
    // Runs the query again and emits a new list each time the Sticker table is invalidated; an
    // empty table yields an empty list.
    return createFlow(__db, false, arrayOf("Sticker")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These indexes are fixed positions in the SELECT list above, so reordering its columns
        // means changing these values too.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfType: Int = 1
        val _columnIndexOfCategory: Int = 2
        val _columnIndexOfCategoryName: Int = 3
        val _columnIndexOfDailyMediaType: Int = 4
        val _columnIndexOfDailyUrl: Int = 5
        val _columnIndexOfMonthlyMediaType: Int = 6
        val _columnIndexOfMonthlyUrl: Int = 7
        val _columnIndexOfThumbnailMediaType: Int = 8
        val _columnIndexOfThumbnailUrl: Int = 9
        val _columnIndexOfOrder: Int = 10
        val _result: MutableList<StickerEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: StickerEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpType: StickerType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // Text columns become typed values again through the same converter objects used when
          // binding, so each toProperty must accept what the matching toColumn wrote.
          _tmpType = BirthdayTypeConverter.toProperty(_tmp)
          val _tmpCategory: String
          _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          val _tmpCategoryName: StickerEntity.MultiLanguageName
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfCategoryName)
          _tmpCategoryName = JsonMapConverter.toProperty(_tmp_1)
          val _tmpDailyMediaType: MediaType
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfDailyMediaType)
          _tmpDailyMediaType = ContentTypeConverter.toProperty(_tmp_2)
          val _tmpDailyUrl: String
          _tmpDailyUrl = _stmt.getText(_columnIndexOfDailyUrl)
          val _tmpMonthlyMediaType: MediaType
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_columnIndexOfMonthlyMediaType)
          _tmpMonthlyMediaType = ContentTypeConverter.toProperty(_tmp_3)
          val _tmpMonthlyUrl: String
          _tmpMonthlyUrl = _stmt.getText(_columnIndexOfMonthlyUrl)
          val _tmpThumbnailMediaType: MediaType
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfThumbnailMediaType)
          _tmpThumbnailMediaType = ContentTypeConverter.toProperty(_tmp_4)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          val _tmpOrder: Int
          // Order is read as a 64-bit integer and narrowed to Int, the reverse of the toLong
          // widening done when binding.
          _tmpOrder = _stmt.getLong(_columnIndexOfOrder).toInt()
          _item =
              StickerEntity(_tmpId,_tmpType,_tmpCategory,_tmpCategoryName,_tmpDailyMediaType,_tmpDailyUrl,_tmpMonthlyMediaType,_tmpMonthlyUrl,_tmpThumbnailMediaType,_tmpThumbnailUrl,_tmpOrder)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even if a converter throws while a row is being mapped.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteStickers() {
    val _sql: String = "DELETE FROM Sticker"
    // Removes all rows in one write transaction, after which the Sticker flow emits an empty list.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private class StickerInsertAdapter : EntityInsertAdapter<StickerEntity>() {
    protected override fun createQuery(): String =
        "INSERT INTO `Sticker` (`id`,`type`,`category`,`categoryName`,`dailyMediaType`,`dailyUrl`,`monthlyMediaType`,`monthlyUrl`,`thumbnailMediaType`,`thumbnailUrl`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Binds the fields to placeholders 1 to 11 in the same order as the column list in
     * createQuery.
     */
    protected override fun bind(statement: SQLiteStatement, entity: StickerEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, BirthdayTypeConverter.toColumn(entity.type))
      statement.bindText(3, entity.category)
      statement.bindText(4, JsonMapConverter.toColumn(entity.categoryName))
      statement.bindText(5, ContentTypeConverter.toColumn(entity.dailyMediaType))
      statement.bindText(6, entity.dailyUrl)
      statement.bindText(7, ContentTypeConverter.toColumn(entity.monthlyMediaType))
      statement.bindText(8, entity.monthlyUrl)
      statement.bindText(9, ContentTypeConverter.toColumn(entity.thumbnailMediaType))
      statement.bindText(10, entity.thumbnailUrl)
      statement.bindLong(11, entity.order.toLong())
    }
  }

  private class StickerUpdateAdapter : EntityDeleteOrUpdateAdapter<StickerEntity>() {
    /**
     * Rewrites every column, id included, of the row whose id matches; it is used only as the
     * conflict fallback of the upsert adapter.
     */
    protected override fun createQuery(): String =
        "UPDATE `Sticker` SET `id` = ?,`type` = ?,`category` = ?,`categoryName` = ?,`dailyMediaType` = ?,`dailyUrl` = ?,`monthlyMediaType` = ?,`monthlyUrl` = ?,`thumbnailMediaType` = ?,`thumbnailUrl` = ?,`order` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: StickerEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, BirthdayTypeConverter.toColumn(entity.type))
      statement.bindText(3, entity.category)
      statement.bindText(4, JsonMapConverter.toColumn(entity.categoryName))
      statement.bindText(5, ContentTypeConverter.toColumn(entity.dailyMediaType))
      statement.bindText(6, entity.dailyUrl)
      statement.bindText(7, ContentTypeConverter.toColumn(entity.monthlyMediaType))
      statement.bindText(8, entity.monthlyUrl)
      statement.bindText(9, ContentTypeConverter.toColumn(entity.thumbnailMediaType))
      statement.bindText(10, entity.thumbnailUrl)
      statement.bindLong(11, entity.order.toLong())
      // The twelfth placeholder is the WHERE key; binding the same id as placeholder 1 keeps the
      // primary key unchanged.
      statement.bindLong(12, entity.id)
    }
  }

  public companion object {
    /**
     * Empty because the converters are called as static objects and are not supplied to the
     * database as instances.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
