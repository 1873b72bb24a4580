/*
 * Binds an AnnouncementEntity to an UPDATE that rewrites all 14 columns of the row whose id equals
 * the entity's id. It is the fallback half of the DAO's upsert adapter, run when inserting the
 * same entity hits an existing key. Its conversions repeat those of AnnouncementInsertAdapter
 * column for column.
 */
package works.jubilee.timetree.data.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.db.converter.InstantConverter
import app.db.converter.UriConverter
import app.entity.AnnouncementEntity
import app.converters.ValueStringConverter
import app.converters.VersionNameLongConverter
import works.jubilee.timetree.type.VersionName

@Suppress("UNCHECKED_CAST")
public class AnnouncementUpdateAdapter : EntityDeleteOrUpdateAdapter<AnnouncementEntity>() {
  /**
   * There are fifteen placeholders. Placeholders 1..14 set the columns in the same order as the
   * insert, and the 15th is the WHERE key. If no row has that id, nothing changes.
   */
  protected override fun createQuery(): String =
      "UPDATE `Announcement` SET `id` = ?,`language` = ?,`link` = ?,`publish_date` = ?,`end_at` = ?,`target_user_slot_min` = ?,`target_user_slot_max` = ?,`target_os_min` = ?,`target_os_max` = ?,`target_app_min` = ?,`target_app_max` = ?,`target_subscription_status` = ?,`call_to_action_link` = ?,`call_to_action_text` = ? WHERE `id` = ?"

  /**
   * Binding for 1..14 must stay identical to AnnouncementInsertAdapter.bind, so an upserted row
   * looks the same whichever path wrote it.
   */
  protected override fun bind(statement: SQLiteStatement, entity: AnnouncementEntity) {
    // id is also written in the SET list with the same value as the key, so the row keeps its id.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.language)
    val _tmpLink: String? = UriConverter.toColumn(entity.link)
    if (_tmpLink == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpLink)
    }
    val _tmpPublishDate: Long? = InstantConverter.toColumn(entity.publishDate)
    if (_tmpPublishDate == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpPublishDate)
    }
    val _tmpEndAt: Long? = InstantConverter.toColumn(entity.endAt)
    if (_tmpEndAt == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpEndAt)
    }
    // A null bound overwrites any stored bound with NULL, so an update can open up a row's
    // targeting range.
    val _tmpTargetUserSlotMin: Int? = entity.targetUserSlotMin
    if (_tmpTargetUserSlotMin == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpTargetUserSlotMin.toLong())
    }
    val _tmpTargetUserSlotMax: Int? = entity.targetUserSlotMax
    if (_tmpTargetUserSlotMax == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpTargetUserSlotMax.toLong())
    }
    val _tmpTargetOsMin: Int? = entity.targetOsMin
    if (_tmpTargetOsMin == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpTargetOsMin.toLong())
    }
    val _tmpTargetOsMax: Int? = entity.targetOsMax
    if (_tmpTargetOsMax == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpTargetOsMax.toLong())
    }
    val _tmpTargetAppMin: VersionName? = entity.targetAppMin
    val _tmpTargetAppMin_1: Long? = _tmpTargetAppMin?.let { VersionNameLongConverter.toColumn(it) }
    if (_tmpTargetAppMin_1 == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpTargetAppMin_1)
    }
    val _tmpTargetAppMax: VersionName? = entity.targetAppMax
    val _tmpTargetAppMax_1: Long? = _tmpTargetAppMax?.let { VersionNameLongConverter.toColumn(it) }
    if (_tmpTargetAppMax_1 == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpTargetAppMax_1)
    }
    val _tmpTargetSubscriptionStatus: String? =
        ValueStringConverter.toColumn(entity.targetSubscriptionStatus)
    if (_tmpTargetSubscriptionStatus == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpTargetSubscriptionStatus)
    }
    val _tmpCallToActionLink: String? = UriConverter.toColumn(entity.callToActionLink)
    if (_tmpCallToActionLink == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpCallToActionLink)
    }
    val _tmpCallToActionText: String? = entity.callToActionText
    if (_tmpCallToActionText == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpCallToActionText)
    }
    // The key comes from the same entity.id as placeholder 1, so the update only touches the row
    // that the entity names.
    statement.bindText(15, entity.id)
  }
}
