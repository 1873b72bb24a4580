/*
 * Rebuilds the displayed group calendar when a calendar is invalidated. invoke returns early
 * unless the invalidated id matches the shown calendar, then loads all calendars and writes a
 * one-element GroupCalendar into the shared CalendarState. asCompletable runs the same suspend
 * call on the application scope so Rx callers can wait for it.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl

class CalendarGroupReloader @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val calendarDisplayState: CalendarState,
    private val calendarRepository: CalendarRepositoryImpl,
) : suspend (Long?) -> Unit {
    /**
     * The coroutine starts on applicationScope as soon as this is called, not on subscription; the
     * Completable completes once that Job ends.
     */
    fun asCompletable(invalidatedCalendarId: Long): Completable =
        applicationScope.launch {
            this@CalendarGroupReloader.invoke(invalidatedCalendarId)
        }.asCompletable(appCoroutineDispatchers.default)

    /**
     * A null id always reloads: with calendarId 7, id 5 returns early, while 7 or null goes on to
     * load.
     */
    override suspend fun invoke(invalidatedCalendarId: Long?) {
        // 無効化されたカレンダーが現在表示中のものでなければ再読み込みは不要
        if (invalidatedCalendarId != null && invalidatedCalendarId != calendarDisplayState.calendarId) return
        val calendars = calendarRepository.loadAllAsync()
        // カレンダーがなければ統合カレンダー (-20L) を表示する
        val groupCalendar = CalendarState.GroupCalendar(listOf(if (calendars.isEmpty()) -20L else calendars[0].id))
        calendarDisplayState.groupCalendar = groupCalendar
    }
}
