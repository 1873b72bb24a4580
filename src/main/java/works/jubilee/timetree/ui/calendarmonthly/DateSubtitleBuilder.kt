/*
 * Builds the daily subtitle from up to four parts: memorial-day names, the rokuyo title (only for
 * Japanese with the setting on), the lunar date and the week number. Blank parts are dropped and
 * the rest are joined with " • ". The subtitle view is shown with that text, or hidden when
 * nothing is left.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.view.View
import org.joda.time.LocalDate
import app.resources4.StringResources
import works.jubilee.timetree.util.LunarCalendar

class DateSubtitleBuilder(
    private val dailyCalendarDialog: DailyCalendarDialog,
    private val startAt: Long
) {
    public suspend fun invoke() {
        val list = ArrayList<String>()
        val memorialdayNames = dailyCalendarDialog.memorialdayRepository.getMemorialdayNames(startAt, " • ")
        // An empty names string counts as absent. The names are already joined with the same " • "
        // separator, so they blend with the other parts.
        val names = if (memorialdayNames.length <= 0) null else memorialdayNames
        if (names != null) {
            list.add(names)
        }
        // Rokuyo needs both the Japanese language check and its user setting; a null title adds
        // nothing.
        if (dailyCalendarDialog.localeManager.isLanguageJp() && dailyCalendarDialog.userSettingManager.isRokuyoCalendarEnabled()) {
            val rokuyoTitle =
                LunarCalendar.getInstance(dailyCalendarDialog.requireContext()).getRokuyoTitle(dailyCalendarDialog.requireContext(), startAt)
            if (rokuyoTitle != null) {
                list.add(rokuyoTitle)
            }
        }
        if (dailyCalendarDialog.userSettingManager.isLunarCalendarEnabled()) {
            val displayMonthDay = dailyCalendarDialog.getString(StringResources.lunar_calendar) + " " +
                LunarCalendar.getInstance(dailyCalendarDialog.requireContext()).getDisplayMonthDay(dailyCalendarDialog.requireContext(), startAt)
            if (displayMonthDay != null) {
                list.add(displayMonthDay)
            }
        }
        if (dailyCalendarDialog.userSettingManager.isWeekNumCalendarEnabled()) {
            // LocalDate(startAt) reads the millis in Joda's default time zone, and its
            // week-of-weekyear number fills the format string.
            val weekNum = dailyCalendarDialog.getString(
                StringResources.weeknum_format,
                LocalDate(startAt).getWeekOfWeekyear().toString()
            )
            if (weekNum != null) {
                list.add(weekNum)
            }
        }
        // For example, ["Holiday", " ", "Week 12"] becomes "Holiday • Week 12". If every part is
        // blank, the result is empty and the view is set to GONE.
        val str = list.filter { !it.isBlank() }.joinToString(" • ")
        if (!str.isBlank()) {
            dailyCalendarDialog.binding.dateSubtitle.setText(str)
            dailyCalendarDialog.binding.dateSubtitle.setVisibility(View.VISIBLE)
        } else {
            dailyCalendarDialog.binding.dateSubtitle.setVisibility(View.GONE)
        }
    }
}
