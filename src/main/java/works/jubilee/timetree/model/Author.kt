/*
 * Holds the author fields shown for an item, copied from a CalendarUser with its display name
 * resolved through a Context. The unknown-author case goes through the same conversion, using the
 * default unknown user.
 */
package works.jubilee.timetree.model

import android.content.Context
import app.calendar.user.CalendarUserDefaults
import app.calendar4.BadgeKind
import app.calendaruser.badgeType
import app.calendaruser.getDisplayName
import works.jubilee.timetree.db.CalendarUser

data class Author(val id: Long,
                  val name: String,
                  val badgeType: BadgeKind,
                  val badge: String?,
                  val calendarUser: CalendarUser){
  /**
   * Both factories need a Context because the name comes from getDisplayName(context) rather than
   * a stored field.
   */
  companion object{
    /**
     * 表示名を適用し、[CalendarUser]からAuthorを作成する
     */
    fun fromCalendarUser(context: Context, calendarUser: CalendarUser) =
      Author(id = calendarUser.id,
        name = calendarUser.getDisplayName(context),
        badgeType = calendarUser.badgeType,
        badge = calendarUser.badge,
        calendarUser = calendarUser)

    /**
     * 表示用の不明な作成者Authorを返す
     */
    fun unknownAuthor(context: Context) = fromCalendarUser(context, CalendarUserDefaults.unknownUser(context))
  }
}
