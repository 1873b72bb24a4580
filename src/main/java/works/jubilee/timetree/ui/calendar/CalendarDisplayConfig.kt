/*
 * Holds the calendar display toggles, font size and ordered weekdays as a Parcelable value. The
 * toCalendarDisplayConfig extension builds it from a UserSettingDomainModel, rotating the weekday
 * list so it starts at the user's first day of the week.
 */
package works.jubilee.timetree.ui.calendar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.FirstDayOfWeek
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

@Parcelize
data class CalendarDisplayConfig(
    val showNumWeeks: Boolean = false,
    val showLunarCalendar: Boolean = false,
    val showRokuyo: Boolean = false,
    val showSaturdayColor: Boolean = false,
    val monthlyEventFontSize: FontSize = FontSize.SMALL,
    val shownDaysOfWeek: List<FirstDayOfWeek> = FirstDayOfWeek.entries
) : Parcelable {
    /**
     * 最初の曜日
     */
    val firstDayOfWeek: FirstDayOfWeek
        get() = shownDaysOfWeek.first()

    companion object {
        /**
         * 始まりの曜日から順に並ぶように曜日を並べ替える
         */
        private fun UserSettingDomainModel.rotateDaysOfWeek(): List<FirstDayOfWeek> {
            val entries = FirstDayOfWeek.entries
            val index = entries.indexOfFirst { it == firstDayOfWeek }
            return entries.subList(index, entries.size) + entries.subList(0, index)
        }

        /**
         * UserSettingからカレンダーの設定を取得する
         * @return カレンダーの設定
         */
        fun UserSettingDomainModel.toCalendarDisplayConfig(): CalendarDisplayConfig =
            CalendarDisplayConfig(
                weekNum,
                lunar,
                rokuyo,
                saturdayBlueColor,
                monthlyEventFontSize,
                rotateDaysOfWeek()
            )
    }
}
