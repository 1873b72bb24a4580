/*
 * Posts a CalendarSelected event carrying the fixed calendar id to the default EventBus on each
 * call.
 */
package works.jubilee.timetree.ui.globalmenu

import app.oven.CalendarSelected
import org.greenrobot.eventbus.EventBus

/**
 * カレンダー選択イベントを発行する。
 */
internal class CalendarSelectedPoster(private val calendarId: Long) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(CalendarSelected(calendarId))
    }
}
