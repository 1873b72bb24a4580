/*
 * Supplies the INSERT statement and the argument binding that the upsert adapter uses to write a
 * new AdsHabituation row from an entity. The base class prepares the SQL from createQuery and
 * calls bind once for each entity, so the column order in the SQL and the bind indexes must stay
 * in step. Nullable entity fields are written as SQL NULL, so the read side's isNull checks can
 * restore them as null.
 */
package works.jubilee.timetree.data.database.dao

import androidx.sqlite.SQLiteStatement
import ads2.AdsHabituationEntity
import androidx.room.EntityInsertAdapter

@Suppress("ClassName")
public class AdsHabituationInsertAdapter : EntityInsertAdapter<AdsHabituationEntity>() {
  /**
   * Lists all fourteen columns with one placeholder each. It is a plain INSERT with no conflict
   * clause, so a duplicate key makes it fail, and that failure is what lets the upsert adapter
   * switch to an update.
   */
  protected override fun createQuery(): String =
      "INSERT INTO `AdsHabituation` (`eventId`,`timetreeCalendarId`,`epochDay`,`campaignId`,`dailyReminderImageUrl`,`dailyReminderMessage`,`dailyReminderCompletedAt`,`monthlyReminderImageUrl`,`monthlyReminderCompletedAt`,`detailReminderImageUrl`,`detailReminderImageWidth`,`detailReminderImageHeight`,`detailReminderMessage`,`detailReminderClickUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes 1 to 14 follow the column list above. Non-null fields are bound directly; a nullable
   * field that is null binds NULL, so a missing completion time is stored as NULL rather than 0.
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
      // Width and height are widened to Long for bindLong; the read side narrows them back with
      // toInt.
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
  }
}
