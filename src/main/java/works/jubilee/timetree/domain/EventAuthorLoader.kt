/*
 * Resolves the author of an event as a CalendarUser on the computation dispatcher, picking the
 * lookup by the event's author type. Users and public calendars are loaded from the calendar user
 * repository. Virtual members come from GetWelroLio and are mapped through the domain model into a
 * CalendarUser. Any other type gets a default unknown-user value. Implementing the suspend
 * function type lets callers invoke the loader directly.
 */
package works.jubilee.timetree.domain

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.withContext
import works.jubilee.timetree.obvero.domain.WelroLioMapper.Companion.toCalendarUserDomainModel
import works.jubilee.timetree.obvero.usecase.GetWelroLio
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.calendaruser.CalendarUserDomainMapper.Companion.toCalendarUser
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.attendee.CalendarUserDefaults
import works.jubilee.timetree.attendee.authorTypeEnum

class EventAuthorLoader @Inject constructor(
    private val context: Context,
    private val calendarUserLocalDataSource: CalendarUserRepository,
    private val getWelroLioFromLocalSource: GetWelroLio,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : suspend (OvenEvent) -> CalendarUser? {
    override suspend fun invoke(event: OvenEvent): CalendarUser? = withContext(appCoroutineDispatchers.computation) {
        val authorId = event.authorId
        val calendarId = event.calendarId

        when (event.authorTypeEnum) {
            ActorType.USER -> calendarUserLocalDataSource.loadByIdAsync(calendarId, authorId)
            ActorType.VIRTUAL_MEMBER -> {
                // When no entry is found, the chain yields null rather than the unknown-user
                // fallback.
                getWelroLioFromLocalSource.invoke(calendarId, authorId)
                    ?.let { it.toCalendarUserDomainModel() }
                    ?.let { it.toCalendarUser(context) }
            }

            ActorType.PUBLIC_CALENDAR -> calendarUserLocalDataSource.loadByIdAsync(calendarId, authorId)
            else -> CalendarUserDefaults.unknownUser(context)
        }
    }
}
