/*
 * Resets the group calendar selection after an invalidation. When the invalidated id is null or
 * equals the displayed calendarId, it loads all calendars and stores a GroupCalendar holding only
 * the first one's id. asCompletable exposes the same work to RxJava callers.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.repository.calendar.CalendarRepository

class GroupCalendarReloader @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val calendarDisplayState: CalendarStateManager,
    private val calendarRepository: CalendarRepository,
) : suspend (Long?) -> Unit {

    /**
     * The coroutine is launched in applicationScope as soon as this is called, not on
     * subscription. The returned Completable completes when that job finishes.
     */
    fun asCompletable(invalidatedCalendarId: Long): Completable =
        applicationScope.launch { invoke(invalidatedCalendarId) }
            .asCompletable(appCoroutineDispatchers.default)

    override suspend fun invoke(invalidatedCalendarId: Long?) {
        // A non-null id for a calendar other than the displayed one leaves the state unchanged,
        // while null always forces the reset.
        if (invalidatedCalendarId != null && invalidatedCalendarId != calendarDisplayState.calendarId) {
            return
        }

        val firstCalendar = calendarRepository.loadAllAsync().firstOrNull()
        // When loadAllAsync returns an empty list, firstOrNull yields null and -20 is stored
        // instead.
        val firstReadCalendarId = firstCalendar?.id ?: -20L
        calendarDisplayState.groupCalendar =
            CalendarStateManager.GroupCalendar(listOf(firstReadCalendarId))
    }
}
