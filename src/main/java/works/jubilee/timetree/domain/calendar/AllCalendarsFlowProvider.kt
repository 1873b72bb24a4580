package works.jubilee.timetree.domain.calendar

import Te.i_2
import javax.inject.Inject
import app.calendar2.CalendarRepository

class AllCalendarsFlowProvider @Inject constructor(
    private val calendarRepository: CalendarRepository,
) : () -> i_2<List<CalendarDomainModel>> {
    /**
     * Returns the repository's flow as is, with nothing cached or transformed.
     */
    override fun invoke(): i_2<List<CalendarDomainModel>> {
        return calendarRepository.allCalendarsFlow
    }
}
