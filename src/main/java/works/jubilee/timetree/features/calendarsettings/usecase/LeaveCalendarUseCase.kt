/*
 * Leaves a calendar by id through the repository, exposed as a suspending function type.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject

import app.calendar2.CalendarRepository

class LeaveCalendarUseCase @Inject constructor(
    private val calendarRepository: CalendarRepository,
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(calendarId: Long) {
        calendarRepository.leaveCalendar(calendarId, true)
    }
}
