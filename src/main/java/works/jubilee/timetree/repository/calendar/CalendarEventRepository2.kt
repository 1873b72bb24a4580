/*
 * Wraps a cacheable calendar event repository that an injected factory builds with an identity
 * mapper, so results come back as CalendarMonthlyEvent unchanged. The delegate is created only on
 * the first call to either query method, and both methods pass their arguments straight to it.
 */
package works.jubilee.timetree.repository.calendar

import io.reactivex.Single
import works.jubilee.timetree.repository.event.EventFilter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CalendarEventRepository2 @Inject constructor(
    private val cacheableDelegateFactory: CalendarEventRepository.Factory<CalendarMonthlyEvent>
) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * delegate.
     */
    private val cacheableDelegateLazy = lazy { createCacheableDelegate() }

    private fun createCacheableDelegate(): CalendarEventRepository<CalendarMonthlyEvent> {
        return cacheableDelegateFactory.create(NoOpMapper)
    }

    private fun getCacheableDelegate() = cacheableDelegateLazy.value

    fun getCalendarEvents(calendarId: Long, vararg monthPositions: Int): List<CalendarMonthlyEvent> {
        return getCacheableDelegate().getCalendarEvents(calendarId, *monthPositions)
    }

    @JvmOverloads
    fun loadInstances(
        calendarId: Long,
        monthPosition: Int,
        includeMemorialDay: Boolean = true,
        eventFilter: EventFilter? = null
    ): Single<List<CalendarMonthlyEvent>> {
        return getCacheableDelegate().loadInstances(calendarId, monthPosition, includeMemorialDay, eventFilter)
    }

    data object NoOpMapper : (CalendarMonthlyEvent) -> CalendarMonthlyEvent {
        override fun invoke(identity: CalendarMonthlyEvent) = identity // Do Nothing
    }
}
