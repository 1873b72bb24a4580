package works.jubilee.timetree.ui.globalmenu

import app.oven.CalendarSelected
import ir.c_2

/**
 * カレンダー選択イベントを発行する。
 */
internal class CalendarSelectedPoster(private val calendarId: Long) : () -> Unit {
    override fun invoke() {
        // Each call posts a new CalendarSelected for the id fixed at construction.
        c_2.getDefault().post(CalendarSelected(calendarId))
    }
}
