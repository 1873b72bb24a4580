/*
 * Supplies the UPDATE statement and binding that the upsert adapter falls back to when inserting
 * an entity conflicts with an existing row. It rewrites every column of the row whose eventId
 * equals the entity's, so an upsert replaces the stored row as a whole. Nullable fields that are
 * null in the incoming entity are set back to NULL.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteStatement
import ads2.AdsHabituationEntity
import androidx.room.EntityDeleteOrUpdateAdapter

@Suppress("ClassName")
public class AdsHabituationUpdateAdapter : EntityDeleteOrUpdateAdapter<AdsHabituationEntity>()
    {
  /**
   * Sets all fourteen columns and adds a fifteenth placeholder for the WHERE clause, so the row is
   * found by eventId and eventId is written back with the same value.
   */
  protected override fun createQuery(): String =
      "UPDATE `AdsHabituation` SET `eventId` = ?,`timetreeCalendarId` = ?,`epochDay` = ?,`campaignId` = ?,`dailyReminderImageUrl` = ?,`dailyReminderMessage` = ?,`dailyReminderCompletedAt` = ?,`monthlyReminderImageUrl` = ?,`monthlyReminderCompletedAt` = ?,`detailReminderImageUrl` = ?,`detailReminderImageWidth` = ?,`detailReminderImageHeight` = ?,`detailReminderMessage` = ?,`detailReminderClickUrl` = ? WHERE `eventId` = ?"

  /**
   * Indexes 1 to 14 match the insert adapter's binding. A null field overwrites the stored value
   * with NULL, so a completion time saved earlier through updateDailyReminderCompletedAt or
   * updateMonthlyReminderCompletedAt is cleared if the incoming entity has none.
   */
  protected override fun bind(statement: SQLiteStatement, entity: AdsHabituationEntity) {
    statement.bindText(1, entity.eventId)
    statement.bindLong(2, entity.timetreeCalendarId)
    statement.bindLong(3, entity.epochDay)
    statement.bindText(4, entity.campaignId)
    statement.bindText(5, entity.dailyReminderImageUrl)
    statement.bindText(6, entity.dailyReminderMessage)
    val _tmpDailyReminderCompletedAt: Long? = entity.dailyReminderCompletedAt
    if (_tmpDailyReminderCompletedAt == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpDailyReminderCompletedAt)
    }
    statement.bindText(8, entity.monthlyReminderImageUrl)
    val _tmpMonthlyReminderCompletedAt: Long? = entity.monthlyReminderCompletedAt
    if (_tmpMonthlyReminderCompletedAt == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpMonthlyReminderCompletedAt)
    }
    val _tmpDetailReminderImageUrl: String? = entity.detailReminderImageUrl
    if (_tmpDetailReminderImageUrl == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpDetailReminderImageUrl)
    }
    val _tmpDetailReminderImageWidth: Int? = entity.detailReminderImageWidth
    if (_tmpDetailReminderImageWidth == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpDetailReminderImageWidth.toLong())
    }
    val _tmpDetailReminderImageHeight: Int? = entity.detailReminderImageHeight
    if (_tmpDetailReminderImageHeight == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpDetailReminderImageHeight.toLong())
    }
    val _tmpDetailReminderMessage: String? = entity.detailReminderMessage
    if (_tmpDetailReminderMessage == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpDetailReminderMessage)
    }
    val _tmpDetailReminderClickUrl: String? = entity.detailReminderClickUrl
    if (_tmpDetailReminderClickUrl == null) {
      statement.bindNull(14)
    } else {
      statement.bindText(14, _tmpDetailReminderClickUrl)
    }
    // The same eventId fills the WHERE placeholder, so the update targets the row with this
    // entity's id; if no row has it, nothing is updated.
    statement.bindText(15, entity.eventId)
  }
}
